package unnamed;

import android.os.SystemClock;

/**
 * Tells whether a click follows the last accepted click too closely. An accepted click starts a
 * new interval; a rejected one does not.
 */
public final class ClickFilter {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    private ClickFilter() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
