/*
 * Helpers for keys held in the Android key store. getKey reads the JSON record saved in SpUtil
 * under the same alias to decide whether the alias holds a secret key or a key pair, toPublicKey
 * rebuilds a public key from X.509-encoded bytes, and isEmpty tests byte arrays. Failures come out
 * as UcsException codes 3006 or 3013, or as the checked key store and JSON exceptions that getKey
 * declares.
 */
package com.huawei.wisesecurity.ucs.kms.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;

import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyStoreUtil {
    /**
     * Key type codes are held as strings because getKey compares them with the keyType text from
     * the JSON record; only the AES index is listed, so every other type takes the key-pair
     * branch.
     */
    private static final List<String> symmetricAlgorithms =
        Arrays.asList(String.valueOf(KeyAlgorithm.AES.getIndex()));

    /**
     * getKey
     *
     * @param alias alias
     * @param context context
     * @return key
     */
    public static Key getKey(String alias, Context context)
        throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException,
        UnrecoverableEntryException, UcsException, JSONException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before any lookup, and the Android key store accepts a null
        // parameter here.
        keyStore.load(null);
        String text = SpUtil.getString(alias, "", context);
        // If no record was saved, the default empty string reaches the JSON parser, which throws
        // JSONException to the caller.
        JSONObject jsonObject = new JSONObject(text);
        String keyType = jsonObject.getString("keyType");
        if (TextUtils.isEmpty(keyType)) {
            throw new UcsException(3013L, "Get alias keyType error. keyType is empty.");
        }
        Key key = null;
        if (symmetricAlgorithms.contains(keyType)) {
            key = keyStore.getKey(alias, null);
            if (key == null) {
                throw new UcsException(3006L, "Get SecretKey error. Unknown alias.");
            }
        } else {
            // For key pairs only the certificate's public key is returned, so the private key is
            // never handed out by this method.
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
            if (entry == null) {
                throw new UcsException(3006L, "Get PublicKey error. Unknown alias.");
            }
            key = entry.getCertificate().getPublicKey();
        }

        return key;
    }

    /**
     * toPublicKey
     *
     * @param publicKey bytes
     * @param alg alg
     * @return PublicKey
     */
    public static PublicKey toPublicKey(byte[] publicKey, String alg) throws UcsException {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(alg);

            // The bytes must be an X.509 SubjectPublicKeyInfo encoding, as produced by
            // PublicKey.getEncoded, and alg must be a KeyFactory name such as "EC"; an unknown
            // name or bad encoding ends in code 3006.
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | ClassCastException e) {
            throw new UcsException(3006L, "Generator public key error.");
        }
    }

    /**
     * isEmpty
     *
     * @param bytes bytes
     * @return boolean
     */
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
