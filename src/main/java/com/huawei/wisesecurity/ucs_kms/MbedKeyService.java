/*
 * Hands each KeyService operation to native KmsLib calls. The keys live under the app's files
 * directory and are named by appId and alias, so requests carry an alias instead of key bytes.
 * Each method calls KmsLib.checkNativeLibrary first and then resolves the canonical path of
 * context.getFilesDir(). An IOException from that path becomes a UcsException: 3104 in most
 * methods, 3012 for hmac and 3007 for removeKey. removeKey also reads and deletes the
 * "appId_alias" preference entry that the key strategies write.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.nativelib.KmsLib;
import com.huawei.wisesecurity.ucs.kms.request.DecryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.EcdhRequest;
import com.huawei.wisesecurity.ucs.kms.request.EncryptRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.HmacRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.request.SignDataRequest;
import com.huawei.wisesecurity.ucs.kms.util.CacheJsonUtil;

import java.io.IOException;

/**
 * mbed service.
 */
public class MbedKeyService implements KeyService {
    /**
     * getKeyInfo
     *
     * @param getKeyInfoRequest request
     * @param context           context
     * @param appIdValue        appId
     * @return keyInfo
     * @throws UcsException exception
     */
    @Override
    public KeyInfo getKeyInfo(GetKeyInfoRequest getKeyInfoRequest, Context context, String appIdValue)
            throws UcsException {
        // Called first in every method, before the files-directory path is resolved or any native
        // call is made.
        KmsLib.checkNativeLibrary();
        try {
            return KmsLib.getKeyInfo(context.getFilesDir().getCanonicalPath(), appIdValue, getKeyInfoRequest.getAlias());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * decrypt
     *
     * @param decryptRequest request
     * @param context        context
     * @param appIdValue     appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] decrypt(DecryptRequest decryptRequest, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        try {
            // The call differs from encrypt only in its first argument, 2 here and 1 there. The
            // tag length is turned from bits into bytes by integer division: 128 gives 16, and 100
            // would truncate to 12.
            return KmsLib.mbedCrypt(2, decryptRequest.getData(), decryptRequest.getIv(),
                    decryptRequest.getTagLen() / 8, decryptRequest.getAad(), decryptRequest.getAlias(),
                    appIdValue, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * ecdh
     *
     * @param ecdhRequest request
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] ecdh(EcdhRequest ecdhRequest, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        int needImport = 0;
        int index = 0;
        // TextUtils.isEmpty is true for both null and "". With no new alias the native call gets
        // flag 0 and index 0; with one it gets flag 1 and the key algorithm index.
        if (!TextUtils.isEmpty(ecdhRequest.getNewAlias())) {
            needImport = 1;
            index = ecdhRequest.getKeyAlgorithm().getIndex();
        }
        try {
            return KmsLib.ecdh(ecdhRequest.getPublicKey(), needImport, index, ecdhRequest.getNewAlias(),
                    context.getFilesDir().getCanonicalPath(), appIdValue, ecdhRequest.getAlias());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * encrypt
     *
     * @param encryptRequest request
     * @param context        context
     * @param appIdValue     appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] encrypt(EncryptRequest encryptRequest, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        try {
            return KmsLib.mbedCrypt(1, encryptRequest.getData(), encryptRequest.getIv(),
                    encryptRequest.getTagLen() / 8, encryptRequest.getAad(), encryptRequest.getAlias(),
                    appIdValue, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * hmac
     *
     * @param hmacRequest request
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] hmac(HmacRequest hmacRequest, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        try {
            return KmsLib.doHmac(hmacRequest.getData(), hmacRequest.getAlias(), appIdValue,
                    context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            // hmac maps the path failure to 3012, where the other methods use 3104.
            throw new UcsException(3012L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * sign
     *
     * @param signDataRequest request
     * @param context         context
     * @param appIdValue      appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] sign2(SignDataRequest signDataRequest, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        try {
            // The signature algorithm is passed by its numeric index, not its name.
            return KmsLib.signData(signDataRequest.getSignAlgorithm().getAlgIndex(), signDataRequest.getData(),
                    signDataRequest.getAlias(), appIdValue, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * getPublicKey
     *
     * @param alias       alias
     * @param context     context
     * @param appIdValue  appId
     * @return byte[]
     * @throws UcsException exception
     */
    @Override
    public byte[] getPublicKey(String alias, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        try {
            return KmsLib.getPublicKey(alias, appIdValue, context.getFilesDir().getCanonicalPath());
        } catch (IOException e) {
            throw new UcsException(3104L, "Get path io exception, " + e.getMessage());
        }
    }

    /**
     * removeKey
     *
     * @param alias       alias
     * @param context     context
     * @param appIdValue  appId
     * @throws UcsException exception
     */
    @Override
    public void removeKey(String alias, Context context, String appIdValue) throws UcsException {
        KmsLib.checkNativeLibrary();
        // The preference key is "appId_alias" with "" as the default, so an alias with no cache
        // entry fails with 3007 before any native removal is tried.
        String json = SpUtil.getString(appIdValue + "_" + alias, "", context);
        if (TextUtils.isEmpty(json)) {
            throw new UcsException(3007L, "Remove key error. Can not find alias.");
        }
        try {
            // The key type stored in the cached JSON is parsed as an int for the native call; a
            // non-numeric value or a path IOException both become 3007 with the same message.
            KmsLib.remove(Integer.parseInt(CacheJsonUtil.getJsonValue(json, "keyType")),
                    context.getFilesDir().getCanonicalPath(), appIdValue, alias);
            // The preference entry is removed only after the native removal returns, so a failed
            // removal leaves the entry in place.
            SpUtil.remove(appIdValue + "_" + alias, context);
        } catch (NumberFormatException | IOException e) {
            throw new UcsException(3007L, "Remove key error. keyType format error.");
        }
    }
}
