/*
 * Base screen that loads a subclass layout into a shared shell layout and registers itself with
 * ActivityStack and the network monitor. It reacts to login changes from AccountManager's live
 * data. Login is handled on two paths: the observer reacts to state transitions, and onResume
 * calls checkLoginStatus to start a login when one is needed. A function-tip bar is inflated
 * lazily from a ViewStub; checkFuncTip shows it while locked and not closed within two days, and
 * onFullscreenChanged can also toggle it. A view state chosen at creation is applied to the decor
 * view or to the tip bar, then forwarded to listed fragments.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.account.ChildModeManager;
import com.huawei.cloudtwopizza.storm.digixtalk.account.LoginHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.NetworkStateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.splash.SplashActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.cloudtwopizza.storm.foundation.view.SafeAppCompatActivity;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountAwareFragment;
import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.ClickableLayout;
import unnamed.CommonDialog;
import unnamed.EventTracker;
import unnamed.FragmentResultListener;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.LoginLevel;
import unnamed.LoginState;
import unnamed.NotifyUtils;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.SafeClickWrapper;
import unnamed.StatusBarUtils;
import unnamed.TimeSyncUtils;
import unnamed.ToastUtils;
import unnamed.ViewStateListener;
import unnamed.ViewUtils;

/**
 * 封装实现统一的预处理:外部统一入口的参数预处理
 */
