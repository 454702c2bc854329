// Stand-in for HMS Core's HMSPackageManager: names the installed HMS Core package (the HUAWEI ID
// package when installed, else the HMS Core one).
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HMSPackageManager {
    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context;
    }

    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager(context);
    }

    public String getHMSPackageName() {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return "com.huawei.hwid";
        } catch (PackageManager.NameNotFoundException e) {
            return "com.huawei.hms";
        }
    }
}
