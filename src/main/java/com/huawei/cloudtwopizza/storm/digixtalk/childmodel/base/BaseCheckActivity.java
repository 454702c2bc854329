/*
 * Presents a single password entry screen that compares a completed entry against the stored child
 * mode password and lets a subclass act on success. initView binds the views. handleIntent reads
 * the stored password, fills the title, hint and tips from the subclass hooks and installs
 * listeners. The completion listener consults SafeDateGate before it acts on the comparison.
 * onCreate first tries to add a private window flag by reflection.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.view.PasswordEditView;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import unnamed.AppPrefs;
import unnamed.DarkModeUtils;
import unnamed.ImageUtils;
import unnamed.LogManager;
import unnamed.PasswordUtils;
import unnamed.ResourceUtils;
import unnamed.SafeDateGate;
import unnamed.ToastUtils;

/**
 * Base screen that checks the child mode password.
 *
 **/
public abstract class BaseCheckActivity extends BaseActivity {
    private CommonTopTitle titleBar;

    private TextView closeTips;

    private TextView inputHint;

    private PasswordEditView passwordInput;

    private ImageView switchIcon;

    /**
     * Stored child mode password read in handleIntent; each completed entry is compared against it
     * by PasswordUtils.matches.
     */
    private String password;

    /**
     * Title shown in the top bar.
     */
    protected abstract String checkFuncTip();

    /**
     * Hint shown above the password input.
     *
     * @return hint text
     */
    protected abstract String inflateContentLayout();

    /**
     * Whether the close tips are shown.
     */
    protected abstract boolean showFuncTip();

    /**
     * Called when the entered password matches.
     */
    protected abstract void updateFuncTipStyle();

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_model_close;
    }

    @Override
    public void initView() {
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while a
        // password is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        titleBar = findViewById(R.id.ctt_title);
        closeTips = findViewById(R.id.tv_close_tips);
        inputHint = findViewById(R.id.tv_input_password);
        passwordInput = findViewById(R.id.et_input_password);
        switchIcon = findViewById(R.id.et_input_password_switch);
        // Starts with the hidden-state description, since the field starts masked.
        switchIcon.setContentDescription(BasePasswordActivity.setFuncTipVisible(false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_password_switch:
                // Toggles masking on the field; the icon and accessibility description then follow
                // the field's new state, read back from getIsShowPassword.
                if (passwordInput.getIsShowPassword()) {
                    passwordInput.hidePassword();
                    switchIcon.setImageResource(R.drawable.ic_view_close_password);
                } else {
                    passwordInput.showPasswordText();
                    switchIcon.setImageResource(R.drawable.ic_view_password);
                }
                switchIcon.setContentDescription(BasePasswordActivity.setFuncTipVisible(passwordInput.getIsShowPassword()));
                break;

            case R.id.ll_left:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Invokes the non-public Window.addPrivateFlags by reflection with a fixed flag value
        // before super.onCreate. Any lookup or invocation failure is only logged, so the screen
        // still opens without the flag.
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
                    LogManager.warn("BaseCheckActivity", e);
                }
                return null;
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // The view fields are used here without null checks, so initView must already have bound
        // them. The password is read once per call, so a later change to the stored value is not
        // seen until handleIntent runs again.
        password = AppPrefs.getChildModelPassword();
        titleBar.setLeftTitle(checkFuncTip());
        inputHint.setText(inflateContentLayout());
        closeTips.setVisibility(showFuncTip() ? View.VISIBLE : View.GONE);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The icon is passed to ImageUtils.recycle only after the base teardown has run.
        ImageUtils.recycle(switchIcon);
    }

    private void bindListeners() {
        titleBar.setOnClickListener(createClickListener());
        switchIcon.setOnClickListener(createClickListener());
        // Runs when the field reaches its maximum length (see PasswordEditView.onTextChanged).
        passwordInput.setOnCompleteListener(inputPassword -> {
            boolean isPasswordMatched = PasswordUtils.matches(inputPassword, password);
            // The gate is checked before the match result is used. While it refuses input, even a
            // correct password only shows the time-out toast and resets the field, and no success
            // or error is recorded.
            if (!SafeDateGate.getInstance().canInputPassword()) {
                ToastUtils.showShortToast(R.string.child_model_input_password_times_out);
                resetInput();
                return;
            }

            if (isPasswordMatched) {
                updateFuncTipStyle();
                // A successful entry clears the gate's error record; a mismatch records one after
                // the toast and reset.
                SafeDateGate.getInstance().resetPasswordError();
            } else {
                ToastUtils.showShortToast(R.string.child_model_password_error);
                // Reset input
                resetInput();
                SafeDateGate.getInstance().recordPasswordError();
            }
        });
    }

    private void resetInput() {
        // Clearing is delayed 1024 ms, so the last entry stays visible briefly, while the keyboard
        // hides at once. Setting empty text drops the length to 0, so it does not trigger
        // completion again.
        passwordInput.postDelayed(() -> passwordInput.setText(""), 1024L);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when no decor view exists yet; the keyboard is then left as
        // it is.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
