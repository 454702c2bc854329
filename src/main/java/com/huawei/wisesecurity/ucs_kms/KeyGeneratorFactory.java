/*
 * Maps key type codes, given as strings, to shared key-generation strategies; the same instance of
 * each strategy is returned on every call.
 */
package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.util.HashMap;
import java.util.Map;

public class KeyGeneratorFactory {
    private static final Map<String, KeyGeneratorStrategy> generators = new HashMap<>();

    static {
        generators.put("2", new EcKeyGenerator());
        generators.put("5", new AesKeyGenerator());
        generators.put("6", new HmacKeyGenerator());
    }

    /**
     * getGenerator
     *
     * @param keyAlgorithm keyAlgorithm
     * @return KeyGeneratorStrategy
     */
    public static KeyGeneratorStrategy getGenerator(String keyAlgorithm) throws UcsException {
        // A code with no entry, including null, gives code 3014; for example "3" has no entry.
        if (generators.get(keyAlgorithm) == null) {
            throw new UcsException(3014L, "Unknown generateKeyType.");
        }
        return generators.get(keyAlgorithm);
    }
}
