package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import unnamed.BarrageApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.am0;
import unnamed.hh0;
import unnamed.wh0;

/**
 * Holds no request state of its own. A callback object keeps only the last request stored on it,
 * so reusing one callback for overlapping calls reports the latest request for all of them.
 */
public class BarrageRequestPresenter extends HttpResponsePresenter {

    public BarrageRequestPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    public void loadBarrage(BarrageReqEntity param, DanmuRequestCallback callback) {
        // Stored before the request starts because the callback's result and error handlers pass
        // this request back to the page. Without it they would pass null.
        callback.setBarrageReq(param);
        hh0.a(param).a(t -> {
            return HttpPresenter.createService(BarrageApi.class).getBarrageList(param);
        }).b(am0.b()).a(wh0.a()).a(callback);
    }

    public void sendBarrage(SendBarrageReqEntity req, SendBarrageCallback callback) {
        callback.setSendReq(req);
        hh0.a(req).a(t -> {
            return HttpPresenter.createService(BarrageApi.class).sendBarrage(req);
        }).b(am0.b()).a(wh0.a()).a(callback);
    }

    public void reportBarrage(ReportBarrageReqEntity req, ReportBarrageCallback callback) {
        callback.setReportReq(req);
        hh0.a(req).a(t -> {
            return HttpPresenter.createService(BarrageApi.class).accuseBarrage(req);
        }).b(am0.b()).a(wh0.a()).a(callback);
    }
}
