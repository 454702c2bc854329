/*
 * Creates and looks up keys in the native mbed store, with the same steps as the Android strategy.
 * Each method does the work, writes a preference entry under "appId_alias" recording "mbed" and
 * the key algorithm index, and on any Exception hands the request to the configured fallback
 * through KeyStrategy. Because each method catches Exception, a missing native library, a path
 * failure or a preference write error all reach the fallback. If no fallback is set, KeyStrategy
 * rethrows as UcsException (300024 for lookup, 3002 for generation).
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.nativelib.KmsLib;
import com.huawei.wisesecurity.ucs.kms.request.GenerateKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.util.CacheJsonUtil;

/**
 * mbed key strategy.
 */
public class MbedKeyStrategy extends KeyStrategy {
    /**
     * Supplies the files directory for the native calls and the store for the alias cache entries.
     */
    private Context context;

    public MbedKeyStrategy(Context context) {
        this.context = context;
    }

    /**
     * getKeyInfo
     *
     * @param request  request
     * @param appIdValue   appId
     * @return key info
     * @throws UcsException exception
     */
    @Override
    public KeyInfo getKeyInfo(GetKeyInfoRequest request, String appIdValue) throws UcsException {
        try {
            LogUcs.i("q", "Start to get key use ucs key store.");
            // Goes through the factory's shared MbedKeyService, which runs its own native-library
            // check and path resolution.
            KeyInfo keyInfo = KeyServiceFactory.getService("mbed").getKeyInfo(request, context, appIdValue);
            SpUtil.putString(appIdValue + "_" + request.getAlias(),
                    CacheJsonUtil.buildCacheJson("mbed", keyInfo.getKeyAlgorithm().getIndex()), context);
            return keyInfo;
        } catch (Exception e) {
            LogUcs.e("q", "Mbed get key error.Msg is {0}", e.getMessage());
            return super.getKeyInfoFallback(request, appIdValue, e);
        }
    }

    /**
     * generateKey
     *
     * @param request  request
     * @param appIdValue   appId
     * @throws UcsException exception
     */
    @Override
    public void generateKey(GenerateKeyRequest request, String appIdValue) throws UcsException {
        try {
            LogUcs.i("q", "Start to generate key use ucs key store.");
            // generateKey calls KmsLib directly instead of a KeyService, so the native-library
            // check is made here explicitly.
            KmsLib.checkNativeLibrary();
            KmsLib.mbedGenerateKey(request.getKeyAlgorithm().getIndex(), request.getKeyLen(),
                    context.getFilesDir().getCanonicalPath(), appIdValue, request.getAlias());
            // The cache entry is written only after native generation returns; removeKey in
            // MbedKeyService later reads it to find the key type.
            SpUtil.putString(appIdValue + "_" + request.getAlias(),
                    CacheJsonUtil.buildCacheJson("mbed", request.getKeyAlgorithm().getIndex()), context);
        } catch (Exception e) {
            LogUcs.e("q", "Mbed generate key error.Msg is {0}", e.getMessage());
            super.generateKeyFallback(request, appIdValue, e);
        }
    }
}