public abstract class BaseActivity extends SafeAppCompatActivity implements FragmentResultListener<Object>, ClickableLayout,
        NetworkStateMonitor.NetworkChangeListener, ViewStateListener {
    /**
     * Fragments in this list receive onStateChanged and are consulted by onBackPressed; 5 is only
     * the initial capacity.
     */
    private final List<AccountAwareFragment> listeners = new ArrayList<>(5);
    /**
     * Last login level the observer acted on. Null means the next emission only seeds it without a
     * refresh. It is saved and restored across recreation under the key PreLoginStatus.
     */
    private LoginLevel preLoginStatus = null;
    private CommonDialog dialogFragment;
    private AlertTemple alertTemple;
    // 记录当前的夜间模式状态
    private int uiMode;
    /**
     * Tip bar inflated from the ViewStub on first show; null until then.
     */
    private View funcTipView;

    /**
     * Every early return leaves preLoginStatus unchanged, so the next emission is still compared
     * with the last handled level. Transitional levels are ignored. NOT_LOGIN refreshes as logged
     * out, and any other level refreshes as logged in only if AccountManager confirms it. Example:
     * a stored NOT_LOGIN followed by a new NOT_LOGIN gives refreshLoginStatus(false, false), which
     * may still prompt for login but skips onLoginStatusChanged.
     */
    private final Observer<LoginState> loginStatusObserver = loginState -> {
        if (FunctionLockUtil.isLocked()) {
            return;
        }

        if (loginState == null) {
            return;
        }

        LoginLevel status = loginState.getLoginState();

        // Without a saved level, the first value after creation is only recorded.
        if (preLoginStatus == null) {
            preLoginStatus = status;
            return;
        }

        // Refreshing continues only while AppConfig reports hidden; otherwise the level is not
        // recorded either.
        if (!AppConfig.getInstance().isHidden()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (status == LoginLevel.APP_LEVEL_CHECKING || status == LoginLevel.WAIT_CHANNEL_AUTH
                || status == LoginLevel.LOGGING_IN) {
            // 正在登录中
            return;
        }

        if (status == LoginLevel.NOT_LOGIN) {
            boolean isChanged = preLoginStatus == status ? false : true;
            refreshLoginStatus(false, isChanged);
        } else {
            if (!AccountManager.getInstance().isLoggedIn()) {
                // 如果未登录成功
                return;
            }
            boolean isChanged = preLoginStatus == status ? false : true;
            refreshLoginStatus(true, isChanged);
        }

        preLoginStatus = status;
    };

    /**
     * When AppConfig is hidden, it restores the stashed notification setting, sets enabled, leaves
     * simplest mode, calls ActivityStack.finishAll and opens SplashActivity with the main deep
     * link. Otherwise it opens PrivacyActivity.
     */
    protected void goToMain() {
        if (AppConfig.getInstance().isHidden()) {
            NotifyUtils.setReceiveNotification(AppPrefs.isReceiveNotificationAbilityStash());
            AppConfig.getInstance().setEnabled(true);
            AppPrefs.setSimplestMode(false);
            ActivityStack.finishAll();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setData(Uri.parse("digixtalk://com.huawei.cloudtwopizza.storm.digixtalk/main"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PrivacyActivity.class);
            com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(this, intent);
        }
    }

    protected abstract void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent);

    /**
     * Resources returned by this activity are passed through ResourceUtils.limitFontScale on every
     * call.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();

        ResourceUtils.limitFontScale(resources);

        return resources;
    }

    /**
     * Subclasses return false to skip the login prompt both on resume and on a logged-out refresh.
     */
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * isChanged only gates the onLoginStatusChanged hook. The LoginHelper prompt runs on every
     * logged-out refresh of an unfinished activity that requires login, even when the level did
     * not change.
     */
    protected void refreshLoginStatus(boolean loggedIn, boolean isChanged) {
        LogManager.verbose(getClass().getSimpleName(), "login status refresh:" + loggedIn + "  isChanged:" + isChanged);

        if (isChanged) {
            onLoginStatusChanged(loggedIn);
        }

        if (!loggedIn && !isFinishing() && requiresLogin()) {
            LoginHelper.getInstance().onActivityResumed(this);
        }
    }

    /**
     * 登录状态变化时的事件处理
     */
    protected void onLoginStatusChanged(boolean loggedIn) {
        LogManager.verbose(getClass().getSimpleName(), "login status changed:" + loggedIn);
    }

    /**
     * The order matters. The saved login level is restored before the observer is registered, so
     * the first emission is compared with it rather than only seeding it. The shell layout is set
     * before the subclass layout is inflated into its content_view. handleIntent runs after
     * initView and gets a null bundle on a fresh start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            Object oldStatus = savedInstanceState.getSerializable("PreLoginStatus");
            if (oldStatus instanceof LoginLevel) {
                preLoginStatus = (LoginLevel) oldStatus;
            }
        }

        ActivityStack.add(this);

        setContentView(R.layout.activity_base);

        inflateContentLayout();

        // Only the night bits are kept, so checkNightMode compares like with like.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        initView();

        // While FunctionLockUtil is locked, login changes are not observed at all.
        if (!FunctionLockUtil.isLocked()) {
            AccountManager.getInstance().getLoginLiveData().observe(this, loginStatusObserver);
        }

        handleIntent(savedInstanceState == null ? null : new com.huawei.secure.android.common.intent.SafeBundle(savedInstanceState),
                new SafeIntent(getIntent()));

        NetworkStateMonitor.getInstance().addListener(this);

        // The initial view state is LAYER_TYPE_NONE when the image filter is on and a hardware
        // layer otherwise; onStateChanged applies it.
        if (ImageFilterUtil.isFilterEnabled()) {
            onStateChanged(View.LAYER_TYPE_NONE);
        } else {
            onStateChanged(View.LAYER_TYPE_HARDWARE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity compare its first login emission with this level.
        outState.putSerializable("PreLoginStatus", preLoginStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reverses the ActivityStack.add and addListener calls made in onCreate.
        ActivityStack.remove(this);
        NetworkStateMonitor.getInstance().removeListener(this);
    }

    @Override
    public void onNetworkConnected(int networkType) {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void register(AccountAwareFragment fragment) {
        if (fragment != null) {
            listeners.remove(fragment);
        }
    }

    @Override
    public boolean handleResult(Fragment fragment, int requestCode, Object result) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // empty Click
    }

    @Override
    public void unregister(AccountAwareFragment fragment) {
        if (fragment != null && !listeners.contains(fragment)) {
            listeners.add(fragment);
        }
    }

    @Override
    public void onFullscreenChanged(boolean visible) {
        setFuncTipVisible(visible);
    }

    /**
     * A login starts only when every gate passes: not debug mode, not locked, login required, not
     * logged in, and AppConfig enabled. Enabled is set to false before loginIfNeeded, so later
     * resumes stop at that check. The login is therefore requested once until enabled is set back
     * to true, as goToMain does.
     */
    protected void checkLoginStatus() {
        if (AppConfig.getInstance().isDebugMode()) {
            return;
        }

        if (FunctionLockUtil.isLocked()) {
            return;
        }

        // 如果不需要登录
        if (!requiresLogin()) {
            return;
        }

        // 如果登录了
        if (AccountLoginGuard.isLoggedIn()) {
            return;
        }

        // => 未登录时且需要登录时的处理
        if (!AppConfig.getInstance().isEnabled()) {
            return;
        }

        AppConfig.getInstance().setEnabled(false);
        AccountManager.getInstance().loginIfNeeded();
    }

    /**
     * layoutInDisplayCutoutMode exists only from API 28 (P); on older versions the call does
     * nothing.
     */
    protected void setDisplayCutoutMode(int cutoutMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = cutoutMode;
            getWindow().setAttributes(layoutParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void setStatusBarStyle(int drawableId, int navigationBarColor, boolean forceUpdate) {
        StatusBarUtils.setBarColors(this, drawableId, navigationBarColor, forceUpdate);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void setStatusBarLight(int navigationBarColor, boolean forceUpdate) {
        // A drawable id of 0 is passed to StatusBarUtils.setBarColors, so only the navigation
        // color and the force flag differ from setStatusBarStyle.
        StatusBarUtils.setBarColors(this, 0, navigationBarColor, forceUpdate);
    }

    /**
     * Any current dialog is dismissed first, so only one CommonDialog is held. The button listener
     * reads alertTemple at click time, so it uses the template from the latest showAlert call, and
     * missing click handlers are skipped.
     */
    protected void showAlert(AlertTemple temple, boolean cancelable) {
        dismissDialog();

        alertTemple = temple;

        dialogFragment = new CommonDialog(alertTemple);
        dialogFragment.setListener(new CommonDialog.ButtonListener() {
            @Override
            public void onNegative(View v) {
                if (alertTemple != null && alertTemple.onNegtiveClick() != null) {
                    alertTemple.onNegtiveClick().onClick(v);
                }
            }

            @Override
            public void onPositive(View v) {
                if (alertTemple != null && alertTemple.onPositiveClick() != null) {
                    alertTemple.onPositiveClick().onClick(v);
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Shows a long toast; nothing is written to a log.
     */
    public void logInfo(String info) {
        ToastUtils.showLongToast(info);
    }

    /**
     * Shows a short toast; BasePresenterActivity uses it for request failure messages.
     */
    public void logWarning(String info) {
        ToastUtils.showShortToast(info);
    }

    public View.OnClickListener createClickListener() {
        return new SafeClickWrapper(this);
    }

    public void dismissDialog() {
        // The reference is cleared after dismissing, so a second call does nothing.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    /**
     * 是否对整个DecorView应用显示状态
     */
    public boolean usesDecorView() {
        // When true, onStateChanged applies the state to the decor view and showFuncTip leaves the
        // tip bar alone.
        return true;
    }

    private void inflateContentLayout() {
        // A layout id of zero or less means the subclass supplies no layout; otherwise the layout
        // is attached into content_view of activity_base.
        if (getLayoutId() <= 0) {
            return;
        }

        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.content_view), true);
    }

    /**
     * 是否支持显示功能提示条
     */
    @Override
    public boolean isFullscreen() {
        return true;
    }

    /**
     * Beyond the fullscreen and lock checks, the tip shows only when at least 172800000 ms (48
     * hours) have passed since the stored close time. Example: closed at 1000000000 with now at
     * 1100000000 gives 100000000 < 172800000, so it stays hidden. At 1200000000 the gap is exactly
     * 172800000, so it shows.
     */
    private void checkFuncTip() {
        if (isFullscreen()) {

            if (FunctionLockUtil.isLocked()) {
                long curTime = TimeSyncUtils.getInstance().getSyncedTime();
                long lastCloseTime = AppPrefs.getSimplestModeTipCloseTimestamp();
                if (curTime - lastCloseTime < 172800000L) {
                    //两天之内，不显示提醒窗
                    setFuncTipVisible(false);
                } else {
                    //显示
                    setFuncTipVisible(true);
                }

            } else {
                //隐藏
                setFuncTipVisible(false);
            }
        } else {
            //隐藏
            setFuncTipVisible(false);
        }
    }

    /**
     * The tip needs its own saturation only when the state is not applied to the decor view; with
     * the filter on, it then gets LAYER_TYPE_NONE.
     */
    private void showFuncTip() {
        if (!usesDecorView()) {
            if (ImageFilterUtil.isFilterEnabled()) {
                ImageFilterUtil.applyViewSaturation(funcTipView, View.LAYER_TYPE_NONE);
            }
        }
    }

    /**
     * Reapplies colors from resources to the tip bar after a night-mode switch; it does nothing
     * before the bar is inflated.
     */
    private void updateFuncTipStyle() {
        if (funcTipView == null) {
            return;
        }

        ConstraintLayout layout = funcTipView.findViewById(R.id.cl_all_function_tip);
        layout.setBackgroundColor(ResourceUtils.getColor(R.color.gray_F2F2F2));

        TextView textview1 = funcTipView.findViewById(R.id.textView);
        textview1.setTextColor(ResourceUtils.getColor(R.color.black_E6));

        TextView textview2 = funcTipView.findViewById(R.id.btn_close);
        textview2.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF));

        TextView textview3 = funcTipView.findViewById(R.id.btn_open_all_function);
        textview3.setBackgroundResource(R.drawable.shape_blue_round);
    }

    /**
     * The ViewStub is inflated on first show and the result is cached. An inflated ViewStub is
     * replaced by its layout, so later calls rely on funcTipView. If the stub or the inflated view
     * is missing, nothing is shown.
     */
    private void setFuncTipVisible(boolean visible) {
        if (visible) {
            if (funcTipView == null) {
                ViewStub viewStub = findViewById(R.id.vs_func_tip);
                if (viewStub == null) {
                    return;
                }

                funcTipView = viewStub.inflate();

                if (funcTipView == null) {
                    return;
                }

                // content_view must exist in the layout, because its layout params are read
                // without a null check.
                View contentView = findViewById(R.id.content_view);
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                // The content view's bottom is constrained to the top of the inflated tip.
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) lp).bottomToTop = funcTipView.getId();

                    contentView.setLayoutParams(lp);
                }

                // Closing stores the synced time, which checkFuncTip uses to keep the bar hidden
                // for the next two days.
                ViewUtils.setOnClickListener(funcTipView.findViewById(R.id.btn_close), new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        AppPrefs.setSimplestModeTipCloseTimestamp(TimeSyncUtils.getInstance().getSyncedTime());
                        setFuncTipVisible(false);
                    }
                });

                ViewUtils.setOnClickListener(funcTipView.findViewById(R.id.btn_open_all_function), new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        goToMain();
                    }
                });
            }

            // Each show resets the stored close time to 0, so the two-day window starts only when
            // the user presses close.
            AppPrefs.setSimplestModeTipCloseTimestamp(0L);
            ViewUtils.setVisibility(funcTipView, View.VISIBLE);

            showFuncTip();
        } else {
            ViewUtils.setVisibility(funcTipView, View.GONE);
        }
    }

    /**
     * An override that does not call this leaves the tip bar colors unchanged after a night-mode
     * switch.
     */
    public void onNightModeChanged(boolean isNightMode) {
        updateFuncTipStyle();
    }

    /**
     * Compares only the night bits with the value recorded in onCreate or at the last change, then
     * records the new value. Configuration changes without a night-mode flip therefore do not call
     * onNightModeChanged.
     */
    private void checkNightMode(Configuration newConfig) {
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (this.uiMode != uiMode) {
            onNightModeChanged(uiMode == Configuration.UI_MODE_NIGHT_YES);
            this.uiMode = uiMode;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkNightMode(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!FunctionLockUtil.isLocked()) {
            ChildModeManager.getInstance().isChildModeEnabled();
        }

        // On each resume, the tip bar is re-evaluated before the login check; EventTracker tracks
        // this class until onPause excludes it again.
        checkFuncTip();

        showFuncTip();

        checkLoginStatus();

        EventTracker.includeClass(getClass());

        LoginHelper.getInstance().showOverseasHint(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventTracker.excludeClass(getClass());
    }

    /**
     * The state goes to the decor view when usesDecorView returns true; otherwise it goes only to
     * the tip bar on fullscreen-capable screens. It is then forwarded to each listed fragment that
     * also implements ViewStateListener.
     */
    @Override
    public void onStateChanged(int state) {
        if (usesDecorView()) {
            if (getWindow() != null) {
                if (getWindow().getDecorView() != null) {
                    ImageFilterUtil.applyViewSaturation(getWindow().getDecorView(), state);
                }
            }
        } else {
            if (isFullscreen()) {
                ImageFilterUtil.applyViewSaturation(funcTipView, state);
            }
        }

        for (AccountAwareFragment listener : listeners) {
            if (listener instanceof ViewStateListener) {
                ((ViewStateListener) listener).onStateChanged(state);
            }
        }
    }

    /**
     * 用于触摸屏幕的时候恢复浮动窗口
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first restores the floating window and is then dispatched as usual.
        FloatWindowManager.getInstance().restoreView();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        boolean needsLogin = false;

        // Each visible fragment overwrites needsLogin, so the last such fragment decides whether
        // back is blocked.
        for (AccountAwareFragment listener : listeners) {
            if (listener.isVisible()) {
                needsLogin = listener.needsLogin();
            }
        }

        // With no visible fragment in the list, back proceeds as usual.
        if (!needsLogin) {
            super.onBackPressed();
        }
    }
}
