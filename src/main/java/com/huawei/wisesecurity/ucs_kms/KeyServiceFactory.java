/*
 * Builds one shared instance of each key service in a static block, under "android" and "mbed",
 * and returns it by name, so every caller gets the same object.
 */
package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.util.HashMap;
import java.util.Map;

/**
 * key service factory.
 */
public class KeyServiceFactory {
    /**
     * Written only by the static initializer and only read after that.
     */
    private static final Map<String, KeyService> services = new HashMap<>();

    static {
        services.put("android", new KmsAndroidService());
        services.put("mbed", new MbedKeyService());
    }

    /**
     * getService
     *
     * @param type type
     * @return key service
     * @throws UcsException exception
     */
    public static KeyService getService(String type) throws UcsException {
        // Any name not registered, including null, gets code 3014 instead of a null service.
        if (services.get(type) == null) {
            throw new UcsException(3014L, "Unknown storeType.");
        }
        return services.get(type);
    }
}
