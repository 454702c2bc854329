/*
 * Wraps the "ucs-kms" native library's key-management calls (key generation and removal, public
 * key export, signing, key agreement, encryption, PBKDF2, HMAC, key info and random bytes) behind
 * static methods that throw UcsException. Each wrapper creates a fresh OutputParam, passes it to
 * the matching native method and treats a nonzero long result as failure: it logs it and throws it
 * as the exception's code. On success it returns what the native call left in the OutputParam.
 * checkNativeLibrary should run before any native method is used, because calling a native method
 * whose library is not loaded fails with UnsatisfiedLinkError.
 */
package com.huawei.wisesecurity.ucs.kms.nativelib;

import com.huawei.wisesecurity.kfs.util.ByteUtil;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.StoreType;

public class KmsLib {
    private static final String TAG = "KmsLib";

    private static final String LIB_NAME = "ucs-kms";

    /**
     * True only after System.loadLibrary has returned normally; volatile so that the unlocked
     * check in checkNativeLibrary sees a value written under the class lock.
     */
    private static volatile boolean FLAG = false;

    /**
     * Returns an empty string when loading succeeds or was already done, otherwise the error text;
     * Throwable is caught because a missing or broken library surfaces as an Error such as
     * UnsatisfiedLinkError, not an Exception.
     */
    private static synchronized String loadLibrary() {
        String desc = "";
        if (!FLAG) {
            try {
                System.loadLibrary(LIB_NAME);
                LogUcs.i(TAG, "load lib {0} success", LIB_NAME);
                // Set only on success, so a failed attempt leaves FLAG false and the next check
                // tries loading again.
                FLAG = true;
            } catch (Throwable e) {
                desc = "load lib " + LIB_NAME + " error : " + e.getMessage();
                LogUcs.e(TAG, desc);
            }
        }
        return desc;
    }

    /**
     * 加载 native 库是否成功，若抛出异常，则 KMS 不可用
     */
    public static void checkNativeLibrary() throws UcsException {
        // Unlocked fast path; once loaded, later checks skip taking the class lock.
        if (!FLAG) {
            String desc = loadLibrary();
            // FLAG is checked again rather than desc, because the result depends on FLAG alone:
            // another thread may have loaded the library meanwhile, in which case loadLibrary
            // returns an empty desc and no exception is thrown.
            if (!FLAG) {
                throw new UcsException(1004L, "UCS load library error : " + desc);
            }
        }
    }

