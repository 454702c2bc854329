/*
 * Runs the stop-private flow: it shows explanatory text, and the stop button opens a CommonDialog2
 * confirmation whose listener is this activity. On confirm, a user without a login is deregistered
 * locally at once. A logged-in user needs a network and a successful loginWithListener result
 * before the presenter's stopPrivate request is sent. Its outcome returns through onSuccess,
 * onFailure or onError, each filtered by the "path_account_deregister" path. Local deregistration
 * signs the two agreement types with false status, logs out, closes every activity and, after a
 * delay, deletes app storage and kills the process.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.StopPrivateProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyAgreementManager;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppContext;
import unnamed.CommonDialog2;
import unnamed.FileUtils2;
import unnamed.NetworkUtil;
import unnamed.NotifyUtils;
import unnamed.StatusBarUtils;
import unnamed.TextStyle;
import unnamed.ToastUtils;
import unnamed.UserSpeechStore;

public class StopPrivateActivity extends BasePresenterActivity<StopPrivateProxyPresenter> implements CommonDialog2.DialogClickListener {

    private CommonTopTitle titleBar;
    private TextView privateTextOne;
    private TextView privateTextThree;

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent safeIntent) {
    }

    @Override protected StopPrivateProxyPresenter createPresenter() {
        return new StopPrivateProxyPresenter();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_stop_private;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightBarStyle(this);
    }

    @Override public void initView() {
        titleBar = findViewById(R.id.ctt_title);
        privateTextOne = findViewById(R.id.tv_private1);
        privateTextThree = findViewById(R.id.tv_private3);

        titleBar.findViewById(R.id.ll_left).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_stop).setOnClickListener(this::onViewClicked);
        titleBar.setLeftTitle(getString(R.string.about_us_other));

        privateTextOne.setText(getString(R.string.stop_private1, 1));
        privateTextThree.setText(getString(R.string.stop_private3, 2));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stop:
                // Restricted mode without a logged-in account shows a tip instead of the
                // confirmation dialog.
                if (AccountLoginGuard.isRestricted() && !AccountManager.getInstance().isLoggedIn()) {
                    ToastUtils.showShortToast(getString(R.string.child_protect_tip));
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {
        TextStyle tittleInfo = new TextStyle();
        tittleInfo.setPrimaryText(getString(R.string.stop_private_title));
        tittleInfo.setSecondaryText(getString(R.string.stop_private_dialog_content));
        tittleInfo.setTertiaryText(getString(R.string.stop_private_btn_positive));
        tittleInfo.setSecondaryColor(getColor(R.color.blue_007DFF));
        tittleInfo.setPrimaryColor(getColor(R.color.red_F4111B));
        tittleInfo.setEnabled(false);
        new CommonDialog2(this, this, tittleInfo, true).show();
    }

    @Override
    public void onPositive(View view) {
        // Without a login, the server request is skipped and local cleanup runs directly.
        if (!AccountLoginGuard.isLoggedIn()) {
            finishDeregistration();
            return;
        }
        // A network type of -1 is treated as offline, and the flow stops with a toast.
        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showShortToast(getString(R.string.stop_private_net_error));
            return;
        }
        // stopPrivate is sent only after a true login result and only if the presenter is a
        // StopPrivateProxyPresenter; a false result does nothing.
        AccountManager.getInstance().loginWithListener(this, loginResult -> {
            if (loginResult) {
                ProxyPresenter proxyPresenter = presenter;
                if (proxyPresenter instanceof StopPrivateProxyPresenter) {
                    StopPrivateProxyPresenter stopPrivateProxyPresenter = (StopPrivateProxyPresenter) proxyPresenter;
                    stopPrivateProxyPresenter.stopPrivate();
                }
            }
        });
    }

    private void finishDeregistration() {
        NotifyUtils.clearNotifications();
        // Both agreement types are signed with a false confirm status before logout and data
        // removal.
        int[] agreementType = {236, 10081};
        boolean[] confirmStatus = {false, false};
        PrivacyAgreementManager.signAgreements(agreementType, confirmStatus, false);

        AccountManager.getInstance().logout(true);
        clearAppData();
    }

    /**
     * Only the deregister path triggers local cleanup; other responses go only to the base class.
     */
    @Override public void onSuccess(String responsePath, Object data) {
        super.onSuccess(responsePath, data);
        if (TextUtils.equals(responsePath, "path_account_deregister")) {
            finishDeregistration();
        }
    }

    @Override
    public void onFailure(String responsePath, int code, Object data, String msg) {
        super.onFailure(responsePath, code, data, msg);
        if (TextUtils.equals(responsePath, "path_account_deregister")) {
            // A failure is routed into onError with a null throwable, so both cases show the same
            // network error toast.
            onError(responsePath, null);
        }
    }

    @Override public void onError(String responsePath, Throwable throwable) {
        super.onError(responsePath, throwable);
        if (TextUtils.equals(responsePath, "path_account_deregister")) {
            ToastUtils.showShortToast(getString(R.string.network_error));
        }
    }

    // Closes all activities, then deletes local data and kills the process.
    private void clearAppData() {
        // finishAll runs at once, and the deletion is posted 500 ms later on a Handler. The
        // context comes from AppContext rather than this finishing activity; a null context skips
        // both the deletion and the kill.
        ActivityStack.finishAll();
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            Context context = AppContext.getContext();
            if (null == context) {
                return;
            }
            FileUtils2.deleteFile(context.getCacheDir());
            FileUtils2.deleteFile(context.getFilesDir());
            FileUtils2.deleteFile(context.getDataDir());
            UserSpeechStore.clearSettings();
            // The process is killed last, only after the cache, files and data directories and the
            // speech settings are cleared.
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 500);
    }
}
