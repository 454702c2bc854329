/*
 * Holds device and user identifier strings, mostly set by same-package code through
 * package-private fields, and copies them into a new JSONObject whenever the framework requests
 * device attributes.
 */
package com.huawei.hms.analytics;

import com.huawei.hms.analytics.core.log.HiLog;
import com.huawei.hms.analytics.framework.config.DeviceAttributeCollector;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceAttributeJsonCollector implements DeviceAttributeCollector {

    String aaid;
    String oaid;
    private String androidId;
    String pushToken;
    String userId;
    String eventsGlobalProperties;

    /**
     * Empty strings instead of null keep all six keys in the collected JSON even if a field is
     * never assigned.
     */
    public DeviceAttributeJsonCollector() {
        androidId = "";
        aaid = "";
        oaid = "";
        pushToken = "";
        userId = "";
        eventsGlobalProperties = "";
    }

    @Override
    public final JSONObject doCollector() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("androidid", androidId);
            jSONObject.put("aaid", aaid);
            jSONObject.put("oaid", oaid);
            jSONObject.put("pushtoken", pushToken);
            jSONObject.put("userid", userId);
            jSONObject.put("events_global_properties", eventsGlobalProperties);
        } catch (JSONException e) {
            HiLog.w("OpennessDeviceGathering", "doCollector JSONException");
        }
        return jSONObject;
    }
}
