/*
 * Holds process-wide settings in one lazily created instance: a tag, boolean flags keyed by
 * integer, and the hidden, enabled, syncing and debug switches. getInstance uses double-checked
 * locking on a volatile field, so racing threads still end up sharing a single instance. Flags are
 * stored under the decimal string of their number, and a flag that was never set reads as false.
 * Changing the syncing state first reports it to StateReporter and then stores it.
 */
package unnamed;

import java.util.HashMap;

public class AppConfig {

    private static volatile AppConfig instance = null;
    private String tag;
    /**
     * Keys are String.valueOf(flag), so setFlag(7, true) stores true under "7" and isFlagSet(7)
     * finds it there.
     */
    private HashMap<String, Boolean> flagMap = new HashMap<>();

    private boolean hidden;

    /**
     * enabled starts as true, while syncing and debugMode start as false.
     */
    private boolean enabled = true;

    private boolean syncing = false;

    private boolean debugMode = false;

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void clearFlags() {
        flagMap.clear();
    }

    public void setFlag(int flag, boolean flagValue) {
       flagMap.put(String.valueOf(flag), flagValue);
    }

    public void handleUrl(String url) {

    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isFlagSet(int flag) {
        Boolean result = flagMap.get(String.valueOf(flag));
        // A flag that was never set returns false rather than unboxing the null from the map.
        if (result == null) {
            return false;
        }
        return result;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSyncing(boolean syncing) {
        // The reporter is called before the field changes, with the new value and true.
        StateReporter.getInstance().update(syncing, true);
        this.syncing = syncing;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
