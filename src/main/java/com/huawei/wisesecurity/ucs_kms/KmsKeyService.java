/*
 * Runs cryptography on key bytes carried in the request itself rather than on a stored key. It
 * does AES encryption and decryption with GCM parameters through javax.crypto Cipher, and HMAC and
 * signature verification through the kfs SignerFactory. Each supported operation checks the
 * request's algorithm against the one-entry lists declared in KeyService and maps the algorithm
 * name to a kfs enum. Library exceptions are turned into UcsException with a code per operation.
 * getKeyInfo, ecdh, sign2, getPublicKey and removeKey always throw 3001. No method here reads the
 * context or appIdValue arguments.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.crypto.signer.SignerFactory;
import com.huawei.wisesecurity.kfs.exception.CryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.request.CipherAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.DecryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.EcdhRequest;
import com.huawei.wisesecurity.ucs.kms.request.EncryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.HmacRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;
import com.huawei.wisesecurity.ucs.kms.request.VerifyRequest;
import com.huawei.wisesecurity.ucs.kms.util.KeyStoreUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * KMS service.
 */
public class KmsKeyService implements KeyService {
    /**
     * decrypt passes its DecryptRequest here too, so that type is accepted where an EncryptRequest
     * is expected. Only the key algorithm is checked; the cipher algorithm is not.
     */
    private void checkEncryptAlgorithm(EncryptRequest encryptRequest) throws UcsException {
        // encryptAlgorithms holds only the AES name, so any other key algorithm ends with code
        // 3001 before a Cipher is created.
        if (!encryptAlgorithms.contains(encryptRequest.getKeyAlgorithm().getAlgName())) {
            LogUcs.e("KmsKeyService", "cipher algorithm not support");
            throw new UcsException(3001L, "cipher algorithm not support");
        }
    }

    /**
     * getKeyInfo
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return keyInfo
     * @throws UcsException always, not supported
     */
    @Override
    public KeyInfo getKeyInfo(GetKeyInfoRequest request, Context context, String appIdValue) throws UcsException {
        // Unlike the other unsupported methods, this one throws without logging first.
        throw new UcsException(3001L, "Unsupported getKeyInfo.");
    }

    /**
     * verify
     *
     * @param request verify request
     * @return boolean
     * @throws UcsException ucs exception
     */
    public boolean verify2(VerifyRequest request) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to verify.");

        // verifyAlgorithms holds only the EC_NIST_P name, so only that key type passes; anything
        // else throws 3008.
        if (!verifyAlgorithms.contains(request.getKeyAlgorithm().getAlgName())) {
            LogUcs.e("KmsKeyService", "verify key algorithm ({0}) not support.", request.getKeyAlgorithm().getAlgName());
            throw new UcsException(3008L, "verify key algorithm not support");
        }

