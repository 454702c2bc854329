// Stand-in for HMS Core's HMSLog: writes to the Android log at or above the level HMSDebugger set.
package com.huawei.hms.support.log;

import android.util.Log;

public class HMSLog {
    static volatile int level = Log.INFO;

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
