package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.huawei.cloudtwopizza.storm.middleware.push.PushManager;

/**
 * Whether the app receives push notifications: the stored choice and the push switch.
 */
public final class NotifyUtils {
    private NotifyUtils() {
    }

    /**
     * Stores the choice and applies it. The choice it replaces is kept as the stash, so a forced
     * change (child mode, basic mode) can be undone later.
     */
    public static void setReceiveNotification(boolean enabled) {
        AppPrefs.setReceiveNotificationAbilityStash(AppPrefs.isReceiveNotificationAbility());
        AppPrefs.setReceiveNotificationAbility(enabled);
        updateNotifyState(enabled);
    }

    /**
     * Applies the stored choice again.
     */
    public static void refresh() {
        updateNotifyState(AppPrefs.isReceiveNotificationAbility());
    }

    /**
     * Turns push on or off.
     */
    public static void updateNotifyState(boolean enabled) {
        if (enabled) {
            PushManager.getInstance().turnOnPush(null);
        } else {
            PushManager.getInstance().turnOffPush(null);
        }
    }

    /**
     * Removes the app's notifications from the status bar.
     */
    public static void clearNotifications() {
        Context context = AppContext.getContext();
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }
}
