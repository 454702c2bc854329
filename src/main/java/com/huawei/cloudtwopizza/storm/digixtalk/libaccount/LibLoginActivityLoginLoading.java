/*
 * Transparent activity that shows a non-cancelable loading dialog for as long as the login state
 * is LOGGING_IN. Its LiveData observer backs out on a null state or any other level. Every back
 * press dismisses the dialog first.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;

import unnamed.LoginLevel;
import unnamed.LoginState;
import unnamed.ResourceUtils;

public class LibLoginActivityLoginLoading extends LibLoginBaseTransparentActivity {
    private AlertDialog loadingDialog;

    /**
     * LiveData delivers the current value when observation starts, so opening this page while not
     * logging in closes it straight away.
     */
    private final Observer<LoginState> loginStateObserver = (loginState) -> {
        if (loginState == null) {
            onBackPressed();
            return;
        }

        LoginLevel state = loginState.getLoginState();
        if (state != LoginLevel.LOGGING_IN) {
            onBackPressed();
        }
    };

    @Override
    protected boolean isBackOnTapOutside() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed before the activity goes away, so it does not outlive its
        // window.
        dismissDialog();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().getLoginLiveData().observe(this, loginStateObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Shown on every resume; showDialog neither builds nor shows it again when it already
        // exists or is visible.
        showDialog();
    }

    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void showDialog() {
        // Created once and kept; non-cancelable, so the user cannot dismiss it on its own.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(ResourceUtils.getString(R.string.lib_login_logging_in));
        }

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

}
