/*
 * Singleton wrapper over Android SharedPreferences that reads and writes values by file name and
 * key. Each call resolves the file through getPreferences, which uses "default_sp" for an empty
 * name and returns null when AppContext has no context. In that null case the readers return the
 * caller's default and the writers return without writing anything.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SP Storage Manager
 */
final class SpStore {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SpStore instance = new SpStore();

    private SpStore() {
        // hide
    }

    /**
     * @return get instance object
     */
    static SpStore getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences(String sp) {
        // Example: getString("", "k", "x") reads key "k" from the "default_sp" file, and returns
        // "x" if the key is absent.
        sp = StringUtils.isEmpty(sp) ? "default_sp" : sp;
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE);
    }

    float getFloat(String sp, String key, float defValue) {
        SharedPreferences preferences = getPreferences(sp);
        // Readers have no try block, so an exception from SharedPreferences, such as a stored
        // value of another type, reaches the caller.
        return preferences != null ? preferences.getFloat(key, defValue) : defValue;
    }

    int getInt(String sp, String key, int defValue) {
        SharedPreferences preferences = getPreferences(sp);
        return preferences != null ? preferences.getInt(key, defValue) : defValue;
    }

    long getLong(String sp, String key, long defValue) {
        SharedPreferences preferences = getPreferences(sp);
        return preferences != null ? preferences.getLong(key, defValue) : defValue;
    }

    String getString(String sp, String key, String defValue) {
        SharedPreferences preferences = getPreferences(sp);
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }

    void clear(String sp) {
        try {
            SharedPreferences preferences = getPreferences(sp);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            // apply writes asynchronously. Any exception raised while getting or editing the
            // preferences is logged under "SPStoreMgr" rather than thrown.
            editor.apply();
        } catch (Exception e) {
            LogManager.error("SPStoreMgr", "clear failed.", e);
        }
    }

    boolean getBoolean(String sp, String key, boolean defValue) {
        SharedPreferences preferences = getPreferences(sp);
        return preferences != null ? preferences.getBoolean(key, defValue) : defValue;
    }

    void putString(String sp, String key, String value) {
        try {
            SharedPreferences preferences = getPreferences(sp);
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // As with clear, the write is applied asynchronously, and failures are logged instead
            // of propagated.
            editor.apply();
        } catch (Exception e) {
            LogManager.error("SPStoreMgr", "put failed.", e);
        }
    }
}
