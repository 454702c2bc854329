// Stand-in for HMS Push Kit's xiaomi channel settings: keeps the xiaomi app id and key.
package com.huawei.hms.push.plugin.xiaomi;

import android.content.Context;

public class MiPushSettings {
    private static String appId;
    private static String appKey;

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }
}
