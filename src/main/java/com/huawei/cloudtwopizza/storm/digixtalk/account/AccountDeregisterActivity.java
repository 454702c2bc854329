/*
 * Shows a non-cancelable dialog on a transparent activity for one of two account cases, chosen by
 * an intent extra: the account no longer exists, or the login has expired. createIntent stores the
 * flag, and handleIntent reads it into isDeregister. onConfigurationChanged reads the same field
 * to rebuild the matching dialog. Both dialog builders first dismiss whatever the shared dialog
 * field holds, so only one dialog is kept. The button handlers hand off to AccountManager, open
 * the main activity, or end the process.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AlertDialogFragment;
import unnamed.AppConfig;
import unnamed.ResourceUtils;

public class AccountDeregisterActivity extends TransparentActivity {

    /**
     * createIntent and handleIntent must both use this key, or the flag reads as false.
     */
    private static final String KEY_IS_ACCOUNT_DEREGISTER = "KeyIsAccountDeregister";

    private AlertDialogFragment dialog;
    /**
     * Kept so that a configuration change rebuilds the same kind of dialog that handleIntent
     * chose; the default gives the expired-login dialog.
     */
    private boolean isDeregister = false;

    /**
     * 创建跳转意图，区分注销状态还是登录失效状态
     *
     * @param isDeregister 是否为注销状态
     * @return 跳转意图
     */
    public static Intent createIntent(Context context, boolean isDeregister) {
        Intent intent = new Intent(context, AccountDeregisterActivity.class);
        intent.putExtra(KEY_IS_ACCOUNT_DEREGISTER, isDeregister);
        // SINGLE_TOP with CLEAR_TOP makes a running instance receive the new intent, with any
        // activities above it closed, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // A context that is not an Activity, such as the application context used by
        // AccountLoginGuard, has no task to start into, so NEW_TASK is added or the platform
        // rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected boolean requiresLogin() {
        // Returns false, unlike OverseasAccountHintActivity, since the deregister path logs out
        // before it opens this screen.
        return false;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        super.handleIntent(savedInstanceState, intent);
        // A missing extra reads as false and gives the expired-login dialog.
        isDeregister = intent.getBooleanExtra(KEY_IS_ACCOUNT_DEREGISTER, false);
        if (isDeregister) {
            showFuncTip();
        } else {
            inflateContentLayout();
        }
    }

    private void inflateContentLayout() {
        // A configuration change calls this again, so any earlier dialog is dismissed and dropped
        // first.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setMessage(ResourceUtils.getStringById(R.string.lib_login_expire_login_info));
        builder.setPositiveButton(ResourceUtils.getStringById(R.string.confirm), view -> {
            // Confirm starts login again through AccountManager; cancel logs out instead.
            AccountManager.getInstance().loginInternal(false);
            return false;
        });
        builder.setNegativeButton(ResourceUtils.getStringById(R.string.cancel), view -> {
            AccountManager.getInstance().logout(true);
            return false;
        });

        dialog = builder.build();
        // Not cancelable, so the dialog stays until one of its buttons is used.
        dialog.setDialogCancelable(false);
        dialog.updateLayout();
    }

    private void showFuncTip() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        final AlertTemple temple = new AlertTemple(ResourceUtils.getStringById(R.string.account_not_exist));
        temple.setPositiveText(ResourceUtils.getStringById(R.string.my_login));
        temple.setNegativeText(ResourceUtils.getStringById(R.string.video_close));
        // Login clears debug mode, brings up the main activity and then starts login.
        temple.setPositiveClick(dialog -> {
            AppConfig.getInstance().setDebugMode(false);
            ContextUtil.openMainActivity(AccountDeregisterActivity.this);
            AccountManager.getInstance().loginInternal(false);
        });
        temple.setNegativeClick(v -> {
            // Close clears debug mode, finishes every activity in ActivityStack and kills this
            // process, so the app exits fully.
            AppConfig.getInstance().setDebugMode(false);
            ActivityStack.finishAll();
            Process.killProcess(Process.myPid());
        });

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.applyTemplate(temple);
        dialog = builder.build();
        dialog.setDialogCancelable(false);
        dialog.updateLayout();
    }

    @Override
    protected void refreshLoginStatus(boolean isDebugMode, boolean isLoginSuccess) {
        super.refreshLoginStatus(isDebugMode, isLoginSuccess);
        // When the base class reports debug mode, the flag is cleared and this screen closes
        // without a choice.
        if (isDebugMode) {
            AppConfig.getInstance().setDebugMode(false);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the dialog for the new configuration, picking the same variant as handleIntent
        // did.
        if (isDeregister) {
            showFuncTip();
        } else {
            inflateContentLayout();
        }
    }
}
