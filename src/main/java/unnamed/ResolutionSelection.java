/*
 * Tracks the chosen video quality level and a derived bitrate value, and remembers the last
 * selection in a static field so that new instances start from it. selectLevel accepts a change
 * only when selection is enabled, the level is one of the six constants, and it differs from the
 * current level. It then sets the switching flag for any level other than AUTO, computes the
 * bitrate and saves the level. dispatchEvent notifies a listener of bitrate changes.
 */
package unnamed;

public class ResolutionSelection {

    private BitrateListener listener;
    private boolean enabled = false;
    private boolean switching = false;
    private int level;
    private int bitrate;
    private int groupId;

    private static final int DEFAULT = 0;
    private static final int AUTO = -1;
    private static final int VGA = 1;
    private static final int QVGA = 2;
    private static final int HD = 3;
    private static final int FULLHD = 4;

    /**
     * Static, so the level chosen by one instance becomes the starting level of every instance
     * created afterwards.
     */
    private static int savedState = DEFAULT;

    public ResolutionSelection() {
        // Any saved value outside the six level constants is reset to DEFAULT before it is copied
        // into level.
        if (!(savedState == AUTO || savedState == VGA || savedState == QVGA)
                && !(savedState == DEFAULT || savedState == HD || savedState == FULLHD)) {
            resetState();
        }

        this.level = savedState;
    }

    private boolean isValidLevel(int i) {
        return i == AUTO || i == VGA || i == QVGA || i == DEFAULT || i == HD || i == FULLHD;
    }

    private static void saveState(int i) {
        savedState = i;
    }

    public static void notifyLevel(int i) {

    }

    public static void resetState() {
        saveState(DEFAULT);
    }

    public int getBitrate() {
        return bitrate;
    }

    public interface BitrateListener {
        void onBitrateChanged(long resourceId, int bitrate);
    }

    public void dispatchEvent(long resourceId, int bitrate) {
        if (listener != null) {
            listener.onBitrateChanged(resourceId, bitrate);
        }
    }

    public void setListener(BitrateListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean selectLevel(int newLevel) {
        // Returning false leaves the level, the bitrate and the saved state untouched.
        if (!(isValidLevel(newLevel) && enabled)) {
            return false;
        } else if (newLevel == level) {
            return false;
        } else {

            if (newLevel != AUTO) {
                setSwitching(true);
            }

            level = newLevel;

            // The bitrate is width times height for the level; for example, QVGA gives 854 * 480 =
            // 409920, and AUTO and DEFAULT give 0.
            if (newLevel == VGA) {
                bitrate = 1280 * 720;
            } else if (newLevel == QVGA) {
                bitrate = 854 * 480;
            } else if (newLevel == HD) {
                bitrate = 1920 * 1080;
            } else if (newLevel == FULLHD) {
                bitrate = 1960 * 1080;
            } else {
                bitrate = DEFAULT;
            }
            saveState(newLevel);
        }
        return true;
    }

    public int getLevel() {
        return level;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOff() {
        return level == DEFAULT;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
        com.huawei.secure.android.common.util.d.b("CustomTrackSelection", "setSwitchResouce: " + switching);
    }
}
