/*
 * Sends KMS reporting events through one HaReporter shared by all instances, built lazily on the
 * first call that brings a non-empty analytics URL. The context and URL from that first successful
 * build are kept for all later calls. Log output from the reporter is routed to LogUcs through the
 * nested adapter.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.ha.HaReporter;
import com.huawei.wisesecurity.kfs.ha.HaReporterBuilder;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.kfs.log.KfsLog;
import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;

/**
 * 三方高可用维侧
 *
 */
public class HaReporterCapability implements KmsHACapability {
    /**
     * Guarded by the class lock; it stays null after a failed build, so the next call tries again.
     */
    private static HaReporter reporter = null;

    @Override
    public void onEvent(Context context, String appId, ReportMsgBuilder msgBuilder, String hiAnalyticsUrl) {
        if (TextUtils.isEmpty(hiAnalyticsUrl)) {
            return;
        }
        HaReporter localReporter = null;
        synchronized (HaReporterCapability.class) {
            if (reporter == null) {
                try {
                    reporter =
                        new HaReporterBuilder()
                            .withContext(context)
                            .withServiceTag("UCS_KMS")
                            .withKfsLog(new HaLogAdapter())
                            .withHiAnalyticsUrl(hiAnalyticsUrl)
                            .build();
                } catch (Throwable e) {
                    LogUcs.e("h", "HaReporter instance throwable: {0}",
                        e.getMessage());
                }
            }
            // Copying the reference under the lock lets onEvent run outside it, so slow reporting
            // does not block other callers.
            localReporter = reporter;
        }
        if (localReporter != null) {
            localReporter.onEvent(context, msgBuilder);
        }
    }

    /**
     * Ignores the tag it is given and logs every message under the fixed "UCS-Kms" tag.
     */
    private static class HaLogAdapter implements KfsLog {
        @Override
        public void e(String tag, String msg) {
            LogUcs.e("UCS-Kms", msg);
        }

        @Override
        public void w(String tag, String msg) {
            LogUcs.w("UCS-Kms", msg);
        }

        @Override
        public void i(String tag, String msg) {
            LogUcs.i("UCS-Kms", msg);
        }

        @Override
        public void d(String tag, String msg) {
            LogUcs.d("UCS-Kms", msg);
        }
    }
}
