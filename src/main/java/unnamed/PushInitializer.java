package unnamed;

import android.content.Context;

import com.huawei.hms.push.HmsMessaging;

/**
 * Lets the push SDK start itself, so it fetches and refreshes the push token on its own.
 */
public final class PushInitializer {
    private PushInitializer() {
    }

    public static void initialize() {
        Context context = AppContext.getContext();
        if (context != null) {
            HmsMessaging.getInstance(context).setAutoInitEnabled(true);
        }
    }
}
