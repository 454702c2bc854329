/*
 * Shows a non-cancelable dialog saying the account cannot use the service, with exit and
 * change-account buttons. The static isShowing flag stops start from launching a second copy.
 * handleIntent sets the flag, and finish and onDestroy clear it. The screen stays only while
 * LoginHelper reports loginSuccess: onResume, onConfigurationChanged and refreshLoginStatus finish
 * it otherwise. A failed silent login clears that flag through resetHintFlag and closes the
 * screen.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import androidx.core.app.ActivityOptionsCompat;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.AlertDialogFragment;

/**
 * 海外账号无法使用服务的提示页面
 *
 */
public class OverseasAccountHintActivity extends TransparentActivity {

    /**
     * Static so that start can check it before any instance exists.
     */
    private static boolean isShowing = false;
    private AlertDialogFragment dialog;

    /**
     * 启动海外账号提示页面
     *
     * @param context 当前页面
     */
    static void start(Activity context) {
        // A null context, or a copy already showing, starts nothing.
        if (context == null || isShowing) {
            return;
        }

        Intent intent = new Intent(context, OverseasAccountHintActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle animOptions = ActivityOptionsCompat
                .makeCustomAnimation(context, R.anim.no_anim_in, R.anim.no_anim_out).toBundle();
        IntentUtils.safeStartActivity(context, intent, animOptions);
    }

    private static void setShowing(boolean isShowing) {
        OverseasAccountHintActivity.isShowing = isShowing;
    }

    @Override
    protected boolean updateFuncTipStyle() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        // Returns true, unlike AccountDeregisterActivity.
        return true;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // Marked as showing before the dialog is built, so start calls made while it is up are
        // ignored.
        setShowing(true);
        showFuncTip();
    }

    private void showFuncTip() {
        // Only a dialog that is still attached is dismissed before the new one is built.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(OverseasAccountHintActivity.this);
        builder.setTitle(getString(R.string.alert_title));
        builder.setMessage(getString(R.string.overseas_account_no_service));
        // Exit finishes this screen and every stacked activity, then kills the process.
        builder.setNegativeButton(getString(R.string.eixt_app), v -> {
            finish();
            ActivityStack.finishAll();
            Process.killProcess(Process.myPid());
            return true;
        });
        builder.setPositiveButton(getString(R.string.change_account), v -> {
            // Change account tries a silent login, whose result arrives through the listener set
            // in onResume.
            AccountManager.getInstance().loginSilently();
            return true;
        });
        dialog = builder.build();
        dialog.setDialogCancelable(false);
        dialog.updateLayout();
    }

    @Override
    protected void refreshLoginStatus(boolean isDebugMode, boolean isLoginSuccess) {
        super.refreshLoginStatus(isDebugMode, isLoginSuccess);
        // A login status refresh with no pending overseas result closes the hint.
        if (!LoginHelper.getInstance().isLoginSuccess()) {
            finish();
        }
    }

    /**
     * Left empty, so back does not close the screen; only the dialog buttons or a state change do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        // Clears the flag in finish as well as in onDestroy, so start works again as soon as
        // closing begins.
        setShowing(false);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the dialog for the new configuration only while loginSuccess holds.
        if (LoginHelper.getInstance().isLoginSuccess()) {
            showFuncTip();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setShowing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!LoginHelper.getInstance().isLoginSuccess()) {
            finish();
        } else {
            // The listener is set again on each resume; a failed silent login resets LoginHelper's
            // flag, so later checks close the screen too, and then finishes.
            AccountManager.getInstance().setSilentListener(loginSuccess -> {
                if (!loginSuccess) {
                    LoginHelper.getInstance().resetHintFlag();
                    finish();
                }
            });
        }
    }
}
