/*
 * Chooses which HA reporting capability the KMS client uses. A caller-supplied implementation
 * always wins. Otherwise the presence of an analytics class is probed by name:
 * HaReporterCapability is used if it loads, else a quiet implementation.
 */
package com.huawei.wisesecurity.ucs.kms.outer;

import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.outer.impl.QuietKmsHACapabilityImpl;
import com.huawei.wisesecurity.ucs_kms.HaReporterCapability;

public class KmsSelector {
    private static final String TAG = "KmsSelector";

    private static final String HA_FEATURE_CLASS = "com.huawei.hianalytics.process.HiAnalyticsInstance";

    /**
     * 选择 HA 定制接口实现类，若为空，则按内置方式加载,若加载失败，则走静默的实现
     *
     * @param haCapability 外部提供的 HA 实现，可为空
     * @return KmsHACapability
     */
    public static KmsHACapability selectHACapability(KmsHACapability haCapability) {
        // A non-null argument is returned as is, without probing.
        if (haCapability != null) {
            return haCapability;
        }

        // Class.forName throws ClassNotFoundException when the analytics library is absent, and
        // that selects the fallback below.
        try {
            // 如果没有 HA 相关的能力，则走空实现
            Class.forName(HA_FEATURE_CLASS);
            LogUcs.i(TAG, "outer HA capability is null, use inner capability");
            // 如果找到了 HA 相关的能力，则走内部实现
            return new HaReporterCapability();
        } catch (ClassNotFoundException e) {
            LogUcs.i(TAG, "HA capability not found");
            // Fallback used when the class is missing, so callers always receive a non-null
            // capability.
            return new QuietKmsHACapabilityImpl();
        }
    }
}
