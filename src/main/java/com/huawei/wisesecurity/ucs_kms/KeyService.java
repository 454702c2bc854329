package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.request.DecryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.EcdhRequest;
import com.huawei.wisesecurity.ucs.kms.request.EncryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.HmacRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.SignAlgorithm;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;

import java.util.Collections;
import java.util.List;

/**
 * key service.
 */
public interface KeyService {

    /**
     * Interface fields are implicitly public static final. singletonList is immutable, so adding
     * an algorithm means changing this declaration.
     */
    List<String> verifyAlgorithms = Collections.singletonList(KeyAlgorithm.EC_NIST_P.getAlgName());

    /**
     * Entries are compared with getAlgName, so only the names need to match the request values.
     */
    List<String> encryptAlgorithms = Collections.singletonList(KeyAlgorithm.AES.getAlgName());

    /**
     * The hmac check compares the sign algorithm name, not the key algorithm.
     */
    List<String> hmacAlgorithms = Collections.singletonList(SignAlgorithm.HMAC_SHA256.getAlgName());

    /**
     * getKeyInfo
     *
     * @param getKeyInfoRequest request
     * @param context           context
     * @param appIdValue        appId
     * @return keyInfo
     * @throws UcsException exception
     */
    KeyInfo getKeyInfo(GetKeyInfoRequest getKeyInfoRequest, Context context, String appIdValue)
            throws UcsException;

    /**
     * decrypt
     *
     * @param decryptRequest request
     * @param context        context
     * @param appIdValue     appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] decrypt(DecryptRequest decryptRequest, Context context, String appIdValue)
            throws UcsException;

    /**
     * ecdh
     *
     * @param ecdhRequest request
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] ecdh(EcdhRequest ecdhRequest, Context context, String appIdValue) throws UcsException;

    /**
     * encrypt
     *
     * @param encryptRequest request
     * @param context        context
     * @param appIdValue     appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] encrypt(EncryptRequest encryptRequest, Context context, String appIdValue) throws UcsException;

    /**
     * hmac
     *
     * @param hmacRequest request
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] hmac(HmacRequest hmacRequest, Context context, String appIdValue) throws UcsException;

    /**
     * sign
     *
     * @param signDataRequest request
     * @param context         context
     * @param appIdValue      appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] sign2(SignDataRequest signDataRequest, Context context, String appIdValue)
            throws UcsException;

    /**
     * getPublicKey
     *
     * @param alias       alias
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    byte[] getPublicKey(String alias, Context context, String appIdValue) throws UcsException;

    /**
     * removeKey
     *
     * @param alias       alias
     * @param context     context
     * @param appIdValue  appId
     * @throws UcsException exception
     */
    void removeKey(String alias, Context context, String appIdValue) throws UcsException;
}
