/*
 * Sends the three config requests (config, startup page, white list) through the base class
 * subscribe. Each request carries the caller's transaction id, and ConfigService passes in the
 * same tag strings it later matches in its callbacks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.ConfigApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * 描述：配置网络请求接口
 */

public class ConfigRequestPresenter extends HttpResponsePresenter {

    public ConfigRequestPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    public void loadConfig(String transactionId) {
        // Starting from a one-item Flowable and flat-mapping defers creating the API service and
        // calling the query until subscription.
        subscribe(transactionId, Flowable.just("")
                .flatMap(v -> HttpPresenter.createService(ConfigApi.class).queryConfig()), true);
    }

    public void loadStartupPage(String transactionId) {
        subscribe(transactionId, Flowable.just("")
                .flatMap(v -> HttpPresenter.createService(ConfigApi.class).queryStartupPage()), true);
    }

    public void loadWhiteList(String transactionId) {
        subscribe(transactionId, Flowable.just("")
                .flatMap(v -> HttpPresenter.createService(ConfigApi.class).queryWhiteList()), true);
    }
}
