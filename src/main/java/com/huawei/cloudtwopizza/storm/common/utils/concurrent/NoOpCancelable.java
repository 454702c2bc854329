/*
 * A single shared Cancelable whose cancel does nothing, returned when there is nothing to cancel.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

final class NoOpCancelable implements Cancelable {

    private static NoOpCancelable instance = new NoOpCancelable();

    private NoOpCancelable() {
    }

    static NoOpCancelable getInstance() {
        return instance;
    }

    @Override
    public void cancel() {
        // nothing to cancel
    }
}