        try {
            // The signature algorithm is not checked against a list; it is only mapped to a kfs
            // SignAlg by name.
            SignAlg signAlg = SignAlgorithm.getSignAlgValue(request.getSignAlgorithm().getAlgName());
            // The raw public key bytes become a PublicKey through KeyStoreUtil using the key
            // algorithm name. The method returns the boolean from verify, and only a
            // CryptoException is turned into code 3008.
            return SignerFactory.getSigner(signAlg,
                    KeyStoreUtil.toPublicKey(request.getPublicKey(), request.getKeyAlgorithm().getAlgName()), null)
                    .getVerifyHandler().fromData(request.getData()).verify(request.getSign());
        } catch (CryptoException e) {
            LogUcs.e("KmsKeyService", "Failed to verify signature, error: {0}.", e.getMessage());
            throw new UcsException(3008L, "signature verify algorithm not support, " + e.getMessage());
        }
    }

    /**
     * decrypt
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] decrypt(DecryptRequest request, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to decrypt.");
        checkEncryptAlgorithm(request);

        CipherAlg cipherAlg = CipherAlgorithm.getCipherAlgValue(request.getCipherAlgorithm().getAlgName());
        // The key bytes are wrapped as given, and their length is not checked here. A key of the
        // wrong size shows up as an InvalidKeyException at init and becomes code 3010.
        SecretKeySpec keySpec = new SecretKeySpec(request.getKey(), request.getKeyAlgorithm().getAlgName());
        try {
            Cipher cipher = Cipher.getInstance(cipherAlg.getTransformation());
            // The tag length is in bits, as GCMParameterSpec expects, for example 128.
            // MbedKeyService divides the same request value by 8 to pass bytes.
            GCMParameterSpec spec = new GCMParameterSpec(request.getTagLen(), request.getIv());
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
            // AAD must be fed in before doFinal. If it differs from the AAD used at encryption,
            // the tag check fails with an AEADBadTagException, which is a BadPaddingException and
            // so becomes 3010.
            if (request.getAad() != null) {
                cipher.updateAAD(request.getAad());
            }
            // GCM decryption takes ciphertext with the tag on the end and returns only the
            // plaintext, so 32 input bytes with a 128-bit tag give 16 bytes.
            return cipher.doFinal(request.getData());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            LogUcs.e("KmsKeyService", "Failed to decrypt, error: {0}.", e.getMessage());
            throw new UcsException(3010L, "decrypt data error, " + e.getMessage());
        }
    }

    /**
     * ecdh
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException always, not supported
     */
    @Override
    public byte[] ecdh(EcdhRequest request, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to ecdh.");
        throw new UcsException(3001L, "Unsupported ecdh.");
    }

    /**
     * encrypt
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] encrypt(EncryptRequest request, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to encrypt.");
        checkEncryptAlgorithm(request);

        // The key is built before the cipher algorithm is mapped, the reverse of decrypt's order;
        // neither step throws a checked exception, so the order has no effect on error codes.
        SecretKeySpec keySpec = new SecretKeySpec(request.getKey(), request.getKeyAlgorithm().getAlgName());
        CipherAlg cipherAlg = CipherAlgorithm.getCipherAlgValue(request.getCipherAlgorithm().getAlgName());

        try {
            Cipher cipher = Cipher.getInstance(cipherAlg.getTransformation());
            // The IV and tag length come straight from the caller; this method does not generate
            // or store an IV.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(request.getTagLen(), request.getIv()));
            if (request.getAad() != null) {
                cipher.updateAAD(request.getAad());
            }
            // The tag is appended to the ciphertext, so 16 plaintext bytes with a 128-bit tag give
            // 32 output bytes.
            return cipher.doFinal(request.getData());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            LogUcs.e("KmsKeyService", "Failed to encrypt, error: {0}.", e.getMessage());
            throw new UcsException(3009L, "encrypt data error, " + e.getMessage());
        }
    }

    /**
     * hmac
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] hmac(HmacRequest request, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to hmac.");

        // hmacAlgorithms holds only the HMAC_SHA256 name; other signature algorithms throw 3008.
        if (!hmacAlgorithms.contains(request.getSignAlgorithm().getAlgName())) {
            LogUcs.e("KmsKeyService", "hmac algorithm not support");
            throw new UcsException(3008L, "hmac algorithm not support");
        }

        // The key spec is named with getAlgValue, while the allow-list check and the kfs mapping
        // use getAlgName.
        SecretKeySpec keySpec = new SecretKeySpec(request.getKey(), request.getSignAlgorithm().getAlgValue());
        SignAlg signAlg = SignAlgorithm.getSignAlgValue(request.getSignAlgorithm().getAlgName());
        try {
            // Returns the MAC bytes computed over the whole data; a CryptoException becomes code
            // 3004.
            return SignerFactory.getSigner(signAlg, keySpec, null).getSignHandler().from(request.getData()).sign();
        } catch (CryptoException e) {
            LogUcs.e("KmsKeyService", "Failed to hmac error: {0}.", e.getMessage());
            throw new UcsException(3004L, "hmac error, " + e.getMessage());
        }
    }

    /**
     * sign
     *
     * @param request    request
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException always, not supported
     */
    @Override
    public byte[] sign2(SignDataRequest request, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to sign.");
        // Always throws 3001 after logging; callers must use a service that supports signing.
        throw new UcsException(3001L, "Unsupported sign.");
    }

    /**
     * getPublicKey
     *
     * @param alias      alias
     * @param context    context
     * @param appIdValue appId
     * @return byte[]
     * @throws UcsException always, not supported
     */
    @Override
    public byte[] getPublicKey(String alias, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to getPublicKey.");
        // Always throws 3001 after logging, because this service keeps no stored keys to read a
        // public key from.
        throw new UcsException(3001L, "Unsupported getPublicKey.");
    }

    /**
     * removeKey
     *
     * @param alias      alias
     * @param context    context
     * @param appIdValue appId
     * @throws UcsException always, not supported
     */
    @Override
    public void removeKey(String alias, Context context, String appIdValue) throws UcsException {
        LogUcs.i("KmsKeyService", "Start to removeKey.");
        // Always throws 3001 after logging.
        throw new UcsException(3001L, "Unsupported removeKey.");
    }
}
