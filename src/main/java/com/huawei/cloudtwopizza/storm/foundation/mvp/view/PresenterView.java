package com.huawei.cloudtwopizza.storm.foundation.mvp.view;

import unnamed.RequestCallback;

/**
 * A view that a presenter reports its request results to.
 *
 * @param <T> type of the data on success
 */
public interface PresenterView<T> extends RequestCallback<T> {
}
