/*
 * Keeps string extras in a SafeBundle together with an optional name, and compares that name with
 * a given one.
 */
package unnamed;

public class SafeIntentBuilder {

    private com.huawei.secure.android.common.intent.SafeBundle safeIntent;
    private String name;

    public SafeIntentBuilder() {
        safeIntent = new com.huawei.secure.android.common.intent.SafeBundle();
    }

    public SafeIntentBuilder(String name) {
        this();
        this.name = name;
    }

    public SafeIntentBuilder putExtra(String key, String value) {
        safeIntent.putString(key, value);
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getExtra(String key) {
        // Passes null as the default, so a missing key returns null.
        return safeIntent.getString(key, (String) null);
    }

    public boolean matchesName(String name) {
        // A null argument never matches, even when this builder's own name is also null.
        return !isNull(name) && StringUtils.equalsNullSafe(this.name, name);
    }

    private static boolean isNull(String string) {
        return string == null;
    }
}
