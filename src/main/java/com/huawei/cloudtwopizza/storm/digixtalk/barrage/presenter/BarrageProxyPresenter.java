/*
 * Presenter that forwards loading, sending and reporting of barrage comments to one
 * BarrageRequestPresenter, which it creates with itself as the request callback. Each call returns
 * at once, and the outcome arrives later on the main thread through the callback object passed in.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public class BarrageProxyPresenter extends ProxyPresenter {
    /**
     * Created once per proxy and shared by all three calls.
     */
    private BarrageRequestPresenter requester = new BarrageRequestPresenter(this);

    public void loadBarrage(BarrageReqEntity param, DanmuRequestCallback callback) {
        requester.loadBarrage(param, callback);
    }

    public void sendBarrage(SendBarrageReqEntity param, SendBarrageCallback callback) {
        requester.sendBarrage(param, callback);
    }

    public void reportBarrage(ReportBarrageReqEntity param, ReportBarrageCallback callback) {
        requester.reportBarrage(param, callback);
    }
}
