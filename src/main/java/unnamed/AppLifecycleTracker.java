package unnamed;

import android.app.Activity;

/**
 * The app's top screen and whether the app is in the background, as ActivityStack follows them.
 */
public final class AppLifecycleTracker {
    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    private AppLifecycleTracker() {
    }

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public boolean isBackground() {
        return !ActivityStack.getInstance().isForeground();
    }
}
