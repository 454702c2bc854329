/*
 * Handles push events: a message is dropped while the function lock or the account restriction is
 * active, and otherwise goes to PushMessageHandler2; a non-empty new token refreshes the
 * notification state and is handed to a background task.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.middleware.push.PushMessageListener;
import com.huawei.secure.android.common.intent.SafeBundle;

public class PushTokenListener implements PushMessageListener {


    @Override
    public void onMessage(String message) {
        // Both checks come before any parsing, so a locked or restricted state processes no
        // message at all.
        if (FunctionLockUtil.isLocked() || AccountLoginGuard.isRestricted()) {
            return;
        }

        PushMessageHandler2.handleMessage(message);
    }

    @Override
    public void onNewToken(String s, SafeBundle extra) {
        if (StringUtils.isEmpty(s)) {
            LogManager.verbose("HwPushMsgService", "Why is token empty?");
            return;
        }
        NotifyUtils.updateNotifyState(AppPrefs.isReceiveNotificationAbility());
        // Submitting to the pool lets onNewToken return without waiting for the token work.
        ThreadPoolUtil.submitNormal(new PushTokenRunnable(s, "1"));
    }
}
