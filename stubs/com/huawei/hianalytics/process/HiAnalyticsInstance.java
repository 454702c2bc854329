// Stand-in for HiAnalytics' HiAnalyticsInstance: records events locally (in memory, by type);
// onReport writes a type's recorded events to the Android log and clears them. Nothing is sent.
package com.huawei.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HiAnalyticsInstance {
    private final String tag;
    private final Map<Integer, List<String>> events = new ConcurrentHashMap<>();

    HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        String event = eventId + (params == null ? "{}" : params.toString());
        List<String> list = events.computeIfAbsent(type, t -> new ArrayList<>());
        synchronized (list) {
            list.add(event);
        }
    }

    public void onReport(int type) {
        List<String> list = events.get(type);
        if (list == null) {
            return;
        }
        synchronized (list) {
            for (String event : list) {
                Log.i("HiAnalytics", tag + "/" + HiAnalyticsManager.getAppid() + " type " + type + ": " + event);
            }
            list.clear();
        }
    }

    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            maintConf = config;
            return this;
        }

        /**
         * Context and both configs are ignored and every call makes a new, unregistered instance,
         * unlike HiAnalytics, which applies the configs to the instance it creates for the tag.
         */
        public HiAnalyticsInstance create(String tag) {
            return new HiAnalyticsInstance(tag);
        }
    }
}
