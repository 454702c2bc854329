/*
 * Static helpers gate features on the account state held by AccountManager. They cover a login
 * check that falls back to a login prompt or a network toast, the deregister flow, a real-name
 * check callback and the restricted-mode decision. The deregister flow logs out, stops audio
 * playback and opens AccountDeregisterActivity in its account-missing form.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.NetworkUtil;
import unnamed.RealNameCallback;
import unnamed.ToastUtils;

public class AccountLoginGuard {
    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public static boolean checkLoginOrNetwork() {
        if (isLoggedIn()) {
            return true;
        }
        // A network type of -1 is treated as no connection: a toast shows and no login starts.
        // Both branches return false, so only a user already logged in passes.
        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showLongToast(R.string.net_error_reminder);
            return false;
        }
        AccountManager.getInstance().loginInternal(false);
        return false;
    }

    public static void startAccountDeregister() {
        if (!isLoggedIn()) {
            return;
        }

        // Returns early when not logged in, so repeated calls do nothing; logout happens before
        // the screen opens.
        AccountManager.getInstance().logout(true);
        Context context = AppContext.getContext();
        // Without an application context, neither the audio stop nor the screen start happens.
        if (context != null) {
            Intent stopAudio = new Intent(context, AudioPlayService.class);
            context.stopService(stopAudio);
            IntentUtils.safeStartActivity(context, AccountDeregisterActivity.createIntent(context, true));
        }
    }

    public static void addRealNameListener(RealNameListener listener) {
        AccountManager.getInstance().checkRealName(loginStatus -> {
            // Statuses other than real-name and logout are ignored; logout goes through
            // checkLoginOrNetwork, which may start login.
            if (loginStatus == RealNameCallback.RealNameStatus.REAL_NAME) {
                listener.onRealName();
            } else if (loginStatus == RealNameCallback.RealNameStatus.LOGOUT) {
                checkLoginOrNetwork();
            }
        });
    }

    /**
     * 是否开启未成年人模式,优先判断系统设置,系统设置未开启则进行手动登录判断
     *
     * @return true为未成年人模式
     */
    public static boolean isRestricted() {
        // System child mode wins first. A logged-out user then falls back to the stored app
        // setting, and a logged-in user is restricted if the account is a child account or that
        // setting is on. The system read also feeds ChildModeManager's change detection.
        if (ChildModeManager.getInstance().isChildModeEnabled()) {
            return true;
        }
        boolean isLogin = isLoggedIn();
        if (!isLogin) {
            return AppPrefs.isOpenChildModel();
        }

        if (AccountManager.getInstance().getStateSnapshot().isChildUser()) {
            return true;
        }
        return AppPrefs.isOpenChildModel();
    }

    public interface RealNameListener {
        void onRealName();
    }
}
