/*
 * Launch screen that gates entry to the app: it requires privacy agreement first, then shows a
 * default splash and an ad, and finally routes to the main screen or the visitor screen.
 * handleIntent sends users without agreement to PrivacyActivity with request 2; a relaunch
 * carrying a data URI goes straight to checkFuncTip. onActivityResult resumes the flow for
 * requests 2 and 3. The presenter reports back through onSuccess: "path_show_over" leads to
 * routing, "path_click_content_view" opens the ad's target. When FunctionLockUtil is locked, the
 * splash path skips login and the default splash and SimpleMainActivity is used.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.account.LoginHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.view.ConfigService;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.SimpleMainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter.SplashProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.VisitorActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AppPrefs;
import unnamed.DatabaseHelper;
import unnamed.DbSaveTask;
import unnamed.EventTracker;
import unnamed.FunctionLockUtil;
import unnamed.MessageHandler;
import unnamed.RequestAgreementVersionTask;
import unnamed.ResourceUtils;
import unnamed.SplashHandler;
import unnamed.StatusBarUtils;
import unnamed.ViewUtils;

/**
 *  启动页面
 */
public class SplashActivity extends BasePresenterActivity<SplashProxyPresenter> implements MessageHandler {
    /**
     * Static, so it lasts across instances in the process; once set, a relaunch with data skips
     * initialising config, login and account again.
     */
    private static boolean privacyAccepted = false;

    /**
     * Elapsed-realtime moment the splash began, the base of the 3000 ms minimum in checkAdDisplay.
     */
    private long splashStartTime;

    /**
     * Set once an ad is tapped, so the end-of-show event does not also route to the main screen.
     */
    private boolean actionClicked;

    private SplashHandler handler;

