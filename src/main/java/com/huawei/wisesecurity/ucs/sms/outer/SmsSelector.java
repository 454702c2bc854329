/*
 * Picks the SMS high-availability reporting capability. A capability supplied by the caller wins;
 * otherwise the inner implementation is used when the analytics class in HA_FEATURE_CLASS can be
 * loaded, and the quiet implementation when it cannot.
 */
package com.huawei.wisesecurity.ucs.sms.outer;

import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.sms.outer.impl.QuietSmsHACapabilityImpl;
import com.huawei.wisesecurity.ucs_sms.InnerSmsHACapability;

public class SmsSelector {
    public static final String TAG = "SmsSelector";

    public static final String HA_FEATURE_CLASS = "com.huawei.hianalytics.process.HiAnalyticsInstance";

    public static SmsHACapability selectHACapability(SmsHACapability capability) {
        if (capability != null) {
            return capability;
        }
        try {
            // Only whether the class can be loaded matters; the returned Class object is
            // discarded.
            Class.forName(HA_FEATURE_CLASS);
            LogUcs.i(TAG, "outer HA capability is null, use inner capability");
            return new InnerSmsHACapability();
        } catch (ClassNotFoundException e) {
            LogUcs.i(TAG, "HA capability not found");
            return new QuietSmsHACapabilityImpl();
        }
    }
}
