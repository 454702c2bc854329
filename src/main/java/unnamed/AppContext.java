/*
 * Keeps the application Context in a static field set by init and exposes it along with values
 * derived from it: cache, files and storage directories, screen size, PackageManager and
 * Resources. Before init these getters return null, 0 or an empty string instead of throwing, and
 * several of them log a verbose message. getContext, get, getAppContext and getInstance all return
 * the same field.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;

public final class AppContext {
    private static Context context;

    public static File getCacheDirectory() {
        if (context != null) {
            return context.getCacheDir();
        }
        return null;
    }

    public static void init(Context context2) {
        // Stores the application context of the argument, not the argument itself, so an Activity
        // passed here is not retained. context2 must be non-null, and a later call replaces the
        // stored value.
        context = context2.getApplicationContext();
    }

    public static File getFilesDirectory() {
        if (context != null) {
            return context.getFilesDir();
        }
        return null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    /**
     * The stored context as Application; null before init or when it is no Application.
     */
    public static Application getApplication() {
        return context instanceof Application ? (Application) context : null;
    }

    public static int getScreenWidth() {
        // Read from the display metrics on each call rather than cached.
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName() {
        // Delegates to AppUtils without touching the stored context, so it does not depend on init
        // here.
        return AppUtils.getVersionName();
    }

    /**
     * The app's external files directory, or its internal files directory when there is none.
     */
    public static String getStorageDir() {
        if (context == null) {
            // Empty string, not null, before init.
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getFilesDirPath() {
        // A missing context and a null files directory both give an empty string.
        if (context == null || context.getFilesDir() == null) {
            return "";
        }
        return context.getFilesDir().getPath();
    }

    public static void stopService(Intent intent) {
        // Logs and does nothing when either is null.
        if (context == null || intent == null) {
            LogManager.verbose("AppContext", "Context or Intent is null");
        } else {
            context.stopService(intent);
        }
    }

    public static PackageManager getPackageManager() {
        if (context == null) {
            LogManager.verbose("AppContext", "Context  is null");
            return null;
        }
        return context.getPackageManager();
    }

    public static Resources getResources() {
        if (context == null) {
            LogManager.verbose("AppContext", "Context  is null");
            return null;
        }
        return context.getResources();
    }
}
