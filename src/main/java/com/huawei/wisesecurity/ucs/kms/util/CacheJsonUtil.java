/*
 * Converts between a small JSON record and text: one method writes storeType and keyType into a
 * JSON string, and the other parses JSON text and reads one entry as a string. Both turn JSON
 * errors into UcsException code 3101.
 */
package com.huawei.wisesecurity.ucs.kms.util;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheJsonUtil {
    /**
     * buildCacheJson
     *
     * @param storeType storeType
     * @param keyType keyType
     * @return String
     */
    public static String buildCacheJson(String storeType, int keyType) throws UcsException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storeType", storeType);
            jsonObject.put("keyType", keyType);
            return jsonObject.toString();
        } catch (JSONException e) {
            // Callers only have to handle UcsException here, and the JSON error message is not
            // passed on, unlike in getJsonValue.
            throw new UcsException(3101L, "Build cache json error.");
        }
    }

    /**
     * getJsonValue
     *
     * @param text text
     * @param key key
     * @return String
     */
    public static String getJsonValue(String text, String key) throws UcsException {
        try {
            JSONObject jsonObject = new JSONObject(text);
            // optString gives an empty string when the key is absent, so a missing entry does not
            // throw.
            return jsonObject.optString(key);
        } catch (JSONException e) {
            throw new UcsException(3101L, "Get value error. " + e.getMessage());
        }
    }
}
