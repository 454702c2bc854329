package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows every activity of the app through the activity lifecycle callbacks and tells its
 * listeners when the app starts (first activity created), goes to the foreground or background
 * (first activity started, last one stopped) and ends (last activity destroyed).
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private final List<AppStateListener> listeners = new ArrayList<>();
    private int startedCount;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addLifecycleListener(AppStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The most recently created activity that is not destroyed yet, or null.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    public boolean isForeground() {
        return isAppForeground();
    }

    /**
     * Passes the app's new night mode on to the observers of DarkModeManager.
     */
    public void onNightModeChanged() {
        DarkModeManager.getInstance().getDarkModeData().setValue(DarkModeUtils.isDarkMode());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        if (activities.size() == 1) {
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppStart();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the top one.
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (AppStateListener listener : new ArrayList<>(listeners)) {
                    listener.onAppBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities.remove(activity) && activities.isEmpty()) {
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppDestroy();
            }
        }
    }

    /**
     * App-wide state changes derived from the activities.
     */
    public interface AppStateListener {
        void onAppStart();

        void onAppDestroy();

        void onAppForeground();

        void onAppBackground();
    }
}
