/*
 * Base activity that tracks its own lifecycle state, shows one reusable loading dialog, reports
 * server errors as dialogs or toasts, and hides the soft keyboard when a touch lands outside the
 * focused view. onCreate sets the alive flag, registers with ActivityStack and builds the
 * permission helper. onDestroy dismisses any dialog first and then undoes those steps. Permission
 * results and the result for request code 9001 go to the PermissionHelper, which answers through
 * the empty PermissionCallbacks methods that subclasses can override.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.foundation.R;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.ActivityView;
import com.huawei.cloudtwopizza.storm.foundation.utils.KeyboardUtils;
import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionCallbacks;
import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionHelper;

import java.util.List;

/**
 * A generic base activity. Features:
 * <ul>
 * <li>{@link AlertDialog} wrapper.</li>
 * <li>Keep tracks of the activity's alive status.</li>
 * </ul>
 *
 */
public abstract class FoundActivity extends SafeAppCompatActivity implements ActivityView, DialogInterface.OnCancelListener,
        PermissionCallbacks {
    /**
     * Created in onCreate, so it is null before then; the result handlers check for that.
     */
    private PermissionHelper permissionHelper;
    /**
     * Created on the first showDialog call and reused for every later message.
     */
    private AlertDialog dialog;
    /**
     * True from onCreate until onDestroy.
     */
    boolean alive;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isAlive() {
        return alive;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public Context getActivityContext() {
        return this;
    }

    public void showDialog(CharSequence message, boolean cancelable) {
        // Dismissing first means a new message replaces one already on screen instead of stacking
        // on it.
        dismissDialog();
        if (dialog == null) {
            dialog = LoadingDialog.create(this);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        // For a finishing activity the message and flags are still set on the dialog, but show is
        // not called on a window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestFinished(String caller) {
        this.dismissDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press the keyboard is hidden only if shouldHideKeyboard accepts the focused view
        // and the touch falls outside it; the event then still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, ev)) {
                if (KeyboardUtils.isTouchOutsideView(view, ev)) {
                    KeyboardUtils.hideKeyboard(view);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to this activity's onTouchEvent only
        // when no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    protected boolean shouldHideKeyboard(View v, MotionEvent event) {
        return KeyboardUtils.shouldHideKeyboard(v, event);
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Caps the font scale at 1.15.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a system scale of 1.3 is replaced by 1.15, while 1.0 passes through
        // untouched; the cap is reapplied every time resources are read.
        if (res.getConfiguration().fontScale > 1.15f) {
            Configuration config = new Configuration();
            config.fontScale = 1.15f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded, to the helper's settings-screen handler.
        if (requestCode == 9001) {
            if (permissionHelper != null) {
                permissionHelper.onSettingsScreenResult(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        getWindow().setNavigationBarColor(Color.WHITE);
        ActivityStack.add(this);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onDestroy() {
        this.dismissDialog();
        alive = false;
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, this, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onServerErrorDialog(String code, String msg, boolean fromInterface) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The dialog is cancelable only when fromInterface is true, and an empty message shows
        // nothing at all.
        showDialog(msg, fromInterface);
    }

    @Override
    public void onServerErrorToast(String code, String msg, boolean fromInterface, boolean toastOut) {
        String toastMsg = getString(R.string.server_mistake_toast);
        // With fromInterface true the generic string is always used; otherwise msg is shown, or
        // the generic string if msg is empty. A false toastOut suppresses the toast in every case.
        if (!fromInterface) {
            toastMsg = TextUtils.isEmpty(msg) ? getString(R.string.server_mistake_toast) : msg;
        }
        if (toastOut) {
            showShortToast(toastMsg);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> permission) {
    }

    @Override
    public void onPermissionDeniedPermanently(int requestCode, List<String> permission, boolean denied) {
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permission) {
    }
}
