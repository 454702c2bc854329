/*
 * Runs the three barrage HTTP calls with RxJava. Each method stores the request on its callback
 * and builds a Flowable whose flatMap creates the BarrageApi service and issues the call. That
 * work runs on the io scheduler, and the response is delivered on the Android main thread to the
 * callback, which is the subscriber. Because the service is created inside flatMap, creation
 * happens on the io thread at subscription time and not on the caller's thread.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.BarrageApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

public class BarrageRequestPresenter extends HttpResponsePresenter {

    public BarrageRequestPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * The request is stored on the callback before subscribing so that both the result and the
     * error paths can report it. A DisposableSubscriber accepts only one subscription, so each
     * call needs a fresh callback instance.
     */
    public void loadBarrage(BarrageReqEntity param, DanmuRequestCallback callback) {
        callback.setBarrageReq(param);
        Flowable.just(param).flatMap(t -> {
            return HttpPresenter.createService(BarrageApi.class).getBarrageList(param);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Same pipeline as loadBarrage, but it calls sendBarrage on the API.
     */
    public void sendBarrage(SendBarrageReqEntity req, SendBarrageCallback callback) {
        callback.setSendReq(req);
        Flowable.just(req).flatMap(t -> {
            return HttpPresenter.createService(BarrageApi.class).sendBarrage(req);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public void reportBarrage(ReportBarrageReqEntity req, ReportBarrageCallback callback) {
        callback.setReportReq(req);
        // Same pipeline, but it uses the API's accuseBarrage call for reports.
        Flowable.just(req).flatMap(t -> {
            return HttpPresenter.createService(BarrageApi.class).accuseBarrage(req);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
