// Stand-in for the HMS Analytics Kit entry point: hands out one HiAnalyticsInstance per process.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static volatile HiAnalyticsInstance instance;

    public static HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            synchronized (HiAnalytics.class) {
                if (instance == null) {
                    instance = new HiAnalyticsInstance();
                }
            }
        }
        return instance;
    }
}
