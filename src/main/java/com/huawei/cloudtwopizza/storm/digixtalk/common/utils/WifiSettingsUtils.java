/*
 * Opens the device's Wi-Fi settings, choosing between a platform settings intent and a helper by
 * the device manufacturer. A null context does nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.StringUtils;
import unnamed.SystemUtils2;

public class WifiSettingsUtils {

    public static void openWifiSettings(Context context){

        if(context == null){
            return ;
        }

        // The manufacturer is compared with a fixed value, ignoring case and null-safe. A match
        // starts the platform WIFI_SETTINGS action through safeStartActivity; otherwise
        // SystemUtils2 handles it.
        if (StringUtils.equalsIgnoreCaseNullSafe("", Build.MANUFACTURER)) {
            com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, new Intent("android.settings.WIFI_SETTINGS"));
        } else {
            SystemUtils2.openWifiOrDataSettings(context);
        }
    }
}
