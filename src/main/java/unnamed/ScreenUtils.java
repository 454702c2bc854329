/*
 * Reads layout direction, orientation and display sizes in pixels from the application context.
 * When the context or window service is missing, the methods fall back to LTR for direction, false
 * for landscape and RTL, and 0 for sizes. Window sizes get WindowManager through
 * SystemServiceUtils, while screen sizes go through getDisplayMetrics and can ask for the real
 * display size.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.LayoutDirection;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getLayoutDirection2() {
        Context context = AppContext.getContext();
        if (context == null) {
            return LayoutDirection.LTR;
        }
        return context.getResources().getConfiguration().getLayoutDirection();
    }

    private static DisplayMetrics getDisplayMetrics(boolean isRealMetrics) {
        Context context = AppContext.getContext();
        // A missing context or service returns an empty DisplayMetrics, whose width and height
        // read 0.
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm == null) {
            return dm;
        }

        // getRealMetrics reports the whole display, including areas taken by system bars, while
        // getMetrics reports the area available to the app.
        if (isRealMetrics) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    public static boolean isLandscape(Context context) {
        boolean landscape = false;
        // A null context, resources or configuration gives false.
        if (context != null && context.getResources() != null) {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            if (config == null) {
                return landscape;
            }

            landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return landscape;
    }

    public static int getWindowHeight() {
        WindowManager wm = SystemServiceUtils.getAppSystemService(Context.WINDOW_SERVICE, WindowManager.class);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenHeight() {
        // Defaults to the app area rather than the real display size.
        return getScreenHeight(false);
    }

    public static int getScreenHeight(boolean isRealMetrics) {
        DisplayMetrics dm = getDisplayMetrics(isRealMetrics);
        return dm.heightPixels;
    }

    public static int getWindowWidth() {
        WindowManager wm = SystemServiceUtils.getAppSystemService(Context.WINDOW_SERVICE, WindowManager.class);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(false);
    }

    public static int getScreenWidth(boolean isRealMetrics) {
        DisplayMetrics dm = getDisplayMetrics(isRealMetrics);
        return dm.widthPixels;
    }

    public static boolean isRtl() {
        // Without a context the direction falls back to LTR, so this returns false.
        return ScreenUtils.getLayoutDirection2() == LayoutDirection.RTL;
    }
}
