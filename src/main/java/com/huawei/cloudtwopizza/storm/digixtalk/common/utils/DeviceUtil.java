package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import unnamed.AppContext;

/**
 * Facts about the device: its id, kind, model and maker.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * The Android id of the device for this app, "" without a context.
     */
    public static String getDeviceId() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "pad" for a large screen (smallest width of 600 dp or more), otherwise "phone".
     */
    public static String getDeviceType() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "phone";
        }
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600 ? "pad" : "phone";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Only devices of the maker get the community entry.
     */
    public static boolean isSupportedDevice() {
        return isHuawei();
    }
}
