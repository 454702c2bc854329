/*
 * Forwards each analytics report through one shared instance to HiAnalyticsTracker, and at most
 * once per 24 hours also calls sendMainTenReport2. Creating the instance for the first time
 * initialises the ServiceLocator singleton.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class ThrottledReporter {
    private static final String logTag = "p90";
    @SuppressLint("StaticFieldLeak")
    private static ThrottledReporter instance;
    private long lastReportTime = 0;

    public static synchronized ThrottledReporter getInstance() {
        if (instance == null) {
            instance = new ThrottledReporter();
        }
        return instance;
    }

    ThrottledReporter() {
        ServiceLocator.getInstance().init();
    }

    // True at most once a day; the first call only records the time.
    private boolean isReportDue() {
        boolean z = false;
        if (lastReportTime != 0) {
            long timeSpan = System.currentTimeMillis() - lastReportTime;
            // 86400000 ms is 24 hours. A negative span means the clock went backwards, which also
            // counts as due and restarts the window.
            if (timeSpan >= 86400000L || timeSpan < 0) {
                lastReportTime = System.currentTimeMillis();
                z = true;
            }
        } else {
            lastReportTime = System.currentTimeMillis();
        }
        return z;
    }

    public void report(Context context, int chcnnel, int type, String appSystem, String appVer, String oaid, String agcgwToken, String pkgName, String[] tags, String returnCode, String keyID) {
        if (context == null) {
            LogManager.debug(logTag, "context is null.", true);
            return;
        }
        HiAnalyticsTracker.getInstance().report(context, chcnnel, type, appSystem, appVer, oaid, agcgwToken, pkgName, tags, returnCode, keyID);
        // The first report only starts the clock, so the extra call happens on a later report at
        // least a day afterwards.
        if (isReportDue()) {
            HiAnalyticsTracker.getInstance().sendMainTenReport2();
        }
    }
}
