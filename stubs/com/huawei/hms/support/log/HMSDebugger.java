// Stand-in for HMS Core's HMSDebugger: sets the level (an android.util.Log level) below which
// HMSLog stays silent.
package com.huawei.hms.support.log;

import android.content.Context;

public class HMSDebugger {
    public static void init(Context context, int logLevel) {
        HMSLog.level = logLevel;
    }
}
