/*
 * Subscriber that turns a barrage-list response into one of two callbacks. Result code 200 passes
 * the data to onBarrageLoaded, and any other code passes the code and the server description to
 * onBarrageFailed. A transport error reports code -1 with the local server-error string. Each
 * callback carries the BarrageReqEntity stored before subscription.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.subscribers.DisposableSubscriber;
import unnamed.ResourceUtils;

public abstract class DanmuRequestCallback extends DisposableSubscriber<HttpResponse<DanmuRspEntity>> {

    /**
     * Set by BarrageRequestPresenter before it subscribes; it stays null if the callback is
     * subscribed some other way.
     */
    private BarrageReqEntity barrageReq;

    /**
     * The parent onStart requests Long.MAX_VALUE items, so the response is not held back by
     * backpressure.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    void setBarrageReq(BarrageReqEntity req) {
        barrageReq = req;
    }

    @Override
    public void onNext(HttpResponse<DanmuRspEntity> value) {
        // Example: code 404 with description "not found" calls onBarrageFailed(req, 404, "not
        // found"), while code 200 passes getData to onBarrageLoaded.
        if (value.getResultCode() == 200) {
            onBarrageLoaded(barrageReq, value.getData());
        } else {
            onBarrageFailed(barrageReq, value.getResultCode(), value.getResultDesc());
        }
    }

    /**
     * Nothing to do on completion, because the single response has already been handled in onNext.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // 请求出错时返回默认的服务器错误提示
        onBarrageFailed(barrageReq, -1, ResourceUtils.getStringById(R.string.server_mistake_toast));
    }

    /**
     * 加载弹幕失败
     */
    public abstract void onBarrageFailed(BarrageReqEntity e, int code, String message);

    /**
     * 加载弹幕仓成功
     */
    public abstract void onBarrageLoaded(BarrageReqEntity e, DanmuRspEntity danmu);
}
