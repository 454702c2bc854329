/*
 * Routes a finished request's outcome to overridable hooks and always calls onDone last.
 */
package com.huawei.phoneservice.faq.base.network;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

public abstract class FaqResultCallback<T> implements FaqRequestManager.Callback<T> {
    public FaqResultCallback() {
        // Runs inside the base constructor, before the subclass's own field initializers, so an
        // override cannot rely on them.
        onInit();
    }

    protected void handleError(Throwable t) {
        // A FaqWebServiceException reaches onError only when onWebServiceError returns false.
        if (!(t instanceof FaqWebServiceException) || !onWebServiceError((FaqWebServiceException) t)) {
            onError(t);
        }
    }

    protected void onError(Throwable error) {
        FaqLogger.e("Network", "request failed", error);
    }

    public final void onResult(Throwable error, T result) {
        if (error != null) {
            handleError(error);
        } else {
            onSuccess(result);
        }
        // A null result without an error first goes to onSuccess(null) and then also to
        // onServiceError.
        if (error == null && result == null) {
            onServiceError();
        }
        onDone();
    }

    protected void onDone() {
    }

    protected void onInit() {
    }

    protected void onServiceError() {
    }

    protected abstract void onSuccess(T result);

    protected boolean onWebServiceError(FaqWebServiceException e) {
        return false;
    }
}
