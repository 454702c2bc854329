// Stand-in for HiAnalytics' HiAnalyticsManager: keeps the app id events are recorded for.
package com.huawei.hianalytics.process;

public class HiAnalyticsManager {
    private static volatile String appId;

    public static void setAppid(String id) {
        appId = id;
    }

    static String getAppid() {
        return appId;
    }
}
