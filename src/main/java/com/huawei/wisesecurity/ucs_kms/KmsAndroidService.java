/*
 * Implements KeyService on top of the Android key store. Each operation builds the store alias
 * from a prefix, an underscore and the request's alias, loads the store, fetches the key and runs
 * a standard JCA Cipher, Signature or Mac. Encryption and decryption find their key through
 * KeyStoreUtil.getKey, which also reads the SpUtil record, while the other operations read the
 * store directly. Caught failures are logged and rethrown as UcsException with one code per
 * operation, and ecdh is not supported.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.CipherAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.DecryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.EcdhRequest;
import com.huawei.wisesecurity.ucs.kms.request.EncryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.HmacRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;
import com.huawei.wisesecurity.ucs.kms.request.StoreType;
import com.huawei.wisesecurity.ucs.kms.util.KeyStoreUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;

/**
 * 提供Android密钥库存储服务
 *
 */
public class KmsAndroidService implements KeyService {
    /**
     * Shared by encrypt and decrypt, since a DecryptRequest is accepted as an EncryptRequest. It
     * rejects algorithms whose name is not in encryptAlgorithms with code 3001, forces the tag
     * length to 128 bits, and demands a 12-byte IV, failing otherwise with code 3014.
     */
    private void checkEncryptRequest(EncryptRequest encryptReq) throws UcsException {
        if (!encryptAlgorithms.contains(encryptReq.getCipherAlgorithm().getAlgName())) {
            LogUcs.e("KmsAndroidService", "cipher algorithm not support");
            throw new UcsException(3001L, "cipher algorithm not support");
        }
        // This writes into the request, so any tag length the caller set is replaced; 128 bits
        // means a 16-byte GCM authentication tag.
        encryptReq.setTagLen(128);
        // A null IV fails here, and so does a 16-byte IV.
        if (encryptReq.getIv() == null || 12 != encryptReq.getIv().length) {
            LogUcs.e("KmsAndroidService", "only 12 bytes long IV supported");
            throw new UcsException(3014L,
                "only 12 bytes long IV supported");
        }
    }

    @Override
    public byte[] encrypt(EncryptRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to encrypt.");
        // The check must come first because it sets the tag length that the GCMParameterSpec below
        // reads.
        checkEncryptRequest(request);
        try {
            // Secret-key records yield the secret key, and other types yield a certificate public
            // key. A UcsException from this lookup, such as 3006 for an unknown alias, passes
            // through unchanged rather than becoming 3009.
            Key key = KeyStoreUtil.getKey(alias + "_" + request.getAlias(), context);
            CipherAlgorithm cipherAlg = CipherAlgorithm
                .getCipherAlgValue(request.getCipherAlgorithm().getAlgName());
            Cipher cipher = Cipher.getInstance(cipherAlg.getTransformation());
            AlgorithmParameterSpec paramSpec = new GCMParameterSpec(request.getTagLen(), request.getIv());
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            // AAD is optional but must be given before doFinal; decryption only succeeds when the
            // same AAD is supplied again.
            if (request.getAad() != null) {
                cipher.updateAAD(request.getAad());
            }
            return cipher.doFinal(request.getData());
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
            | UnrecoverableEntryException | JSONException | NoSuchPaddingException | InvalidKeyException
            | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException
            | ClassCastException e) {
            LogUcs.e("KmsAndroidService", "Failed to encrypt, error: {0}.", e.getMessage());
            throw new UcsException(3009L, "encrypt data error, " + e.getMessage());
        }
    }

    @Override
    public byte[] decrypt(DecryptRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to decrypt.");
        // Decryption reuses the encryption checks, so the IV given here must be the same 12 bytes
        // used when encrypting.
        checkEncryptRequest(request);
        try {
            Key key = KeyStoreUtil.getKey(alias + "_" + request.getAlias(), context);
            CipherAlgorithm cipherAlg = CipherAlgorithm
                .getCipherAlgValue(request.getCipherAlgorithm().getAlgName());
            Cipher cipher = Cipher.getInstance(cipherAlg.getTransformation());
            AlgorithmParameterSpec paramSpec = new GCMParameterSpec(request.getTagLen(), request.getIv());
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            if (request.getAad() != null) {
                cipher.updateAAD(request.getAad());
            }
            // A wrong key, IV or AAD, or altered data, makes GCM tag verification fail; the
            // resulting AEADBadTagException is a BadPaddingException and becomes code 3009.
            return cipher.doFinal(request.getData());
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
            | UnrecoverableEntryException | JSONException | NoSuchPaddingException | InvalidKeyException
            | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException
            | ClassCastException e) {
            LogUcs.e("KmsAndroidService", "Failed to decrypt, error: {0}.", e.getMessage());
            throw new UcsException(3009L, "decrypt data error, " + e.getMessage());
        }
    }