    /**
     * jni 初始化
     */
    public static synchronized void init(String appId, String appSecret) throws UcsException {
        // A zero return means success; any other value is passed unchanged as the UcsException
        // code.
        long result = kmsInit(appId, appSecret);
        if (result != 0) {
            String msg = "Fail to init， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
    }

    public static native long kmsInit(String appId, String appSecret);

    /**
     * 密钥对删除
     */
    public static synchronized void remove(int keyAlgorithm, String keyAlias, String appId, String appSecret)
            throws UcsException {
        long result = removeKey(keyAlgorithm, keyAlias, appId, appSecret);
        if (result != 0) {
            String msg = "Fail to removeKey， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
    }

    public static native long removeKey(int keyAlgorithm, String keyAlias, String appId, String appSecret);

    /**
     * 密钥对生成
     */
    public static synchronized void mbedGenerateKey(int keyAlgorithm, int keySize, String keyAlias, String appId,
            String appSecret) throws UcsException {
        long result = generateKey(keyAlgorithm, keySize, keyAlias, appId, appSecret);
        if (result != 0) {
            String msg = "Fail to mbedGenerateKey， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
    }

    public static native long generateKey(int keyAlgorithm, int keySize, String keyAlias, String appId,
            String appSecret);

    /**
     * 获取公钥
     */
    public static byte[] getPublicKey(String keyAlias, String appId, String appSecret) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // The native method takes appSecret, appId and keyAlias in reverse of this wrapper's
        // parameter order, so the arguments are swapped here.
        long result = getPublickey(appSecret, appId, keyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to getPublicKey， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        // Reached only when the native call returned 0; the bytes field of the freshly created
        // OutputParam is what comes back.
        return outputParam.getBytes();
    }

    public static native long getPublickey(String appSecret, String appId, String keyAlias, OutputParam outputParam);

    /**
     * 签名
     */
    public static native long signData(int signAlgorithm, byte[] inputData, String appSecret, String appId,
            String keyAlias, OutputParam outputParam);

    /**
     * 签名
     */
    public static byte[] signData(int signAlgorithm, byte[] inputData, String keyAlias, String appId, String appSecret)
            throws UcsException {
        OutputParam outputParam = newOutputParam();
        // Resolves to the native overload by its six-argument signature; secret, id and alias are
        // reordered to its appSecret, appId, keyAlias order.
        long result = signData(signAlgorithm, inputData, appSecret, appId, keyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to signData， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }

    /**
     * 协商密钥
     */
    public static synchronized byte[] ecdh(byte[] bytes, int keyAlgorithm, int bits, String keyAlias, String appId,
            String appSecret, String outKeyAlias) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // The peer bytes go in as the native publicKey argument and bits as its type argument,
        // with keyAlgorithm moved to the front.
        long result = ecdh(keyAlgorithm, bytes, bits, keyAlias, appId, appSecret, outKeyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to ecdh， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }

    public static native long ecdh(int keyAlgorithm, byte[] publicKey, int type, String keyAlias, String appId,
            String appSecret, String outKeyAlias, OutputParam outputParam);

    /**
     * 加解密
     */
    public static byte[] mbedCrypt(int mode, byte[] nounce, byte[] plain, int operation, byte[] associatedData,
            String keyAlias, String appId, String appSecret) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // mode and operation move ahead of the byte arrays, plain becomes the native input, and
        // secret, id and alias are reversed to match the native signature.
        long result = crypt(mode, operation, nounce, plain, associatedData, appSecret, appId, keyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to mbedCrypt， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }

    public static native long crypt(int mode, int operation, byte[] nounce, byte[] input, byte[] associatedData,
            String appSecret, String appId, String keyAlias, OutputParam outputParam);

    /**
     * Every wrapper obtains a new OutputParam here, so no output buffer is shared between calls or
     * threads.
     */
    public static OutputParam newOutputParam() {
        return new OutputParam();
    }

    /**
     * native 调用的输出参数
     */
    public static class OutputParam {
        /**
         * Read by getKeyInfo after a successful native call and mapped to a KeyAlgorithm.
         */
        public int type;
        /**
         * Holds the result bytes that the wrappers return after a zero result.
         */
        public byte[] bytes;

        public byte[] getBytes() {
            return ByteUtil.clone(bytes);
        }

        public int getType() {
            return type;
        }

        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 密钥管理 PBKDF2 算法
     */
    public static native long doPbkdf(int mode, byte[] password, byte[] salt, int ite, int keyLen,
        OutputParam outputParam);

    /**
     * 密钥管理 PBKDF2 算法
     */
    public static byte[] pbkdf(byte[] password, byte[] salt, int ite, int keyLen, int mode)
            throws UcsException {
        OutputParam outputParam = newOutputParam();
        // The caller's mode, passed last here, becomes the first native argument.
        long result = doPbkdf(mode, password, salt, ite, keyLen, outputParam);
        if (result != 0) {
            String msg = "Fail to do pbkdef， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }

    /**
     * 获取密钥信息
     */
    public static KeyInfo getKeyInfo(String appSecret, String appId, String keyAlias) throws UcsException {
        OutputParam outputParam = newOutputParam();
        long result = getKeyInformation(appSecret, appId, keyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to get key info， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        // Only type comes from the native output; the alias is the caller's argument, the store
        // type is always UCS_KMS_STORE, and bytes is not read.
        KeyInfo keyInfo = new KeyInfo();
        keyInfo.setAlias(keyAlias);
        keyInfo.setKeyAlgorithm(KeyAlgorithm.getKeyAlgorithm(outputParam.getType()));
        keyInfo.setStoreType(StoreType.UCS_KMS_STORE);
        return keyInfo;
    }

    public static native long getKeyInformation(String appSecret, String appId, String keyAlias,
            OutputParam outputParam);

    /**
     * 生成HMAC
     */
    public static native long doHmac(byte[] data, String appSecret, String appId, String keyAlias,
            OutputParam outputParam);

    /**
     * 生成HMAC
     */
    public static byte[] doHmac(byte[] data, String keyAlias, String appId, String appSecret) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // Data goes first, followed by secret, id and alias in reverse of the wrapper's order.
        long result = doHmac(data, appSecret, appId, keyAlias, outputParam);
        if (result != 0) {
            String msg = "Fail to doHmac, result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }

    /**
     * 获取随机数
     */
    public static native long getRandom(int length, OutputParam outputParam);

    /**
     * 获取随机数
     */
    public static byte[] getRandom(int length) throws UcsException {
        OutputParam outputParam = newOutputParam();
        // length is passed through unchanged; this wrapper adds no range check of its own.
        long result = getRandom(length, outputParam);
        if (result != 0) {
            String msg = "Fail to getRandom， result : " + result;
            LogUcs.e(TAG, msg);
            throw new UcsException(result, msg);
        }
        return outputParam.getBytes();
    }
}
