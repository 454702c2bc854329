/*
 * Abstract base activity that shows a network-error dialog while there is no connection and hides
 * it once one returns. On every resume it asks NetworkStateMonitor for the current network type
 * and either dismisses or shows the dialog. The connectivity callbacks onNetworkConnected and
 * onNetworkDisconnected do the same as the state changes. The dialog is built once, on the first
 * show, and reused after that. Its positive action opens Wi-Fi settings, its negative action
 * finishes all activities through ActivityStack, and onDestroy dismisses it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.NetworkStateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WifiSettingsUtils;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

import unnamed.CommonDialog2;
import unnamed.TextStyle;

public abstract class NetMonitorActivity<T extends ProxyPresenter> extends BasePresenterActivity<T> {

    /**
     * Null until the first showNetErrorDialog call, then kept for the activity's lifetime, which
     * is why every use checks for null first.
     */
    private CommonDialog2 netErrorDialog;

    /**
     * 关闭网络异常弹窗
     */
    public void inflateContentLayout() {
        // Does nothing if the dialog was never created or is already hidden, so callers can invoke
        // it on any connectivity event.
        if (netErrorDialog != null && netErrorDialog.isShowing()) {
            netErrorDialog.dismiss();
        }
    }

    /**
     * 当前是否有网络连接
     */
    protected boolean checkFuncTip() {
        // A network type of -1 counts as no connection, and any other value counts as connected.
        return NetworkStateMonitor.getInstance().getNetworkType() != -1;
    }

    public boolean isNetErrorDialogShowing() {
        return netErrorDialog != null && netErrorDialog.isShowing();
    }

    public void showNetErrorDialog() {
        // Styling and listeners are set only on first creation, so later calls just re-show the
        // same instance.
        if (netErrorDialog == null) {
            TextStyle style = new TextStyle();
            style.setSecondaryText(getString(R.string.net_error_reminder));
            style.setTertiaryText(getString(R.string.net_error_setting));
            style.setActionText(getString(R.string.quit_app));
            style.setSecondaryColor(getColor(R.color.blue_007DFF));
            style.setPrimaryColor(getColor(R.color.red_F4111B));
            style.setEnabled(false);
            netErrorDialog = new CommonDialog2(this, new CommonDialog2.DialogClickListener() {
                @Override
                public void onPositive(View v) {
                    WifiSettingsUtils.openWifiSettings(NetMonitorActivity.this);
                }

                @Override
                public void onNegative(View v) {
                    // The negative action calls ActivityStack.finishAll and pairs with the quit
                    // label set above.
                    ActivityStack.finishAll();
                }
            }, style, true);
        }
        // This guard keeps repeated disconnect events from calling show on a dialog that is
        // already visible.
        if (!netErrorDialog.isShowing()) {
            netErrorDialog.show();
        }
    }

    @Override
    public void onNetworkConnected(int networkType) {
        inflateContentLayout();
    }

    @Override
    public void onNetworkDisconnected() {
        showNetErrorDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on each resume, so the dialog matches the current connectivity when the
        // user comes back to this screen.
        if (checkFuncTip()) {
            inflateContentLayout();
        } else {
            showNetErrorDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to a destroyed activity's window.
        inflateContentLayout();
    }
}
