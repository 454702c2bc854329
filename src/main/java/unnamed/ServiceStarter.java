package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an intent to a service of the app from the application context.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    /**
     * A null context or intent, or a start the system refuses (a background start), only logs.
     */
    public static void start(Intent intent) {
        Context context = AppContext.getContext();
        if (context == null || intent == null) {
            LogManager.verbose("ServiceStarter", "Context or Intent is null");
            return;
        }
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            LogManager.warn("ServiceStarter", "start service refused");
        }
    }
}
