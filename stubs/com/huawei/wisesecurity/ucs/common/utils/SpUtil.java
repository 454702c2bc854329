// Stand-in for Huawei UCS's SpUtil: string values in the UCS shared preferences.
package com.huawei.wisesecurity.ucs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ucs_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isEmpty(String key, Context context) {
        String value = prefs(context).getString(key, null);
        return value == null || value.isEmpty();
    }

    public static void remove(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }

    public static void removeStartKeys(String prefix, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
