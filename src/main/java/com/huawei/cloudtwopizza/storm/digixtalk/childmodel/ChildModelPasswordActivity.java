/*
 * Screen that sets the child-mode password and turns child mode on, built on BasePasswordActivity,
 * which supplies both entries. When the two entries match, it stores the password, sets the flag,
 * turns event tracking on, shows a toast, opens the main activity and turns notifications off. On
 * a mismatch it shows a toast and calls the inherited updateFuncTipStyle.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base.BasePasswordActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;

import unnamed.AppPrefs;
import unnamed.EventTracker;
import unnamed.NotifyUtils;
import unnamed.ToastUtils;

/**
 * 摘要 : 设置儿童模式密码
 */
public class ChildModelPasswordActivity extends BasePasswordActivity {

    @Override
    protected String showFuncTip() {
        return getString(R.string.set_password);
    }

    @Override
    protected void onPasswordsEntered(String firstPassword, String secondPassword) {
        // The comparison is exact and case-sensitive, so "1234" against "1243" fails, and
        // secondPassword must not be null.
        if (secondPassword.equals(firstPassword)) {
            AppPrefs.setChildModelPassword(secondPassword);
            AppPrefs.setOpenChildModel(true);
            EventTracker.setTrackingEnabled(true);
            ToastUtils.showShortToast(R.string.turn_on_child_model);
            ContextUtil.openMainActivity(this);
            // Notifications stay off while child mode is on, and ChildModelCloseActivity later
            // restores them from the stash.
            NotifyUtils.setReceiveNotification(false);
        } else {
            // Nothing is saved on a mismatch, so child mode keeps its previous state.
            ToastUtils.showShortToast(R.string.password_inconsistency);
            updateFuncTipStyle();
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, ChildModelPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}