    @Override
    public byte[] getPublicKey(String alias, Context context, String prefix) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to getPublicKey.");
        try {
            // 从key store 中拉取公钥
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Here alias is the caller's key name and prefix comes first, so prefix "p" and alias
            // "k" look up "p_k", the same name the other operations build.
            Certificate certificate = keyStore.getCertificate(prefix + "_" + alias);
            // A missing certificate is reported directly as 3006; this UcsException is not among
            // the caught types, so in this case the SpUtil entry is kept.
            if (certificate == null) {
                throw new UcsException(3006L,
                    "Get publicKey error. Unknown public key.");
            }
            LogUcs.i("KmsAndroidService", "End to getPublicKey.");
            // getEncoded gives the X.509 SubjectPublicKeyInfo bytes, the form that
            // KeyStoreUtil.toPublicKey parses back.
            return certificate.getPublicKey().getEncoded();
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            LogUcs.e("KmsAndroidService", "Get publicKey error. {0} {1}", e.getClass().getSimpleName(),
                e.getMessage());
            // On a keystore failure, the SpUtil entry for prefix_alias is removed before 3006 is thrown.
            SpUtil.remove(prefix + "_" + alias, context);
            throw new UcsException(3006L,
                "Get publicKey error. " + e.getMessage());
        }
    }

    @Override
    public byte[] sign2(SignDataRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to sign.");
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // 拉取私钥
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias + "_" + request.getAlias(), null);
            // The algorithm name comes from the request and must be one that Signature supports
            // for this key.
            Signature signature = Signature.getInstance(request.getSignAlgorithm().getAlgValue());
            signature.initSign(privateKey);
            signature.update(request.getData());
            LogUcs.i("KmsAndroidService", "End to sign.");
            return signature.sign();
        } catch (NoSuchAlgorithmException | SignatureException | KeyStoreException | CertificateException
            | IOException | UnrecoverableKeyException | InvalidKeyException | ClassCastException e) {
            LogUcs.e("KmsAndroidService", "Sign data error. {0} {1}", e.getClass().getSimpleName(),
                e.getMessage());
            throw new UcsException(3004L, "Sign data error. " + e.getMessage());
        }
    }

    @Override
    public byte[] hmac(HmacRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to hmac.");
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            // A private key under this alias fails the cast and is reported as code 3012.
            SecretKey secretKey = (SecretKey) ks.getKey(alias + "_" + request.getAlias(), null);
            Mac mac = Mac.getInstance(request.getSignAlgorithm().getAlgValue());
            mac.init(secretKey);
            mac.update(request.getData());
            // The MAC length follows the requested algorithm, for example 32 bytes for HmacSHA256.
            return mac.doFinal();
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException
            | UnrecoverableKeyException | InvalidKeyException | ClassCastException e) {
            LogUcs.e("KmsAndroidService", "Sign data error. {0} {1}", e.getClass().getSimpleName(),
                e.getMessage());
            throw new UcsException(3012L, "Sign data error, " + e.getMessage());
        }
    }

    @Override
    public byte[] ecdh(EcdhRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to ecdh.");
        // Every call fails with code 3001, and no key is looked up.
        throw new UcsException(3001L, "Unsupported ecdh alg.");
    }

    @Override
    public KeyInfo getKeyInfo(GetKeyInfoRequest request, Context context, String alias) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to getKeyInfo.");
        Key key = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // getKey returns null for an unknown alias, which leads to code 3105 rather than the
            // 3006 used for store failures.
            key = keyStore.getKey(alias + "_" + request.getAlias(), null);
            if (key == null) {
                throw new UcsException(3105L,
                    "keyInfo is null, alias is: " + request.getAlias());
            }
            KeyInfo keyInfo = new KeyInfo();
            keyInfo.setAlias(request.getAlias());
            // The algorithm comes from the JCA name the key reports, and the store type is always
            // ANDROID_STORE in this service.
            keyInfo.setKeyAlgorithm(KeyAlgorithm.getKeyAlgorithm(key.getAlgorithm()));
            keyInfo.setStoreType(StoreType.ANDROID_STORE);
            LogUcs.i("KmsAndroidService", "End to getKeyInfo.");
            return keyInfo;
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException
            | UnrecoverableKeyException e) {
            LogUcs.e("KmsAndroidService", "Get KeyInfo error. {0} {1}", e.getClass().getSimpleName(),
                e.getMessage());
            throw new UcsException(3006L, "Get KeyInfo error. " + e.getMessage());
        }
    }

    @Override
    public void removeKey(String alias, Context context, String prefix) throws UcsException {
        LogUcs.i("KmsAndroidService", "Start to removeKey.");
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            // 删除keystore中密钥
            ks.deleteEntry(prefix + "_" + alias);
            SpUtil.remove(prefix + "_" + alias, context);
            LogUcs.i("KmsAndroidService", "End to removeKey.");
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            LogUcs.e("KmsAndroidService", "Remove Key error. {0} {1}", e.getClass().getSimpleName(),
                e.getMessage());
            throw new UcsException(3007L, "Remove Key error. " + e.getMessage());
        }
    }
}
