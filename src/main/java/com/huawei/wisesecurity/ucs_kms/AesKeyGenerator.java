/*
 * Creates an AES secret key inside the Android key store under the given alias, after checking the
 * size against 128, 192 and 256 bits. Nothing is returned: the key stays in the key store, and
 * callers reach it later by the same alias. Bad sizes give code 3014, and provider or parameter
 * failures give code 3002.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AesKeyGenerator implements KeyGeneratorStrategy {
    /**
     * Sizes are in bits; any other value, such as 512, is rejected before the key store is
     * touched.
     */
    private List<Integer> keySizes = Arrays.asList(128, 192, 256);

    /**
     * generateKey
     *
     * @param alias alias
     * @param keySize keySize
     */
    @Override
    public void generateKey(String alias, int keySize) throws UcsException {
        // 校验是否支持该密钥长度
        if (!keySizes.contains(keySize)) {
            throw new UcsException(3014L, "Aes key size invalid.");
        }
        try {
            KeyGenerator keyGen =
                KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Turning off randomized encryption lets callers supply their own IV, as
            // KmsAndroidService does with its 12-byte GCM IV; without it the key store would
            // refuse an IV given by the caller when encrypting. The key may be used with GCM or
            // CBC, without padding or with PKCS7 padding.
            KeyGenParameterSpec parameterSpec =
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                    | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setKeySize(keySize)
                    .setRandomizedEncryptionRequired(false)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM, KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE,
                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();
            keyGen.init(parameterSpec);
            SecretKey sk = keyGen.generateKey();
            if (sk == null) {
                throw new UcsException(3002L,
                    "Generate key with aes error.");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            throw new UcsException(3002L,
                "Generate key with aes error. " + e.getMessage());
        }
    }
}
