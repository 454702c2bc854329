// Stand-in for AppGallery Connect's obfuscated JSON helper (remoteconfig.internal.values.a_2):
// a(JSONObject) turns a flat JSON object into a string map.
package com.huawei.agconnect.remoteconfig.internal.values;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class a_2 {
    static Map<String, String> a(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
