package com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter;

import unnamed.CreditCallback;
import unnamed.IPresenter;

/**
 * Forwards each result to the attached callback; before attach or after detach, results are
 * silently dropped.
 */
public class ProxyPresenter implements CreditCallback<Object>, IPresenter {

    private CreditCallback<Object> callback;

    public void attach(CreditCallback<Object> callback) {
        // Holds a single callback, so attaching again replaces the previous one.
        this.callback = callback;
    }

    public void detach() {
        this.callback = null;
    }

    @Override
    public void onSuccess(String module, Object data) {
        if (callback != null) {
            callback.onSuccess(module, data);
        }
    }

    @Override
    public void handleFailure(String module, String msg) {
        if (callback != null) {
            callback.handleFailure(module, msg);
        }
    }

    @Override
    public void handleResultError(String module, int errorCode, Object body, String errorTip) {
        if (callback != null) {
            callback.handleResultError(module, errorCode, body, errorTip);
        }
    }

    @Override
    public void handleError(String module, Throwable t) {
        if (callback != null) {
            callback.handleError(module, t);
        }
    }
}
