/*
 * Holds a map of string config values keyed by name and reads them back as strings, bytes,
 * booleans, doubles or longs. When a key is absent or a number fails to parse, each getter returns
 * a fixed default: an empty string, DEFAULT_BYTE_ARRAY_VALUE, false, 0.0 or 0L. For a Parcel, the
 * whole map travels as one JSON string: writeToParcel writes it and the Parcel constructor reads
 * it back. A subclass must therefore read and write its own fields after that string, in the same
 * order.
 */
package com.huawei.agconnect.remoteconfig.internal.values;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConfigValues implements Parcelable, ConfigValues {
    /**
     * Only whole-string matches count, in any letter case: "YES" and "On" match, "yes!" does not.
     */
    private static final Pattern truePattern =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static final Pattern falsePattern =
            Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);

    public static final Parcelable.Creator<CommonConfigValues> CREATOR =
            new Creator<CommonConfigValues>() {
                @Override
                public CommonConfigValues createFromParcel(Parcel in) {
                    return new CommonConfigValues(in);
                }

                @Override
                public CommonConfigValues[] newArray(int size) {
                    return new CommonConfigValues[size];
                }
            };

    /**
     * The public constructor stores the caller's map itself, so later changes the caller makes to
     * that map show through every getter.
     */
    public Map<String, String> values;

    CommonConfigValues(Parcel in) {
        try {
            // The string read here must be the JSON written by writeToParcel. On a JSONException
            // the error is logged and values is not assigned.
            values = a_2.a(new JSONObject(in.readString()));
        } catch (JSONException e) {
            Log.e("RemoteConfig", "parcel json value format error", e);
        }
    }

    public CommonConfigValues(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON string has to be the first item written, because the Parcel constructor reads
        // it first.
        dest.writeString(new JSONObject(values).toString());
    }

    @Override
    public boolean containKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public String getString(String key) {
        String value = values.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public byte[] getByteArray(String key) {
        String value = values.get(key);
        if (value != null) {
            // Encoded as UTF-8, so "é" becomes two bytes.
            return value.getBytes(Charset.forName("UTF-8"));
        }
        return AGConnectConfig.DEFAULT_BYTE_ARRAY_VALUE;
    }

    @Override
    public Boolean getBoolean(String key) {
        String value = values.get(key);
        if (value == null) {
            return false;
        }
        // Any value that matches neither pattern also ends as false: "maybe" gives false, the same
        // as "no" or a missing key.
        if (truePattern.matcher(value).matches()) {
            return true;
        }
        if (falsePattern.matcher(value).matches()) {
            return false;
        }
        return false;
    }

    @Override
    public Double getDouble(String key) {
        Double result = 0.0;
        String value = values.get(key);
        if (value != null) {
            try {
                // Double.valueOf accepts forms such as "1e3", giving 1000.0. For "abc" the
                // exception is logged and the 0.0 set above is returned.
                result = Double.valueOf(value);
            } catch (NumberFormatException e) {
                Log.e("RemoteConfig", "double format exception", e);
            }
        }
        return result;
    }

    @Override
    public Long getLong(String key) {
        Long result = 0L;
        String value = values.get(key);
        if (value != null) {
            try {
                // Long.valueOf rejects "1.5" and values past Long.MAX_VALUE such as
                // "9223372036854775808"; both are logged and give 0L.
                result = Long.valueOf(value);
            } catch (NumberFormatException e) {
                Log.e("RemoteConfig", "long format exception", e);
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> getAll() {
        // Returns a new map, so a caller who edits the result leaves values unchanged.
        Map<String, Object> result = new HashMap<String, Object>(values);
        return result;
    }
}
