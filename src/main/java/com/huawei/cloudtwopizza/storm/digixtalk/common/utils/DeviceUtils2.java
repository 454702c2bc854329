package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.os.Build;

import unnamed.AndroidIdUtils;
import unnamed.HmsCoreChecker;

/**
 * Device facts: the Android id, whether this is an emulator, and whether HMS Core (which also
 * serves the feedback page) is installed.
 */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    public static String getAndroidId() {
        return AndroidIdUtils.getAndroidId();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean isHmsAvailable() {
        return HmsCoreChecker.isAvailable();
    }

    /**
     * The feedback page is a service of HMS Core, so it is offered only where HMS Core is installed.
     */
    public static boolean isFeedbackSupported() {
        return HmsCoreChecker.isAvailable();
    }
}
