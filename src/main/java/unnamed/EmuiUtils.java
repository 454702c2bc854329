package unnamed;

import android.text.TextUtils;

/**
 * Whether the device runs EMUI, read from the system property that EMUI sets.
 */
public final class EmuiUtils {
    private EmuiUtils() {
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(SystemPropertyReader.getString("ro.build.version.emui", ""));
    }
}
