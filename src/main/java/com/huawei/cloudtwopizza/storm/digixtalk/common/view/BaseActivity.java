/*
 * Shared activity base that wires each screen into login, network and window-style handling.
 * onCreate registers the activity with LoginManager and NetworkStateMonitor and onDestroy removes
 * both, so subclasses must call through to super in both. onResume runs the privacy check, network
 * callbacks are relayed to the empty onStateChanged and onStateReset hooks, and touches restore
 * the float window and may hide the keyboard. showAlert keeps both the AlertTemple and the
 * CommonDialog it builds, so the dialog's button clicks come back through onPositive and
 * onNegative to the template's handlers.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.LoginHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.CommonDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.DialogBuilder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.NetworkStateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusBarUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginAware;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginComponent;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.utils.KeyboardUtils;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundActivity;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

import unnamed.AccountUtils;

/**
 * Base Activity
 */
@Deprecated
public abstract class BaseActivity extends FoundActivity implements LoginAware, CommonDialog.DialogClickListener,
        NetworkStateMonitor.NetworkChangeListener {

    /**
     * Template of the most recent showAlert; it stays set after the dialog closes and is only
     * replaced by the next showAlert.
     */
    private AlertTemple alertTemple;
    /**
     * Dialog from the latest showAlert; dismissDialog2 drops the reference only when it finds the
     * dialog still showing.
     */
    private CommonDialog dialog2;

    /**
     * Runs on every onResume. The guards are ordered cheapest first: subclasses opt out, then
     * login-free mode skips, then the login helper decides whether a check is due.
     */
    private void checkPrivacyPrompt() {
        if (!shouldCheckPrivacy()) {
            return;
        }
        if (isLoginFreeMode()) {
            return;
        }
        LoginHelper.getInstance().onActivityResumed(this);
    }

    /**
     * Check isLoginFreeMode
     *
     * @return boolean
     */
    public boolean isLoginFreeMode() {
        return LoginManager.getInstance().isLoginFree();
    }

    /**
     * Dismiss the alert dialog if it is showing
     */
    public void dismissDialog2() {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
            dialog2 = null;
        }
    }

    /**
     * Check Network
     *
     * @return boolean
     */
    public boolean isNetworkConnected() {
        // Type 0 means no network; any other type counts as connected.
        return NetworkUtil.getNetworkType() != 0;
    }

    /**
     * Check Is Minor
     *
     * @return boolean
     */
    public boolean isMinorMode() {
        return AccountUtils.isMinor();
    }

    /**
     * setFullScreenImmersive for full screen immersive choice
     */
    public void setFullScreenImmersive() {
        // Flags lay content out behind both system bars, and both bars become transparent, so the
        // Color.WHITE argument is never used on this path.
        applyWindowStyle(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                true, true, Color.WHITE);
    }

    /**
     * setLightStatusBar to Show Light Status Bar
     */
    public void setLightStatusBar() {
        // Only the light-status-bar flag is set, which replaces any layout flags from
        // setFullScreenImmersive; the status bar is painted white and the navigation bar colour is
        // left unchanged.
        applyWindowStyle(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false, false,
                Color.WHITE);
    }

    /**
     * enable the Notch screen
     */
    protected void enableCutoutMode() {
        // Cutout mode exists from API 28; on older releases the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onServerErrorToast(String eventName, String message, boolean emptyMessage, boolean dialog) {
        // A no_login error switches LoginManager into login-free mode and returns without calling
        // the superclass, so no toast or dialog appears for it; every other event keeps the
        // default handling.
        if ("no_login".equals(eventName)) {
            LoginManager.getInstance().setLoginFree(true);
            return;
        }
        super.onServerErrorToast(eventName, message, emptyMessage, dialog);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The float window is restored on every touch event, before the keyboard check and before
        // dispatch.
        FloatWindowManager.getInstance().restoreView();
        // Only ACTION_DOWN goes through the superclass dispatch; other actions go straight to the
        // window and then to onTouchEvent, bypassing any superclass override of
        // dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when the touch lands outside the focused view and that
            // view passes the EditText check; a null focus is passed to KeyboardUtils unchanged.
            if (KeyboardUtils.isTouchOutside(v, ev)) {
                if (KeyboardUtils.isEditText(v, ev)) {
                    KeyboardUtils.hideKeyboard(v);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginComponent) LoginManager.getInstance()).register(this);
        NetworkStateMonitor.getInstance().addListener(this);

        // The status bar tint is attempted only when supported, when a window exists and when the
        // subclass keeps shouldApplyImmersive true; registration above has already happened either
        // way.
        if (!StatusBarUtils.isSupported()) {
            return;
        }
        if (null == getWindow()) {
            return;
        }
        if (!shouldApplyImmersive()) {
            return;
        }
        // Colour 0 is fully transparent in Android's ARGB encoding.
        StatusBarUtils.setStatusBarColor(getWindow().getDecorView(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-showing alert so it is not left attached to the finished activity.
        dismissDialog2();
        ((LoginComponent) LoginManager.getInstance()).unregister(this);
        NetworkStateMonitor.getInstance().removeListener(this);
    }

    @Override
    public void onNegative(View view) {
        // Clicks are forwarded only when a template was set and provides the matching listener;
        // otherwise they are ignored.
        if (alertTemple != null && alertTemple.onNegtiveClick() != null) {
            alertTemple.onNegtiveClick().onClick(view);
        }
    }

    @Override
    public void onPositive(View view) {
        if (alertTemple != null && alertTemple.onPositiveClick() != null) {
            alertTemple.onPositiveClick().onClick(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPrivacyPrompt();
    }

    @Override
    public void onNetworkConnected(int networkType) {
        // Network callbacks are relayed to overridable hooks that do nothing by default.
        onStateChanged(networkType);
    }

    @Override
    public void onNetworkDisconnected() {
        onStateReset();
    }

    /**
     * The network is connected, of the given type.
     */
    public void onStateChanged(int state) {
    }

    /**
     * The network is lost.
     */
    public void onStateReset() {
    }

    /**
     * Subclasses return false to skip the privacy check in onResume.
     */
    protected boolean shouldCheckPrivacy() {
        return true;
    }

    /**
     * applyWindowStyle
     *
     * @param visibility int
     * @param transparentNavigation boolean
     * @param transparentStatusBar boolean
     * @param statusColor int
     */
    public void applyWindowStyle(int visibility, boolean transparentNavigation, boolean transparentStatusBar,
                                 int statusColor) {
        // setSystemUiVisibility replaces the whole flag set rather than adding to it, so
        // successive style calls overwrite each other.
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        if (transparentNavigation) {
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        if (transparentStatusBar) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(statusColor);
        }
        // The action bar, when present, is hidden on every call regardless of the flags.
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    /**
     * Show Alert
     *
     * @param temple AlertTemple
     * @param needRestart boolean
     */
    public void showAlert(AlertTemple temple, boolean needRestart) {
        // Any showing alert is closed first, so one showAlert call never stacks a second dialog
        // over a visible one.
        dismissDialog2();
        alertTemple = temple;
        DialogBuilder builder = new DialogBuilder();
        // temple must not be null; a null title or message is simply left unset, while null button
        // texts fall back to the common OK and Cancel strings.
        CharSequence title = temple.title();
        if (title != null) {
            builder.setTitle(title.toString());
        }
        CharSequence message = temple.message();
        if (message != null) {
            builder.setMessage(message.toString());
        }
        CharSequence positive = temple.positiveText();
        if (positive == null) {
            builder.setPositiveText(getString(R.string.common_ok));
        } else {
            builder.setPositiveText(positive.toString());
        }
        CharSequence negative = temple.negativeText();
        if (negative == null) {
            builder.setNegativeText(getString(R.string.common_cancel));
        } else {
            builder.setNegativeText(negative.toString());
        }
        builder.setPositiveColor(getColor(R.color.text_color_orange));
        builder.setNegativeColor(getColor(R.color.text_color_secondary));
        // The activity serves as both the dialog's context and its click listener, which is how
        // clicks reach onPositive and onNegative.
        dialog2 = new CommonDialog(this, this, builder, needRestart);
        dialog2.show();
    }

    /**
     * @return true should apply immersive
     */
    protected boolean shouldApplyImmersive() {
        // Subclasses return false to keep onCreate from making the status bar transparent.
        return true;
    }

}
