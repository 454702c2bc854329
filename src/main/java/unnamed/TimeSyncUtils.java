/*
 * Keeps one process-wide clock aligned to an externally supplied time. syncTime stores the
 * difference between that time and SystemClock.elapsedRealtime, and getSyncedTime adds it back to
 * the current elapsed time, so the result keeps advancing even if the wall clock is changed. Until
 * a sync happens, or after reset, callers get System.currentTimeMillis.
 */
package unnamed;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeSyncUtils {
    private static final TimeSyncUtils instance = new TimeSyncUtils();
    private long syncOffset = 0;
    private boolean synced = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    
    private TimeSyncUtils() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    public static TimeSyncUtils getInstance() {
        return instance;
    }
    
    public long getSyncedTime() {
        if (!isSynced()) {
            LogManager.info("TimeSyncUtils", "time is not synced, return local time");
            return System.currentTimeMillis();
        } else {
            LogManager.verbose("TimeSyncUtils", "time is synced, return system time");
            long systemTime = SystemClock.elapsedRealtime();
            synchronized (this) {
                // synced is checked again under the lock because reset may run after isSynced
                // returned true; in that case the local clock is returned.
                if (synced) {
                    return systemTime + syncOffset;
                }
            }
            return System.currentTimeMillis();
        }
    }
    
    public void syncTime(long tdaTime) {
        LogManager.info("TimeSyncUtils", "syncTime: " + tdaTime);
        synchronized(this) {
            reset();
            long systemTime = SystemClock.elapsedRealtime();
            // Example: tdaTime 1,000,000 with elapsed time 400 gives an offset of 999,600, so 100
            // ms later getSyncedTime returns 1,000,100.
            syncOffset = tdaTime - systemTime;
            synced = true;
        }
    }
    
    public boolean isSynced() {
        synchronized(this) {
            return synced;
        }
    }
    
    public void reset() {
        synchronized(this) {
            synced = false;
            syncOffset = 0;
        }
    }
}
