/*
 * Moves the app between a basic-function mode and a full-function mode, and shows which one is
 * active with two mutually exclusive checkboxes that follow FunctionLockUtil.isLocked(). Choosing
 * basic while unlocked asks the presenter to enable the basic service and then resets the app: it
 * turns off notifications, stops audio playback, restores the default skin, marks simplest mode,
 * logs out and relaunches through the splash screen. Choosing all functions does something only
 * while locked, and then hands off to goToMain(). checkFuncTip reads the fields that initView
 * binds, so the views must exist before handleIntent runs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.presenter.SimpleModeProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.DarkModeUtils;
import unnamed.FunctionLockUtil;
import unnamed.NotifyUtils;
import unnamed.ResourceUtils;
import unnamed.SkinManager;
import unnamed.SkinTheme;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * AppServiceSetting Activity
 */
public class AppServiceSettingActivity extends BasePresenterActivity<SimpleModeProxyPresenter> {
    /**
     * Checked when the function lock is on; the two boxes are only ever set as a pair, one true
     * and one false.
     */
    private CheckBox basalFunctionBox;
    private CheckBox allFunctionBox;

    /**
     * Every preference is written before ActivityStack.finishAll() and the splash start, so the
     * relaunched screens find basic mode, the default skin and the logged-out state already in
     * place.
     */
    private void inflateContentLayout() {
        basalFunctionBox.setChecked(true);
        allFunctionBox.setChecked(false);
        NotifyUtils.setReceiveNotification(false);
        AppContext.stopService(AudioPlayService.createStopServiceIntent(this));
        // Fall back to the default skin when another one is in use
        if (AppPrefs.getSkinThemeType() != 0) {
            AppPrefs.setSkinThemeType(SkinTheme.DEFAULT.getId());
            SkinManager.getInstance().loadSkinOrReset(SkinTheme.DEFAULT.getSkinName());
        }
        AppPrefs.setSimplestMode(true);
        // Sets the tip-close timestamp back to 0 together with turning simplest mode on.
        AppPrefs.setSimplestModeTipCloseTimestamp(0L);
        AccountManager.getInstance().logout(false);
        // All open activities are closed so that no screen built for full mode stays on the back
        // stack.
        ActivityStack.finishAll();
        Intent intent = new Intent(this, SplashActivity.class);
        // The splash activity receives this deep-link URI as its intent data when it is started.
        intent.setData(Uri.parse("digixtalk://com.huawei.cloudtwopizza.storm.digixtalk/main"));
        startActivity(intent);
        ToastUtils.showShortToast(getString(R.string.open_simple_mode_tip));
    }

    /**
     * Syncs the checkboxes with the lock state, so that locked shows basic and unlocked shows all
     * functions.
     */
    private void checkFuncTip() {
        if (FunctionLockUtil.isLocked()) {
            basalFunctionBox.setChecked(true);
            allFunctionBox.setChecked(false);
            return;
        }
        allFunctionBox.setChecked(true);
        basalFunctionBox.setChecked(false);
    }

    /**
     * Clicks from the title go to onClick, where the ll_left case closes the screen.
     */
    private void initTitle() {
        CommonTopTitle title = findViewById(R.id.ctt_title);
        title.setLeftTitle(getString(R.string.app_service_setting));
        title.setOnClickListener(createClickListener());
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    protected SimpleModeProxyPresenter createPresenter() {
        return new SimpleModeProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        initTitle();
        checkFuncTip();
    }

    /**
     * Also styles the status bar in white before the layout is returned; the last argument is true
     * only when dark mode is off.
     */
    @Override
    public int getLayoutId() {
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        return R.layout.activity_app_service_setting;
    }

    @Override
    public void initView() {
        basalFunctionBox = findViewById(R.id.cb_basal_function);
        allFunctionBox = findViewById(R.id.cb_all_function);
        ViewUtils.setOnClickListener(findViewById(R.id.btn_basal_function), createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.btn_all_function), createClickListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.btn_basal_function:
                // Basic mode is already active while locked, so a second tap does not repeat the
                // reset.
                if (FunctionLockUtil.isLocked()) {
                    return;
                }
                if (presenter instanceof SimpleModeProxyPresenter) {
                    presenter.enableBasicService();
                }
                inflateContentLayout();
                break;
            case R.id.btn_all_function:
                // All functions are already active while unlocked, so the tap does nothing then.
                if (!FunctionLockUtil.isLocked()) {
                    return;
                }
                goToMain();
                break;
            default:
                break;
        }
    }
}
