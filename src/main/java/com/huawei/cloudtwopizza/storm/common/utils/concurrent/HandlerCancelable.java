/*
 * Cancels a runnable posted to an Android Handler by removing its pending callbacks; a run that
 * has already started is unaffected.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import android.os.Handler;

import unnamed.LogManager;

final class HandlerCancelable implements Cancelable {

    private static final String TAG = "PostCancelable";

    private final Handler handler;

    private final Runnable runnable;

    private HandlerCancelable(Handler h, Runnable r) {
        this.handler = h;
        this.runnable = r;
    }

    static HandlerCancelable create(Handler h, Runnable r) {
        return new HandlerCancelable(h, r);
    }

    @Override
    public void cancel() {
        if (runnable == null || handler == null) {
            LogManager.warn(TAG, "runnable or handler not set, cannot cancel");
        } else {
            // removeCallbacks matches by identity, so this must be the same instance that was
            // posted.
            handler.removeCallbacks(runnable);
        }
    }
}
