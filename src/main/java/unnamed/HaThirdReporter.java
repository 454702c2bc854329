/*
 * Wraps the HMS Analytics instance for the given context. report flattens event parameters into a
 * Bundle of strings, page starts and ends go to pageStart and pageEnd, and setUserId passes the id
 * through.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party reporting through HMS Analytics: events with their parameters as strings, page
 * views and the user id.
 */
class HaThirdReporter {
    private final HiAnalyticsInstance instance;

    HaThirdReporter(Context context, String appId) {
        instance = HiAnalytics.getInstance(context);
    }

    void report(String eventName, HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        // A null map still sends the event, with an empty bundle.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns every value into text, so a null value is sent as the
                // string "null" and a number 3 as "3".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        instance.onEvent(eventName, bundle);
    }

    void setUserId(String userId) {
        instance.setUserId(userId);
    }

    void onPageStart(String pageName) {
        instance.pageStart(pageName, null);
    }

    void onPageEnd(String pageName, String pageClass) {
        instance.pageEnd(pageName);
    }
}
