package com.huawei.wisesecurity.ucs.sms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;
import com.huawei.wisesecurity.ucs_sms.SmsClientImpl;

/**
 * class SmsManage 密钥管理服务接口管理类
 *
 */
public class SmsManage {
    /**
     * 密钥管理服务接口管理类
     *
     * @param context context
     * @param bundleName bundleName
     * @return client
     */
    public static SmsClient getClient(Context context, String bundleName) {
        // Convenience overload that passes both HA adapters as null.
        SmsClient client = new SmsClientImpl(context, bundleName, null, null);
        return client;
    }

    /**
     * 密钥管理服务接口管理类
     *
     * @param context context
     * @param bundleName bundleName
     * @param keyStoreHA 三方Hisafe高可用维测适配器
     * @param smsHA SmsHA
     * @return client
     */
    public static SmsClient getClient(Context context, String bundleName, KmsHACapability keyStoreHA,
        SmsHACapability smsHA) {
        // Each call builds a new client. Nothing is cached, so the caller keeps the instance it
        // uses.
        SmsClient client = new SmsClientImpl(context, bundleName, keyStoreHA, smsHA);
        return client;
    }
}
