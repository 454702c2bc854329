// Stand-in for the Weibo SDK's WbSdk: whether the Weibo app is installed, and the app key the SDK
// is set up with.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static String appKey;

    /** Sets the SDK up with the app's key; the first call wins, later ones are ignored. */
    public static synchronized void install(Context context, String key) {
        if (appKey == null && context != null) {
            appKey = key;
        }
    }

    public static boolean isWbInstall(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
