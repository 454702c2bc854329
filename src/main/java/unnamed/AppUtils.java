/*
 * Every lookup reads the context held by AppContext and falls back when it is absent: "" for
 * names, versions and meta-data, null for the package info and 0 for the version code.
 * getAppPackage and getAppIdentifier return getPackageName. getAppVersion and getVersion return
 * getVersionName. Version lookups go through getPackageInfo for the running package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Package facts of the running app: name, version and manifest meta-data.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getPackageName() {
        Context context = AppContext.getContext();
        // Without a context the name is "", which makes getPackageInfo fail its lookup.
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppPackage() {
        return getPackageName();
    }

    public static String getAppIdentifier() {
        return getPackageName();
    }

    public static PackageInfo getPackageInfo(String packageName) {
        Context context = AppContext.getContext();
        // Null for a missing context or name. An unknown package is logged and also gives null.
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogManager.warn("AppUtils", "package not found: " + packageName);
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(getPackageName());
        // "" both when the package info is unavailable and when it has no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static long getVersionCode() {
        PackageInfo info = getPackageInfo(getPackageName());
        // getLongVersionCode joins versionCodeMajor and versionCode. 0 stands for unavailable
        // info.
        return info == null ? 0L : info.getLongVersionCode();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * A meta-data value of the application element in the manifest, "" when it is absent.
     */
    public static String getConfigValue(String key) {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Any meta-data type becomes text through String.valueOf, so an integer entry 5 gives
            // "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
