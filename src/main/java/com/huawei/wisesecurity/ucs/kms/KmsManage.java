package com.huawei.wisesecurity.ucs.kms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs_kms.KmsClientImpl;

/**
 * Static factory only; the private constructor blocks instances, so clients are always obtained
 * through getClient.
 */
public class KmsManage {
    private KmsManage() {
    }

    /**
     * 根据appId、appSecret 获取密钥管理客户端
     *
     * @param context   上下文
     * @param appId     集成方分配的 ID
     * @param appSecret 集成方分配的 KEY
     * @return KmsManageClient
     */
    public static KmsManageClient getClient(Context context, String appId, String appSecret) {
        // Same as calling the four-argument overload with a null HA capability.
        return new KmsClientImpl(context, appId, appSecret, null);
    }

    /**
     * 根据appId、appSecret 获取密钥管理客户端
     *
     * @param context     上下文
     * @param appId       集成方分配的 ID
     * @param appSecret   集成方分配的 KEY
     * @param haCapability HA 上报的实现客户端，可为空，不为空则必须提供实现类
     * @return KmsManageClient
     */
    public static KmsManageClient getClient(Context context, String appId, String appSecret,
            KmsHACapability haCapability) {
        return new KmsClientImpl(context, appId, appSecret, haCapability);
    }
}
