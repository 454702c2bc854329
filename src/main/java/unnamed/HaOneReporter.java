/*
 * Wraps one HiAnalyticsInstance built in the constructor. report tags each parameter map with the
 * constructor's channel and sends it as an operation event, and the page start and end methods
 * send through report. flush asks the instance to report the operation data gathered so far.
 */
package unnamed;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

/**
 * First-party reporting through HiAnalytics: every event and page start or end is an operation
 * event; flush reports what was collected.
 */
class HaOneReporter {
    private static final int TYPE_OPERATION = 0;

    private final HiAnalyticsInstance instance;

    private final String channel;

    HaOneReporter(Context context, String appId, String channel) {
        // The app id is set before the instance is built, and the operation config turns off UDID,
        // SN and IMEI collection.
        HiAnalyticsManager.setAppid(appId);
        HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setEnableUDID(false)
            .setEnableSN(false).setEnableImei(false).build();
        instance = new HiAnalyticsInstance.Builder(context).setOperConf(config).create("digixtalk");
        this.channel = channel;
    }

    void report(String eventId, LinkedHashMap<String, String> params) {
        // Writes into the caller's map and overwrites any existing channel entry, so the map must
        // be non-null and mutable.
        params.put("channel", channel);
        instance.onEvent(TYPE_OPERATION, eventId, params);
    }

    void onPageStart(String eventId, LinkedHashMap<String, String> params) {
        report(eventId, params);
    }

    void onPageEnd(String eventId, LinkedHashMap<String, String> params) {
        report(eventId, params);
    }

    void flush() {
        instance.onReport(TYPE_OPERATION);
    }
}
