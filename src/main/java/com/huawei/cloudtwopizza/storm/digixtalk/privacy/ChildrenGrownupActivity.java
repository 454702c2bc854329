/*
 * Hosts the minor/adult question in a transparent activity. handleIntent styles the status bar and
 * shows ChildrenGrownupDialog. The dialog's dismiss listener submits a PrivacySignChecker, with an
 * AppLevelCheckCallback, for the current user if someone is logged in, and then finishes the
 * activity. Back presses are swallowed, so the dialog is the only way out.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.DarkModeUtils;
import unnamed.PrivacySignChecker;
import unnamed.ResourceUtils;

public class ChildrenGrownupActivity extends TransparentActivity {
    private ChildrenGrownupDialog dialog;

    private void showFuncTip() {
        // Any dialog already shown by an earlier call is dismissed first, so repeated calls never
        // leave two dialogs stacked.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // The lambda parameter shadows the field and is not used; ChildrenGrownupDialog.dismiss
        // calls this listener with null.
        dialog = new ChildrenGrownupDialog(dialog -> {
            if (AccountLoginGuard.isLoggedIn()) {
                ThreadPoolUtil.submitEmergency(new PrivacySignChecker(AccountManager.getInstance().getStateSnapshot().getUserId(), true, new AppLevelCheckCallback(this)));
            }
            // finish runs whether or not the check was submitted. The check runs on the thread
            // pool and can complete after this activity is gone.
            finish();
        });
        dialog.show(getSupportFragmentManager(), "ChildrenGrownupDialog");
    }

    @Override
    protected boolean requiresLogin() {
        // No login is required, so guests can also answer the question.
        return false;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChildrenGrownupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context needs NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        super.handleIntent(savedInstanceState, intent);
        setStatusBarLight(ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        showFuncTip();
    }

    /**
     * Left empty so the back key cannot close the screen without an answer.
     */
    @Override
    public void onBackPressed() {

    }
}
