/*
 * Base screen that owns one presenter of type T, ties it to the activity lifecycle and drives one
 * loading dialog from the RequestCallback methods. The presenter is created and attached before
 * BaseActivity.onCreate runs, so handleIntent and initView can already use it, and it is detached
 * after super.onDestroy. onStart shows the dialog with its message; success, failure and error all
 * hide it, and a failure also shows its message as a short toast.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;

import unnamed.RequestCallback;

/**
 * 处理包含有Presenter的页面的逻辑
 * 1、消息框的消除
 * 2、返回值的触发
 */
public abstract class BasePresenterActivity<T extends ProxyPresenter> extends BaseActivity implements RequestCallback<Object> {
    /**
     * Created lazily, made non-cancelable, and reused for every loading message.
     */
    private AlertDialog loadingDialog;

    protected abstract T createPresenter();

    protected T presenter;

    /**
     * Dismissing first means a repeat call updates the message and shows the dialog again; nothing
     * is shown while the activity is finishing.
     */
    protected void showLoading(String text) {
        dismissLoading();

        if (isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter may return null, in which case attaching and lifecycle registration are
        // skipped.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
            // As a lifecycle observer, the presenter receives this activity's lifecycle events
            // from here on.
            getLifecycle().addObserver(presenter);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        dismissLoading();
    }

    @Override
    public void onFailure(String tag, int errorCode, Object obj, String errorMsg) {
        dismissLoading();
        // The error message is shown as a short toast through BaseActivity.logWarning.
        logWarning(errorMsg);
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onStart(String tag, String msg) {
        // A null message means the request runs without a loading dialog.
        if (msg == null) {
            return;
        }

        showLoading(msg);
    }
}
