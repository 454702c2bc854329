// Stand-in for the Huawei secure library's LogsUtil: writes to the Android log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
