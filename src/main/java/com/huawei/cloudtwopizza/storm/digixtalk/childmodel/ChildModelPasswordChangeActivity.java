/*
 * Screen that sets a new child-mode password, reached from ChildModelCheckActivity. When both
 * entries match, it stores the password, keeps child mode on, shows a success toast and returns to
 * ChildModelActivity. A mismatch shows a toast and calls updateFuncTipStyle without saving
 * anything.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base.BasePasswordActivity;

import unnamed.AppPrefs;
import unnamed.ToastUtils;

/**
 * 摘要 : 重置儿童模式密码
 */
public class ChildModelPasswordChangeActivity extends BasePasswordActivity {

    @Override
    protected String showFuncTip() {
        return getString(R.string.change_password);
    }

    @Override
    protected void onPasswordsEntered(String firstPassword, String secondPassword) {
        // The comparison is exact and case-sensitive, and a mismatch leaves the old password in
        // place.
        if (secondPassword.equals(firstPassword)) {
            AppPrefs.setChildModelPassword(secondPassword);
            // Child mode is set on again, but unlike ChildModelPasswordActivity, tracking and
            // notifications are left as they are.
            AppPrefs.setOpenChildModel(true);
            ToastUtils.showShortToast(R.string.child_model_password_changed_success);
            // If a status screen is already in the task, CLEAR_TOP in ChildModelActivity.start
            // removes this screen and the check screen above it.
            ChildModelActivity.start(this);
        } else {
            ToastUtils.showShortToast(R.string.password_inconsistency);
            updateFuncTipStyle();
        }
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, ChildModelPasswordChangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}
