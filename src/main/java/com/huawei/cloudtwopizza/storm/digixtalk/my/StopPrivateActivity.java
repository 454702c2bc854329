/*
 * Shows the account-cancellation agreement screen and, once the user confirms, signs out and ends
 * the app process. ButterKnife fills the three text fields and routes clicks on the close and
 * logout views to onViewClicked. Logout first checks the child-mode account rule and the network,
 * and only then shows a confirmation dialog. This activity is the dialog's listener, so confirming
 * calls onPositive. That method resets privacy consent and the push token, then logoutAndExit
 * clears session state and kills the process.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.CommonDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.DialogBuilder;
import com.huawei.cloudtwopizza.storm.digixtalk.business.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppCacheManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.data.session.SessionDataManager;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.entity.HmsLoginResult;
import com.huawei.cloudtwopizza.storm.digixtalk.module.storage.StorageManager;
import com.huawei.cloudtwopizza.storm.digixtalk.push.PushTokenStore;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacySettingsUpdater;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityRegistry;

/**
 * 注销协议页面
 */
public class StopPrivateActivity extends WhiteStatusBarActivity implements CommonDialog.DialogClickListener {

    /**
     * These three fields are assigned by ButterKnife.bind in onCreate and stay null until then.
     */
    TextView mTvLeft;

    TextView mTvPrivate1;

    TextView mTvPrivate3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_private);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout, and the setText calls below need the fields to be non-null.
        ButterKnife.bind(this);
        mTvLeft.setText(getString(R.string.ys_shenqingzhuxiao));
        mTvPrivate1.setText(getString(R.string.zx_xieyi_p1, 1));
        mTvPrivate3.setText(getString(R.string.zx_xieyi_p3, 2));
    }

    /**
     * Called through the binding's debounced click listeners, so view is either iv_close or
     * tv_logout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_logout:
                AccountEntity accountEntity = AccountManager.getInstance().getAccount();
                // In child mode a signed-in account that is not a child account gets a toast and
                // no dialog; a null account skips this check.
                if (AccountUtils.isChildMode() && accountEntity != null && !accountEntity.isChildren()) {
                    showToast(getString(R.string.toast_minor_no_account_info));
                    return;
                }
                // When getNetworkType returns 0 the user gets a retry toast instead of the
                // confirmation dialog.
                if (NetworkUtil.getNetworkType() == 0) {
                    showToast(getString(R.string.toast_please_retry));
                } else {
                    showLogoutDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String key, Object data) {
    }

    /**
     * Runs when the dialog's positive button is pressed, and it is the only path here that leads
     * to logoutAndExit.
     */
    @Override
    public void onPositive(View view) {
        AccountManager.getInstance().getUserConfig().setPrivacyAgreed(false);
        PushTokenStore.deleteToken(getApplicationContext());
        // The two setting ids are paired by index with the two false values.
        PrivacySettingsUpdater.update(AccountManager.getInstance().getAccount(), new int[]{236, 10081},
                new boolean[]{false, false}, true);
        logoutAndExit();
    }

    /**
     * 注销完成立刻退出app
     */
    private void logoutAndExit() {
        // The login result is cleared before the activities are finished and the caches are
        // released.
        AccountManager.getInstance().setLoginResult((HmsLoginResult) null);
        //关闭所有Acivity
        ActivityRegistry.finishAll();
        AppCacheManager.getInstance().clear();
        SessionDataManager.getInstance().clear();
        StorageManager.getInstance().release();
        // Killing the process ends everything, so every cleanup step has to come before this line.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void showLogoutDialog() {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(getString(R.string.ys_shenqingzhuxiao));
        builder.setNegativeText(getString(R.string.dialog_btn_cancel));
        builder.setPositiveText(getString(R.string.dialog_btn_certain));
        builder.setNegativeColor(getColor(R.color.color_999999));
        builder.setPositiveColor(getColor(R.color.color_FF03DAC5));
        // The activity is passed as both context and listener, which is how onPositive gets
        // called.
        new CommonDialog(StopPrivateActivity.this, StopPrivateActivity.this, builder, true).show();
    }
}
