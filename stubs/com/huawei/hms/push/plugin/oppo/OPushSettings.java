// Stand-in for HMS Push Kit's oppo channel settings: keeps the oppo app id, key and secret.
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

public class OPushSettings {
    private static String appId;
    private static String appKey;
    private static String appSecret;

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setAppSecret(Context context, String secret) {
        appSecret = secret;
    }
}
