package com.huawei.cloudtwopizza.storm.digixtalk.main.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.POST;
import retrofit2.http.Query;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * 注销：停止在线服务时注销账号，以及注销推送 token
 */
public class DeregisterPresenter extends HttpResponsePresenter {

    public DeregisterPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * The result comes back to the callback as "path_account_deregister".
     */
    public void deregister() {
        subscribe("path_account_deregister", Flowable.just("")
            .flatMap(s -> HttpPresenter.createService(DeregisterApi.class).deregister()), true);
    }

    /**
     * The request for the push token of the app; it runs when subscribed, off the main thread.
     */
    public Flowable<HttpResponse<Object>> buildDeregisterRequest(String token, String appId) {
        return HttpPresenter.createService(DeregisterApi.class).deregisterPushToken(token, appId);
    }

    interface DeregisterApi {
        @POST("digixtalk/v1/user/deregister")
        Flowable<HttpResponse<Object>> deregister();

        @POST("digixtalk/v1/push/token/deregister")
        Flowable<HttpResponse<Object>> deregisterPushToken(@Query("token") String token,
            @Query("appId") String appId);
    }
}
