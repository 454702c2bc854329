package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Reads the night mode from the application's current Configuration.uiMode.
 */
public final class DarkModeUtils {
    private DarkModeUtils() {
    }

    public static boolean isDarkMode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode() {
        return isDarkMode();
    }

    public static boolean isEnabled() {
        return isDarkMode();
    }

    /**
     * Light status-bar icons in dark mode, dark icons otherwise, on the given decor view.
     */
    public static void applyDarkMode(View decorView, boolean dark) {
        if (decorView == null) {
            return;
        }
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
