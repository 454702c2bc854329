/*
 * Provides a two-field password screen, an entry field and a confirmation field, each with a
 * show/hide toggle. It hands both values to the subclass once the confirmation field is full.
 * initView binds the views, and handleIntent sets the title from showFuncTip and attaches the
 * completion listener. checkFuncTip then wires the click listeners and the initial accessibility
 * descriptions. setFuncTipVisible is shared with BaseCheckActivity for its toggle icon's
 * description.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.view.PasswordEditView;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import unnamed.DarkModeUtils;
import unnamed.LogManager;
import unnamed.ResourceUtils;

/**
 * Password activity common functions.
 *
 **/
public abstract class BasePasswordActivity extends BaseActivity {
    private CommonTopTitle titleBar;

    private PasswordEditView inputPassword;

    private PasswordEditView confirmPassword;

    private ImageView inputSwitchIcon;

    private ImageView confirmSwitchIcon;

    /**
     * Called when both passwords have been entered.
     *
     * @param password first password
     * @param confirmPassword second confirm password
     */
    protected abstract void onPasswordsEntered(String password, String confirmPassword);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_password;
    }

    @Override
    public void initView() {
        // Keeps both password fields out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        titleBar = findViewById(R.id.ctt_title);
        inputPassword = findViewById(R.id.et_input_password);
        confirmPassword = findViewById(R.id.et_confirm_password);
        inputSwitchIcon = findViewById(R.id.et_input_password_switch);
        confirmSwitchIcon = findViewById(R.id.et_confirm_password_switch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_password_switch:
                // Show or hide password
                if (inputPassword == null || inputSwitchIcon == null) {
                    return;
                }
                if (inputPassword.getIsShowPassword()) {
                    inputPassword.hidePassword();
                    inputSwitchIcon.setImageResource(R.drawable.ic_view_close_password);
                } else {
                    inputPassword.showPasswordText();
                    inputSwitchIcon.setImageResource(R.drawable.ic_view_password);
                }
                // The description is read back from the field after the toggle, so it matches the
                // state now shown.
                inputSwitchIcon.setContentDescription(setFuncTipVisible(inputPassword.getIsShowPassword()));
                break;

            case R.id.et_confirm_password_switch:
                // Show or hide password
                if (confirmPassword == null || confirmSwitchIcon == null) {
                    return;
                }
                if (confirmPassword.getIsShowPassword()) {
                    confirmPassword.hidePassword();
                    confirmSwitchIcon.setImageResource(R.drawable.ic_view_close_password);
                } else {
                    confirmPassword.showPasswordText();
                    confirmSwitchIcon.setImageResource(R.drawable.ic_view_password);
                }
                confirmSwitchIcon.setContentDescription(setFuncTipVisible(confirmPassword.getIsShowPassword()));
                break;

            case R.id.ll_left:
                // The title bar's left area goes straight to the base back handling.
                super.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same reflective Window.addPrivateFlags call with a fixed flag as in BaseCheckActivity;
        // failures are only logged, so creation continues.
        AccessController.doPrivileged(new PrivilegedAction<String>() {

            @Override
            public String run() {
                try {
                    Window window = getWindow();
                    Method method = Class.forName("android.view.Window").
                            getDeclaredMethod("addPrivateFlags", int.class);
                    method.setAccessible(true);
                    int flags = 0x00080000;
                    method.invoke(window, flags);
                } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                        | InvocationTargetException e) {
                    LogManager.warn("BasePasswordActivity", e);
                }
                return null;
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        if (titleBar != null) {
            titleBar.setLeftTitle(showFuncTip());
        }
        if (confirmPassword != null) {
            // Completion is tied only to the confirmation field, so filling the first field alone
            // triggers nothing. If the first field holds fewer characters, its shorter trimmed
            // text is still passed on.
            confirmPassword.setOnCompleteListener(confirmStr -> {
                if (inputPassword != null) {
                    onPasswordsEntered(inputPassword.getPasswordString(), confirmStr);
                }
            });
        }
        // Click listeners and initial descriptions are attached after the title and completion
        // listener are set.
        checkFuncTip();
    }

    protected abstract String showFuncTip();

    /**
     * Clears only the confirmation field and hides the soft keyboard, leaving the first entry in
     * place so the user can re-confirm it.
     */
    protected void updateFuncTipStyle() {
        if (confirmPassword != null) {
            confirmPassword.setText("");
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps the visible state to the on or off description string. It is static and package-private
     * so BaseCheckActivity can use it for its single toggle.
     */
    static String setFuncTipVisible(boolean isVisible) {
        return isVisible ? ResourceUtils.getStringById(R.string.password_visible_on)
                : ResourceUtils.getStringById(R.string.password_visible_off);
    }

    private void checkFuncTip() {
        if (titleBar != null) {
            titleBar.setOnClickListener(createClickListener());
        }
        if (inputSwitchIcon != null) {
            inputSwitchIcon.setOnClickListener(createClickListener());
            // Both toggles start with the hidden-state description, as both fields start masked.
            inputSwitchIcon.setContentDescription(setFuncTipVisible(false));
        }
        if (confirmSwitchIcon != null) {
            confirmSwitchIcon.setOnClickListener(createClickListener());
            confirmSwitchIcon.setContentDescription(setFuncTipVisible(false));
        }
    }
}
