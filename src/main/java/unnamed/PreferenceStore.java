package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes of SharedPreferences files of the application. Without a context, reads
 * give the default and writes are dropped.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    private static SharedPreferences prefs(String fileName) {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String get(String fileName, String key, String defValue) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static boolean get(String fileName, String key, boolean defValue) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static int get(String fileName, String key, int defValue) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static long get(String fileName, String key, long defValue) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static float get(String fileName, String key, float defValue) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? defValue : sp.getFloat(key, defValue);
    }

    public static String getString(String fileName, String key, String defValue) {
        return get(fileName, key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return get(fileName, key, defValue);
    }

    public static long getLong(String fileName, String key, long defValue) {
        return get(fileName, key, defValue);
    }

    public static void put(String fileName, String key, String value) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void put(String fileName, String key, boolean value) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void put(String fileName, String key, int value) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void put(String fileName, String key, long value) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void put(String fileName, String key, float value) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public static void putString(String fileName, String key, String value) {
        put(fileName, key, value);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        put(fileName, key, value);
    }

    public static void putLong(String fileName, String key, long value) {
        put(fileName, key, value);
    }

    public static void clear(String fileName) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
