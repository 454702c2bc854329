/*
 * Reads the system secure setting childmode_status and reacts when it changes while the app runs.
 * isChildModeEnabled returns true only for value 1, and it passes every read to handleChildMode.
 * handleChildMode keeps the first value seen in childModeStatus as a baseline. A later, different
 * value, seen outside a function lock and while no splash or privacy screen is on top, reopens the
 * main activity and, when logged in, queues a privacy sign check. One shared instance holds the
 * baseline, so every caller of isChildModeEnabled feeds the same detection.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import android.content.Context;
import android.provider.Settings;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.PrivacyChangeActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyContentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.FunctionLockUtil;
import unnamed.LoginState;
import unnamed.PrivacySignChecker;

public class ChildModeManager {
    private static final ChildModeManager instance = new ChildModeManager();
    /**
     * -1 means no value seen yet; after that it holds the first value read, then the last value
     * acted on.
     */
    private int childModeStatus = -1;

    private ChildModeManager() {
    }

    public static ChildModeManager getInstance() {
        return instance;
    }

    public boolean isChildModeEnabled() {
        Context context = AppContext.getContext();

        if (context != null) {
            // A missing setting reads as 0, which counts as not enabled.
            int childModeStatus = Settings.Secure.getInt(context.getContentResolver(),
                    "childmode_status", 0);
            handleChildMode(childModeStatus);
            if (childModeStatus == 1) {
                return true;
            }
        }

        return false;
    }

    private void handleChildMode(int childModeStatus) {
        // While locked, readings are dropped entirely, including the first one, so the baseline
        // can stay unset.
        if (FunctionLockUtil.isLocked()) {
            return;
        }

        // The first reading only records the baseline and never reopens anything.
        if (this.childModeStatus == -1) {
            this.childModeStatus = childModeStatus;
            return;
        }

        // Changes seen while splash or a privacy screen is on top return without updating the
        // baseline, so a later read with another screen on top still acts on them.
        if (ActivityStack.getActivity(ActivityStack.getCount() - 1) instanceof PrivacyActivity) {
            return;
        }

        if (ActivityStack.getActivity(ActivityStack.getCount() - 1) instanceof SplashActivity) {
            return;
        }
        if (ActivityStack.getActivity(ActivityStack.getCount() - 1) instanceof PrivacyChangeActivity) {
            return;
        }

        if (ActivityStack.getActivity(ActivityStack.getCount() - 1) instanceof PrivacyContentActivity) {
            return;
        }

        // An unchanged value needs nothing.
        if (this.childModeStatus == childModeStatus) {
            return;
        }

        // The sign check is queued before the early returns below, so it runs for a logged-in user
        // even when the reopen is skipped.
        if (AccountLoginGuard.isLoggedIn()) {
            LoginState loginState = AccountManager.getInstance().getStateSnapshot();
            String userId = loginState.getUserId();
            PrivacySignChecker privacySignChecker = new PrivacySignChecker(userId, false, null);
            ThreadPoolUtil.submitEmergency(privacySignChecker);
        }

        // App层设置成未成年人模式，系统设置打开未成年人模式，app层保持原样(不走退出)
        if (childModeStatus == 1 && !AccountLoginGuard.isLoggedIn()
                && AppPrefs.isOpenChildModel()) {
            return;
        }

        // A logged-in child account is already restricted, so system child mode turning on leaves
        // the baseline and screens unchanged; for example, baseline 0 with reading 1 returns here
        // and keeps 0.
        if (childModeStatus == 1 && AccountLoginGuard.isLoggedIn()) {
            LoginState loginState = AccountManager.getInstance().getStateSnapshot();
            if (loginState.isChildUser()) {
                return;
            }
        }

        // The baseline changes only when acting. For example, baseline 0 then reading 1 for a
        // logged-out user with the app setting off stores 1 and reopens the main activity.
        this.childModeStatus = childModeStatus;

        Context mContext = AppContext.getContext();
        if (mContext != null) {
            ContextUtil.openMainActivity(mContext);
        }
    }
}
