/*
 * Subscriber for a barrage report response. Code 200 passes the response data to
 * onReportSucceeded, and any other code passes the server's code and description to
 * onReportFailed. A transport error reports code -1 with the local server-error string. Both paths
 * receive the ReportBarrageReqEntity stored by BarrageRequestPresenter before subscribing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageRspEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.subscribers.DisposableSubscriber;
import unnamed.ResourceUtils;

public abstract class ReportBarrageCallback extends DisposableSubscriber<HttpResponse<ReportBarrageRspEntity>> {
    /**
     * Holds the request that produced this response; it is null until setReportReq is called.
     */
    private ReportBarrageReqEntity reportReq;

    /**
     * Public setter, which allows the request to be attached even from outside this package.
     */
    public void setReportReq(ReportBarrageReqEntity reportReq) {
        this.reportReq = reportReq;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(HttpResponse<ReportBarrageRspEntity> value) {
        // Only 200 counts as success; every other code, including other 2xx codes, is reported as
        // a failure with the server text.
        if (value.getResultCode() == 200) {
            onReportSucceeded(reportReq, value.getData());
        } else {
            onReportFailed(reportReq, value.getResultCode(), value.getResultDesc());
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Network or parsing errors have no server code, so -1 marks them as separate from any result
     * code in onNext.
     */
    @Override
    public void onError(Throwable e) {
        onReportFailed(reportReq, -1, ResourceUtils.getStringById(R.string.server_mistake_toast));
    }

    /**
     * 举报弹幕失败
     */
    public abstract void onReportFailed(ReportBarrageReqEntity e, int code, String message);

    /**
     * 举报弹幕成功
     */
    public abstract void onReportSucceeded(ReportBarrageReqEntity e, ReportBarrageRspEntity data);
}
