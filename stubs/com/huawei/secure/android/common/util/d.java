// Stand-in for the Huawei secure library's obfuscated logger (util.d): b logs at info level, c at
// error level, to the Android log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class d {
    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
