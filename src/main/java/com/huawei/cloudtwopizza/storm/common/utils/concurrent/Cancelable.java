package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

/**
 * The cancelable resource.
 */
public interface Cancelable {

    /**
     * Cancel the resource.
     */
    void cancel();
}
