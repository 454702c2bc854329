/*
 * Transparent activity without a toolbar that shows a non-cancelable loading dialog while
 * LoginManager reports that a login is in progress. On any login event or account update it
 * dismisses the dialog and finishes. A back press only dismisses the dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

import android.app.AlertDialog;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import unnamed.ResourceUtils;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;

public class LoginLoadingActivity extends TransparentActivity {
    private AlertDialog loadingDialog;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void onBackPressed() {
        dismissLoading();
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown first and then dismissed again right away if no login is running. In
        // that case the activity remains open without the dialog.
        showLoading();
        if (!LoginManager.getInstance().isLoggingIn()) {
            onBackPressed();
        }
    }

    private void showLoading() {
        // The dialog is created once and reused. The isShowing check stops repeated onResume calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(ResourceUtils.getString(R.string.loading_message));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoginEvent(LoginEvent event) {
        dismissLoading();
        finish();
    }

    @Override
    public void onAccountUpdated(AccountEntity accountEntity) {
        dismissLoading();
        finish();
    }
}
