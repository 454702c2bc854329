/*
 * Creates an HMAC-SHA256 secret key inside the Android key store under the given alias, after
 * checking the size. The key is not returned; it stays in the key store and is looked up later by
 * alias. Invalid sizes give code 3014, and provider or parameter failures give 3002.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class HmacKeyGenerator implements KeyGeneratorStrategy {
    @Override
    public void generateKey(String alias, int keySize) throws UcsException {
        // 校验是否支持该密钥长度
        if (!((keySize >= 256) && (keySize <= 512) && (keySize % 8 == 0))) {
            // Accepted sizes run from 256 to 512 bits in steps of 8: 264 passes, 260 fails because
            // 260 % 8 is 4, and 520 fails the upper bound.
            throw new UcsException(3014L, "Hmac key size invalid.");
        }
        try {
            KeyGenerator keygen =
                KeyGenerator.getInstance("HmacSHA256", "AndroidKeyStore");
            KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                        | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setKeySize(keySize)
                    .build();
            keygen.init(parameterSpec);
            SecretKey sk = keygen.generateKey();
            if (sk == null) {
                throw new UcsException(3002L,
                    "Generate key with Hmac error.");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new UcsException(3002L,
                "Generate key with Hmac error. " + e.getMessage());
        }
    }
}
