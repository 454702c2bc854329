/*
 * Static float and int accessors that always pass the fixed store name "BARRAGE_SP" to
 * PreferenceStore, so callers supply only a key and a default.
 */
package unnamed;

public class BarragePrefs {

    public static float getFloat(String key, float def) {
        return PreferenceStore.get("BARRAGE_SP", key, def);
    }

    public static int getInt(String key, int def) {
        return PreferenceStore.get("BARRAGE_SP", key, def);
    }

    public static void putFloat(String key, float value) {
        PreferenceStore.put("BARRAGE_SP", key, value);
    }
}
