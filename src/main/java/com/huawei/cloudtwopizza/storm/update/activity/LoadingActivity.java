/*
 * Runs an app-update check behind a loading dialog and closes itself once an answer arrives.
 * onCreate builds an UpdateRequestPresenter with this activity as its RequestCallback and starts
 * the request. onStart shows the dialog. onSuccess either hands a needed update to UpdateManager's
 * listener or shows a no-update toast. onFailure and onError show a failure toast. Every result
 * path calls UpdateManager.release() and then finish().
 */
package com.huawei.cloudtwopizza.storm.update.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.update.presenter.UpdateRequestPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

import unnamed.DarkModeUtils;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UpdateListener;
import unnamed.UpdateManager;

public class LoadingActivity extends Activity implements RequestCallback {
    /**
     * Created in onCreate and detached in onDestroy.
     */
    private UpdateRequestPresenter updateChecker;

    /**
     * Created on the first showDialog call and reused after that.
     */
    private LoadingDialog progressDialog;

    private void dismissDialog() {
        // Only a showing dialog is dismissed, so the result callbacks and onDestroy can each call
        // this in any order.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage(getString(R.string.update_check_version));
            // The dialog is not cancelable, so it closes only from a result callback or onDestroy.
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onFailure(String s, int i, Object o, String s1) {
        // A failure carries no Throwable, so null is passed and onError does the shared cleanup.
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
        ToastUtils.showLongToast(getString(R.string.check_failure));
        UpdateManager.release();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition when the activity closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //适配沉浸式状态栏
        StatusBarUtils.setBarColors(this, 0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        setContentView(R.layout.activity_loading);
        updateChecker = new UpdateRequestPresenter(this);
        updateChecker.fetchData("path_check_app_update", "1");
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that no dialog window is left on a
        // destroyed activity.
        dismissDialog();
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
        // Any other payload skips the dismissal and goes straight to release and finish; onDestroy
        // then closes the dialog.
        if (o instanceof ResponseUpdateEntity) {
            ResponseUpdateEntity responseUpdateEntity = (ResponseUpdateEntity) o;
            dismissDialog();
            if (responseUpdateEntity.isNeedUpdate()) {
                UpdateListener listener = UpdateManager.getListener();
                // If no listener is registered, a needed update is dropped without any message.
                if (listener != null) {
                    listener.onCheckResult(responseUpdateEntity);
                }
            } else {
                ToastUtils.showLongToast(getString(R.string.check_no_update));
            }
        }
        UpdateManager.release();
        finish();
    }
}
