/*
 * Returns a new array of seedLen bytes filled by a SHA1PRNG SecureRandom. A negative seedLen
 * throws NegativeArraySizeException before the generator is created, and seedLen 0 gives an empty
 * array.
 */
package com.huawei.wisesecurity.ucs.kms.util;

import com.huawei.wisesecurity.ucs.common.log.LogUcs;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class SecureRandomUtil {
    private static final String TAG = "SecureRandomUtil";

    public static byte[] getSecureRandom(int seedLen) {
        byte[] b = new byte[seedLen];
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(b);
        } catch (NoSuchAlgorithmException e) {
            LogUcs.e(TAG, "Get secure random error." + e.getMessage());
        }
        return b;
    }
}
