/*
 * Static helpers that adjust an Activity's or Window's system UI visibility flags, bar colours and
 * window flags, each returning early when the activity or window is null. applyStatusBar is the
 * shared path for setBarColors, setStatusBarColor and setLightBarStyle. It ORs the given flags
 * with either the light-status-bar or the layout-stable flag, sets the status bar colour and hides
 * the action bar. Every call to setSystemUiVisibility replaces the previous flag set rather than
 * adding to it.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class StatusBarUtils {

    /**
     * Stable fullscreen layout with both bars hidden; sticky immersive lets a swipe show the bars
     * for a while without clearing these flags.
     */
    public static int getImmersiveFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    private static Window getWindow(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    /**
     * barColor is passed as applyStatusBar's flag argument, so its bits are ORed into the
     * visibility flags; the navigation bar colour changes only when colorId equals the white
     * resource colour.
     */
    public static void setBarColors(Activity activity, int barColor, int colorId, boolean lightStatusBar) {
        Window obtainWindow = getWindow(activity);
        if (obtainWindow == null) {
            return;
        }
        if (colorId == ResourceUtils.getColor(R.color.white)) {
            obtainWindow.setNavigationBarColor(colorId);
        }
        applyStatusBar(activity, barColor, colorId, lightStatusBar);
    }

    public static void setStatusBarColor(Activity activity, boolean useColor, int statusBarColor) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        // With useColor false the status bar turns black and the visibility flags are left as they
        // are; with true, light-status-bar styling is chosen outside dark mode.
        if (useColor) {
            applyStatusBar(activity, 0, statusBarColor, !DarkModeUtils.isDarkMode());
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    public static void setViewHeightToStatusBar(View v) {
        if (v == null) {
            return;
        }
        final int h = DensityUtils.getStatusBarHeight();
        // A status bar height of 0 or less, or missing layout params, leaves the view unchanged.
        if (h <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = h;
        v.setLayoutParams(lp);
    }

    public static void clearTranslucentFlag(Window mWindow) {
        if (mWindow != null) {
            // Clears FLAG_NOT_FOCUSABLE so the window can take key input focus again;
            // setTranslucentFlag sets it.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void setTransparentStatusBar(Window window, int statusBarColor) {
        if (window == null) {
            return;
        }
        int vis;
        // Dark mode keeps the default light icons; otherwise dark icons are requested for a light
        // status bar.
        if (DarkModeUtils.isDarkMode()) {
            vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(ResourceUtils.getColor(R.color.white));
    }

    public static void setFullScreen(Activity activity) {
        Window obtainWindow = getWindow(activity);
        if (obtainWindow == null) {
            return;
        }
        obtainWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Colour 0 is fully transparent, so content laid out behind both bars shows through.
        obtainWindow.setNavigationBarColor(0);
        obtainWindow.setStatusBarColor(0);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private static void applyStatusBar(Activity activity, int newFlags, int statusBarColor, boolean lightStatusBar) {
        Window window = getWindow(activity);
        if (window == null) {
            return;
        }
        int flags;
        if (lightStatusBar) {
            flags = newFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags = newFlags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static void setTranslucentFlag(Window mWindow) {
        if (mWindow != null) {
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void setLightBarStyle(Activity activity) {
        applyStatusBar(activity, 0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
    }

    public static void setImmersiveMode(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(getImmersiveFlags());
    }

    public static void setImmersiveStickyMode(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(getImmersiveFlags());
    }

    public static void setTransparentBars(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(Color.BLACK);
    }

}
