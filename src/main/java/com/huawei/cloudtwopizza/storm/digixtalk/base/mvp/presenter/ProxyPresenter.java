/*
 * Relays each RequestCallback event (start, success, failure and error) to the callback that is
 * currently attached. Between detach and the next attach, events are dropped without notice.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter;

import unnamed.IPresenter;
import unnamed.RequestCallback;

public class ProxyPresenter implements RequestCallback<Object>, IPresenter {

    /**
     * Holds one receiver only, so a second attach replaces the first.
     */
    private RequestCallback<Object> callback;

    public void attach(RequestCallback<Object> callback) {
        this.callback = callback;
    }

    public void detach() {
        // After this call, all four forwarding methods do nothing until attach runs again.
        this.callback = null;
    }

    @Override
    public void onSuccess(String module, Object data) {
        if (callback != null) {
            callback.onSuccess(module, data);
        }
    }

    @Override
    public void onStart(String module, String msg) {
        if (callback != null) {
            callback.onStart(module, msg);
        }
    }

    @Override
    public void onFailure(String module, int errorCode, Object body, String errorTip) {
        if (callback != null) {
            callback.onFailure(module, errorCode, body, errorTip);
        }
    }

    @Override
    public void onError(String module, Throwable t) {
        if (callback != null) {
            callback.onError(module, t);
        }
    }
}
