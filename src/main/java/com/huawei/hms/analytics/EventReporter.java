/*
 * Forwards stored API event records to HiAnalytics through a lazily created, process-wide
 * instance. The first getInstance call fixes the context and starts BI reporting. reportEvents
 * then sends each record's code and map, in list order, using that context.
 */
package com.huawei.hms.analytics;

import android.content.Context;

import com.huawei.hms.analytics.database.APIEvent;
import com.huawei.hms.support.hianalytics.HiAnalyticsUtil;
import com.huawei.hms.utils.HMSBIInitializer;

import java.util.List;

public final class EventReporter {

    private static volatile EventReporter instance;
    private Context context;

    private EventReporter(Context context) {
        this.context = context;
        HMSBIInitializer.getInstance(context).initBI();
    }

    /**
     * This is double-checked creation: the volatile field lets the unsynchronized check skip
     * locking once the instance exists. A context passed after the first successful call is
     * ignored.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    private static synchronized void initInstance(Context ctx) {
        if (instance == null) {
            instance = new EventReporter(ctx);
        }
    }

    /**
     * pass each event record to HiAnalytics
     *
     * @param events event records
     */
    public void reportEvents(List<APIEvent> events) {
        for (APIEvent event : events) {
            HiAnalyticsUtil.getInstance().onNewEvent(context, event.getCode(), event.toMap());
        }
    }

}
