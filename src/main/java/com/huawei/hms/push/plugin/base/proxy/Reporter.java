/*
 * Forwards a notification click report to PluginUtil only when the current proxy reports one of
 * two specific proxy types. A null context or an empty msgId is logged as an error and nothing is
 * sent.
 */
package com.huawei.hms.push.plugin.base.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.plugin.ProxyCenter;
import com.huawei.hms.push.utils.PluginUtil;
import com.huawei.hms.support.log.HMSLog;

public abstract class Reporter {
    public static void onMsgClickedReport(Context context, String msgId, String extraInfo) {
        String errorMessage;
        if (context == null) {
            errorMessage = "context is null!";
        } else {
            if (!TextUtils.isEmpty(msgId)) {
                // Any other proxy type, or no proxy at all, returns silently without logging.
                if (ProxyCenter.getProxy() != null && ("oppo".equals(ProxyCenter.getProxy().getProxyType()) || "vivo".equals(ProxyCenter.getProxy().getProxyType()))) {
                    PluginUtil.onNotificationClicked(context, msgId, extraInfo);
                }
                return;
            }
            errorMessage = "msgId is empty!";
        }
        HMSLog.e("Reporter", errorMessage);
    }
}
