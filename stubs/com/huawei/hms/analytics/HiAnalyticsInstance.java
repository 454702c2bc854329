// Stand-in for the HMS Analytics Kit instance: events and page views go to the Android log with the
// user id set last. Nothing is sent.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private volatile String userId;

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
        Log.i("HMSAnalytics", userId + " event " + eventId + " " + params);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void pageStart(String pageName, String pageClassOverride) {
        Log.i("HMSAnalytics", userId + " page start " + pageName);
    }

    public void pageEnd(String pageName) {
        Log.i("HMSAnalytics", userId + " page end " + pageName);
    }
}
