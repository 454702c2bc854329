/*
 * Creates and looks up keys in the Android keystore, and hands the same request to the next
 * strategy in the KeyStrategy chain when anything fails. Both methods reject devices below API
 * level N with code 3102, do the work, and then write a shared-preference entry under
 * "appId_alias". That entry records the store name "android" and the key algorithm index. The
 * catch takes any Exception, so a failure in the version check, the keystore call or the
 * preference write all go to the fallback. With no fallback set, KeyStrategy rethrows the error as
 * a UcsException.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.os.Build;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.utils.SpUtil;
import com.huawei.wisesecurity.ucs.kms.request.GenerateKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;
import com.huawei.wisesecurity.ucs.kms.util.CacheJsonUtil;

/**
 * android key strategy.
 */
public class AndroidKeyStrategy extends KeyStrategy {
    /**
     * Used both for the service call and for the shared-preference writes that record where each
     * alias lives.
     */
    private Context context;

    public AndroidKeyStrategy(Context context) {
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
        LogUcs.i("AndroidGenerateKeyStrategy", "Start to get key use android key store.");
        try {
            // The throw is inside the try, so an old device is logged and sent to the fallback
            // like any other failure, not returned to the caller directly.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                throw new UcsException(3102L, "Android keystore can not use in current version.");
            }
            KeyService service = KeyServiceFactory.getService("android");
            KeyInfo keyInfo = service.getKeyInfo(request, context, appIdValue);
            // The cache entry is written only after the service returns without throwing; for
            // appId "app1" and alias "k1" the preference key is "app1_k1".
            SpUtil.putString(appIdValue + "_" + request.getAlias(),
                    CacheJsonUtil.buildCacheJson("android", keyInfo.getKeyAlgorithm().getIndex()), context);
            return keyInfo;
        } catch (Exception e) {
            LogUcs.e("AndroidGenerateKeyStrategy", "Android get key error. Msg is {0}", e.getMessage());
            // getKeyInfoFallback either runs the fallback's getKeyInfo with the same request or
            // throws code 300024 with the original message.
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
    public void generateKey(GenerateKeyRequest request, String appIdValue)
            throws UcsException {
        LogUcs.i("AndroidGenerateKeyStrategy", "Start to generate key use android key store.");
        try {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                throw new UcsException(3102L, "Android keystore can not use in current version.");
            }
            // The generator is chosen by the algorithm index as a string, and the keystore entry
            // is named with the same "appId_alias" string used as the preference key.
            KeyGeneratorFactory.getGenerator(String.valueOf(request.getKeyAlgorithm().getIndex()))
                    .generateKey(appIdValue + "_" + request.getAlias(), request.getKeyLen());
            SpUtil.putString(appIdValue + "_" + request.getAlias(),
                    CacheJsonUtil.buildCacheJson("android", request.getKeyAlgorithm().getIndex()), context);
        } catch (Exception e) {
            LogUcs.e("AndroidGenerateKeyStrategy", "Android generate key error. Msg is {0}", e.getMessage());
            // generateKeyFallback either runs the fallback's generateKey with the same arguments
            // or throws code 3002 with this exception's message.
            super.generateKeyFallback(request, appIdValue, e);
        }
    }
}
