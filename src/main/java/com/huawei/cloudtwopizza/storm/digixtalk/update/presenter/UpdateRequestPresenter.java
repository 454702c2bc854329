/*
 * Queries the server for update info of the given type through UpdateApi and hands the stream to
 * the inherited subscribe under the caller's tag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.update.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.UpdateApi;

/**
 * 应用更新请求
 */
public class UpdateRequestPresenter extends HttpResponsePresenter {

    public UpdateRequestPresenter(RequestCallback callback) {
        super(callback);
    }

    public void fetchData(String tag, String type) {
        // Wrapping the call in flatMap defers creating the service and calling queryUpdate until
        // subscription.
        subscribe(tag, Flowable.just("").flatMap(s -> HttpPresenter.createService(UpdateApi.class).queryUpdate(type)), true);
    }

}
