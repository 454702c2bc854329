/*
 * Shows a non-cancelable hint dialog with exit and set buttons. Exit finishes every activity in
 * ActivityStack and kills the process. Set opens the HMS account settings when HMS is available,
 * and otherwise makes an SDK call whose callback starts a login through LoginManager. The activity
 * closes on a close request, on an account update, or on a login event whose code is not
 * 310000000.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.AlertDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils2;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.b.e_2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class OverseasAccountHintActivity extends TransparentActivity {
    private AlertDialog hintDialog;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * The empty body means back presses do nothing here, even though isBackEnabled returns true.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initContent(Bundle savedState, SafeIntent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.overseas_un_support_login));
        builder.setNegativeButton(getString(R.string.exit),
            dialog -> {
                finish();
                ActivityStack.finishAll();
                // The process is killed only after all activities are finished, so no activity in
                // ActivityStack is left in the back stack.
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                return true;
            });
        builder.setPositiveButton(getString(R.string.set),
            dialog -> {
                openAccountSettings();
                return true;
            });
        // The dialog is made non-cancelable, so only its two buttons act on it.
        hintDialog = builder.create();
        hintDialog.setCancelable(false);
        hintDialog.show();
        hintDialog.updateLayoutParams();
    }

    private void openAccountSettings() {
        if (DeviceUtils2.isHmsAvailable()) {
            Intent intent = new Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS");
            // Pinning the package to the HMS package name means only that app can handle the
            // settings action.
            intent.setPackage(HMSPackageManager.getInstance(this).getHMSPackageName());
            IntentUtils.safeStartActivity(this, intent);
        } else {
            // The callback ignores its result and always starts a login with true.
            e_2.a(this, result -> {
                LoginManager.getInstance().login(true);
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onLoginEvent(LoginEvent loginEvent) {
        // A login event with code 310000000 leaves the hint open; any other code closes it.
        if (loginEvent.getCode() != 310000000) {
            finish();
        }
    }

    @Override
    public void onAccountUpdated(AccountEntity accountEntity) {
        finish();
    }
}