    @Override
    public boolean usesDecorView() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        StatusBarUtils.setImmersiveStickyMode(getWindow());
        setDisplayCutoutMode(1);
        return R.layout.activity_splash;
    }

    @Override
    protected SplashProxyPresenter createPresenter() {
        return new SplashProxyPresenter();
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // Created first so checkAdDisplay can post its delayed message 1 to it.
        handler = new SplashHandler(this);
        if (null == presenter || !(presenter instanceof SplashProxyPresenter)) {
            finish();
            return;
        }
        // No agreement and not locked: open the privacy screen with request code 2 and stop here
        // until onPrivacyResult.
        if (!presenter.checkAgreement() && !FunctionLockUtil.isLocked()) {
            Intent actIntent = new Intent(this, PrivacyActivity.class);
            actIntent.putExtra("key_is_from_splash", true);
            IntentUtils.safeStartActivityForResult(this, actIntent, 2);
            return;
        } else if (!FunctionLockUtil.isLocked()) {
            presenter.handlePushIntent(intent);
            ThreadPoolUtil.submitNormal(new RequestAgreementVersionTask(false));
            ThreadPoolUtil.submitBackground(new DbSaveTask(DatabaseHelper.getInstance().getDao()));
        }
        // A relaunch is an intent brought to front or more than one activity on the stack, e.g. a
        // count of 2; it skips the splash unless in multi-window mode.
        boolean isRelaunch = 0 != (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            || ActivityStack.getCount() > 1;
        if (!isRelaunch || isInMultiWindowMode()) {
            showSplashAd();
        } else {
            // A relaunch with no URI has nothing to open, so the activity just closes.
            if (null == intent.getData()) {
                finish();
                return;
            }
            // Runs only while privacyAccepted is false, i.e. once per process, and only when
            // unlocked.
            if (!privacyAccepted && !FunctionLockUtil.isLocked()) {
                presenter.initConfig();
                setPrivacyAccepted();
                LoginHelper.getInstance().init();
                AccountManager.getInstance().getLoginLiveData().removeObservers(this);
                AccountManager.getInstance().loginIfNeeded();
            }
            checkFuncTip();
        }
    }

    @Override
    protected void refreshLoginStatus(boolean showSuccessTip, boolean isFindPwdSuccess) {
        super.refreshLoginStatus(showSuccessTip, isFindPwdSuccess);
        // Observers for this activity are removed before the ad check, so later login changes no
        // longer reach it.
        AccountManager.getInstance().getLoginLiveData().removeObservers(this);
        checkAdDisplay();
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        ViewUtils.setImageResource(findViewById(R.id.imageView2), R.drawable.digix_logo);
        ViewUtils.setTextColor(findViewById(R.id.tv_copyright), ResourceUtils.getColor(R.color.gray_999999_splash));
        ViewUtils.setTextColor(findViewById(R.id.tv_count_down), ResourceUtils.getColor(R.color.white_to_60));
        ViewUtils.setTextColor(findViewById(R.id.tv_slogan), ResourceUtils.getColor(R.color.gray_333333));
        ViewUtils.setBackgroundColor(findViewById(R.id.view_root), ResourceUtils.getColor(R.color.white));
    }

    private void checkFuncTip() {
        // The visitor screen is offered only to a user who is not in visitor status, not logged in
        // and not restricted while unlocked, and only if LoginHelper has not logged in; every
        // other case goes to the main screen.
        final boolean showFuncTip = (!AppPrefs.isVisitorStatus() && !FunctionLockUtil.isLocked())
            && (!AccountLoginGuard.isLoggedIn() && !AccountLoginGuard.isRestricted());
        if (!showFuncTip || LoginHelper.getInstance().isLoginSuccess()) {
            Intent intent = buildMainIntent();
            // setFlags replaces any flags carried over from the launch intent that buildMainIntent
            // may return, before the clearing flags are added.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            IntentUtils.safeStartActivity(this, intent);
            finish();
        } else {
            // Request code 3: whatever the visitor screen returns, onActivityResult runs
            // checkFuncTip again.
            IntentUtils.safeStartActivityForResult(this, new Intent(this, VisitorActivity.class),
                3);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is the delayed retry posted by checkAdDisplay.
        if (msg.what == 1) {
            checkAdDisplay();
        }
    }

    /**
     * Ignores entities missing an action type or URL. The URL becomes the data of a MainActivity
     * intent, and for "deeplink" actions the package name is added under "packagename"; the
     * presenter is paused before leaving.
     */
    private void openEntityAction(SplashEntity splashEntity) {
        if (splashEntity == null
            || TextUtils.isEmpty(splashEntity.getActionType())
            || TextUtils.isEmpty(splashEntity.getActionUrl())) {
            return;
        }
        actionClicked = true;
        EventTracker.reportSplashClick(splashEntity);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(Uri.parse(splashEntity.getActionUrl()));
        if ("deeplink".equals(splashEntity.getActionType())) {
            intent.putExtra("packagename", splashEntity.getPackageName());
        }
        if (presenter instanceof SplashProxyPresenter) {
            presenter.onPause(this);
        }
        IntentUtils.safeStartActivity(this, intent);
        finish();
    }

    private void showSplashAd() {
        if (presenter != null && presenter instanceof SplashProxyPresenter) {
            splashStartTime = SystemClock.elapsedRealtime();
            if (!FunctionLockUtil.isLocked()) {
                presenter.initConfig();
                setPrivacyAccepted();
                LoginHelper.getInstance().init();
                AccountManager.getInstance().loginIfNeeded();
                presenter.showDefaultSplash(findViewById(R.id.view_root));
            } else {
                ConfigService.startConfigService(this);
                // When locked, the config service starts and routing runs after 100 ms instead of
                // a splash.
                new Handler().postDelayed(this::checkFuncTip, 100);
            }
        } else {
            finish();
        }
    }

    private void checkAdDisplay() {
        if (presenter != null && presenter instanceof SplashProxyPresenter) {
            // Keeps the ad back until the splash has shown 3000 ms: e.g. at 1200 ms message 1 is
            // posted with an 1800 ms delay, and handleMessage calls this again to show the ad.
            long stayTime = SystemClock.elapsedRealtime() - splashStartTime;
            if (stayTime >= 3000L) {
                presenter.showSplashAd(findViewById(R.id.view_root));
            } else if (null != handler) {
                handler.sendEmptyMessageDelayed(1,
                    3000L - stayTime);
            }
        }
    }

    private void showCopyright() {
        TextView tvCopyright = findViewById(R.id.tv_copyright);
        String copyright = this.getString(R.string.digix_talk_copyright1, 2022);
        tvCopyright.setText(copyright);
    }

    /**
     * Reuses the launch intent, with its class switched, only when its URI has scheme digixtalk
     * and host com.huawei.cloudtwopizza.storm.digixtalk, so such links reach the main screen;
     * otherwise a plain intent is built.
     */
    private Intent buildMainIntent() {
        Intent intent = getIntent();
        intent.setClass(this, FunctionLockUtil.isLocked() ? SimpleMainActivity.class : MainActivity.class);
        Uri uri = intent.getData();
        if (uri != null && "digixtalk".equals(uri.getScheme())
            && "com.huawei.cloudtwopizza.storm.digixtalk".equals(uri.getHost())) {
            return intent;
        }
        return new Intent(this, (FunctionLockUtil.isLocked()) ? SimpleMainActivity.class : MainActivity.class);
    }

    private static void setPrivacyAccepted() {
        privacyAccepted = true;
    }

    /**
     * Any result but RESULT_OK closes the splash. When unlocked, acceptance reports app open after
     * 500 ms and requests the agreement version with true; then the normal splash flow runs.
     */
    private void onPrivacyResult(int resultCode) {
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            if (!FunctionLockUtil.isLocked()) {
                new Handler().postDelayed(EventTracker::reportAppOpen, 500);
                ThreadPoolUtil.submitNormal(new RequestAgreementVersionTask(true));
            }
            showSplashAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the privacy screen from handleIntent, 3 the visitor screen from checkFuncTip.
        if (requestCode == 2) {
            onPrivacyResult(resultCode);
        } else if (requestCode == 3) {
            checkFuncTip();
        }
    }

    @Override
    public void onSuccess(String path, Object o) {
        // Splash ended: routing is skipped after an ad tap, since openEntityAction already left,
        // or while finishing.
        if (TextUtils.equals(path, "path_show_over")) {
            if (!actionClicked && !isFinishing()) {
                checkFuncTip();
            }
        } else if (TextUtils.equals(path, "path_click_content_view")
            && o instanceof SplashEntity) {
            if (!isFinishing()) {
                openEntityAction((SplashEntity) o);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gray status is refreshed before super.onCreate runs.
        AppPrefs.refreshGrayStatus();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStateChanged(int grayState) {
        // usesDecorView returns false here, so saturation for grayState is applied to the logo,
        // slogan and countdown one by one.
        if (usesDecorView()) {
            return;
        }
        ImageFilterUtil.applyViewSaturation(ViewUtils.findView(this, R.id.img_splash_logo), grayState);
        ImageFilterUtil.applyViewSaturation(ViewUtils.findView(this, R.id.tv_slogan), grayState);
        if (presenter instanceof SplashProxyPresenter) {
            presenter.updateCountdown(grayState);
        }
    }

    @Override
    public void initView() {
        showCopyright();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode, first set in getLayoutId, is applied again on each focus gain.
        if (hasFocus) {
            StatusBarUtils.setImmersiveStickyMode(getWindow());
        }
    }
}
