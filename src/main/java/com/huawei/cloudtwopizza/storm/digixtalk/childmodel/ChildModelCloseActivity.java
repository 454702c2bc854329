/*
 * Screen that turns child mode off after the password is entered, built on BaseCheckActivity. Its
 * updateFuncTipStyle override clears the child-mode flag and stored password and turns event
 * tracking off. It also shows a toast, opens the main activity and applies the stashed
 * notification setting. Last, it submits a privacy sign check on ThreadPoolUtil's emergency path,
 * choosing the account-based or guest checker depending on login state.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base.BaseCheckActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import unnamed.AppPrefs;
import unnamed.EventTracker;
import unnamed.GuestPrivacySignChecker;
import unnamed.NotifyUtils;
import unnamed.PrivacySignChecker;
import unnamed.ToastUtils;

/**
 * 摘要 : 关闭儿童模式
 */
public class ChildModelCloseActivity extends BaseCheckActivity {
    @Override
    protected String checkFuncTip() {
        return getString(R.string.input_password);
    }

    @Override
    protected String inflateContentLayout() {
        return getString(R.string.input_password);
    }

    @Override
    protected boolean showFuncTip() {
        // Returns true, unlike ChildModelCheckActivity.
        return true;
    }

    @Override
    protected void updateFuncTipStyle() {
        AppPrefs.setOpenChildModel(false);
        // The stored password is cleared as well, so turning child mode on again requires a new
        // one through ChildModelPasswordActivity.
        AppPrefs.setChildModelPassword((String) null);
        // This undoes ChildModelPasswordActivity, which turns tracking on when child mode starts.
        EventTracker.setTrackingEnabled(false);
        ToastUtils.showShortToast(R.string.turn_off_child_model);
        ContextUtil.openMainActivity(this);
        // Turning child mode on sets notifications to false, and here the value kept in AppPrefs'
        // stash is applied instead of a fixed true.
        NotifyUtils.setReceiveNotification(AppPrefs.isReceiveNotificationAbilityStash());
        // A logged-in user gets a PrivacySignChecker with their user id, and the false and null
        // arguments are passed as they stand; a guest gets GuestPrivacySignChecker.
        ThreadPoolUtil.submitEmergency(AccountLoginGuard.isLoggedIn()
                ? new PrivacySignChecker(AccountManager.getInstance().getStateSnapshot().getUserId(), false, null)
                : new GuestPrivacySignChecker());
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, ChildModelCloseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}
