package com.huawei.cloudtwopizza.storm.update.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

import unnamed.ColorResources;
import unnamed.DarkModeUtils;
import unnamed.DialogHelper;
import unnamed.LayoutResources;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.StringResources;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;
import unnamed.UpdateManager;

/**
 * Shows a progress dialog while an update check runs, then hands the result to the update listener
 * and closes. Every outcome ends in UpdateManager.release() and finish().
 */
public class LoadingActivity extends Activity implements RequestCallback {
    private UpdateChecker updateChecker;

    private DialogHelper progressDialog;

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled, so the user cannot dismiss it
     * while the check is pending, and repeated calls never show it twice.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.createDialog(this);
            progressDialog.setMessage(getString(StringResources.update_check_version));
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Failures take the same path as errors; only the first argument is passed on.
     */
    @Override
    public void onFailure(String s, int i, Object o, String s1) {
        onError(s, null);
    }

    @Override
    public void onStart(String s, String s1) {
        showDialog();
    }

    @Override
    public void onError(String s, Throwable e) {
        dismissDialog();
        ToastUtils.showShortToast("");
        ToastUtils.showLongToast(getString(StringResources.check_failure));
        UpdateManager.release();
        finish();
    }

    /**
     * Zero for both animations closes the activity with no transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //适配沉浸式状态栏
        StatusBarUtils.setBarColors(this, 0, ResourceUtils.getColor(ColorResources.white), !DarkModeUtils.isDarkMode());
        setContentView(LayoutResources.activity_loading);
        updateChecker = new UpdateChecker(this);
        updateChecker.check("path_check_app_update");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateChecker != null) {
            updateChecker.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(String s, Object o) {
        // A result of any other type skips the dialog dismissal and only releases and finishes.
        if (o instanceof ResponseUpdateEntity) {
            ResponseUpdateEntity responseUpdateEntity = (ResponseUpdateEntity) o;
            dismissDialog();
            // Without a registered listener a needed update is dropped silently; only the
            // no-update case shows a toast.
            if (responseUpdateEntity.isNeedUpdate()) {
                UpdateListener listener = UpdateManager.getListener();
                if (listener != null) {
                    listener.onUpdate(responseUpdateEntity);
                }
            } else {
                ToastUtils.showLongToast(getString(StringResources.check_no_update));
            }
        }
        UpdateManager.release();
        finish();
    }
}
