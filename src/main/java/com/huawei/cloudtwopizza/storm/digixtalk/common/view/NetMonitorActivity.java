/*
 * Shows or hides a network-error dialog each time the activity resumes, based on the current
 * network type. A type other than 0 counts as connected and goes to onStateChanged, which
 * dismisses the dialog; type 0 goes to onStateReset, which shows it. One dialog is built on first
 * need and kept in a field, so later resumes reuse it. onDestroy also dismisses the dialog if it
 * is still showing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.CommonDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.DialogBuilder;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;

public abstract class NetMonitorActivity extends BaseActivity {
    private CommonDialog netErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStateChanged(int state) {
        checkPrivacyPrompt();
    }

    @Override
    public void onStateReset() {
       showNetErrorDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A network type of 0 from NetworkUtil is read as "no connection"; any other value counts
        // as connected.
        if (isNetworkConnected2()) {
            onStateChanged(NetworkUtil.getNetworkType());
        } else {
            onStateReset();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog while the activity is torn down, so it is not left showing on a
        // destroyed window.
        checkPrivacyPrompt();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void checkPrivacyPrompt() {
        if (netErrorDialog != null && netErrorDialog.isShowing()) {
            netErrorDialog.dismiss();
        }
    }

    protected boolean isNetworkConnected2() {
        int netWorkerTypeId = NetworkUtil.getNetworkType();
        return netWorkerTypeId != 0;
    }

    public void showNetErrorDialog() {
        // The dialog is built once per activity instance and reused on later resumes; its button
        // listener retries through NetRetryListener.
        if (netErrorDialog == null) {
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle(getString(R.string.network_error_title));
            builder.setContent(getString(R.string.network_error_content));
            builder.setButtonText(getString(R.string.network_setting));
            builder.setPrimaryColor(getColor(R.color.alert_button));
            builder.setSecondaryColor(getColor(R.color.default_title_color));
            netErrorDialog = new CommonDialog(this, new NetRetryListener(this),builder,true);
        }
        // The showing check keeps repeated offline resumes from calling show on a dialog that is
        // already visible.
        if (!netErrorDialog.isShowing()) netErrorDialog.show();
    }

}
