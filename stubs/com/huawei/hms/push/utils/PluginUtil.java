// Stand-in for HMS Push Kit's PluginUtil: a notification click on a vendor channel is recorded in
// the HMS log (there is no vendor server to report it to).
package com.huawei.hms.push.utils;

import android.content.Context;

import com.huawei.hms.support.log.HMSLog;

public class PluginUtil {
    public static void onNotificationClicked(Context context, String msgId, String extraInfo) {
        HMSLog.i("PluginUtil", "notification clicked: " + msgId + (extraInfo == null ? "" : ", " + extraInfo));
    }
}
