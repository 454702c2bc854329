/*
 * Creates an EC key pair inside the Android key store under the given alias, accepting only a
 * 256-bit size on the secp256r1 curve. The pair is not returned; the key store keeps it with a
 * certificate, whose public key KmsAndroidService.getPublicKey and KeyStoreUtil.getKey read back
 * by alias. Size errors give code 3014, and provider or parameter failures give 3002.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.ECGenParameterSpec;

public class EcKeyGenerator implements KeyGeneratorStrategy {
    /**
     * 生产EC密钥对
     *
     * @param alias alias
     * @param keySize keySize
     */
    @Override
    public void generateKey(String alias, int keySize) throws UcsException {
        // 校验是否支持该密钥长度
        if (keySize != 256) {
            throw new UcsException(3014L, "EC NIST P key size invalid.");
        }
        try {
            // 调用KeyStore的EC密钥对生成器，指定为非对称密钥对。
            KeyPairGenerator kpg =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            // The curve and the key size must agree, which is why only 256 passes the check above;
            // a mismatch would make initialize throw InvalidAlgorithmParameterException, which is
            // reported as 3002.
            KeyGenParameterSpec parameterSpec =
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setKeySize(keySize)
                    .build();
            kpg.initialize(parameterSpec);
            KeyPair keyPair = kpg.generateKeyPair();
            if (keyPair == null) {
                throw new UcsException(3002L,
                    "Generate key with ec error.");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new UcsException(3002L,
                "Generate key with ec error. " + e.getMessage());
        }
    }
}
