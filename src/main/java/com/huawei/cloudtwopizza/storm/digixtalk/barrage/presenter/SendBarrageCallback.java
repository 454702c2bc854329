/*
 * Subscriber for a send-barrage response. Code 200 hands the returned Danmu to onSendSucceeded.
 * Other codes go to onSendFailed, with the server description replaced by the local server-error
 * string when the code is 500. A transport error reports code -1 with the same local string.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.subscribers.DisposableSubscriber;
import unnamed.ResourceUtils;

public abstract class SendBarrageCallback extends DisposableSubscriber<HttpResponse<Danmu>> {
    /**
     * Set by BarrageRequestPresenter before subscription so both outcomes can report which send it
     * was.
     */
    private SendBarrageReqEntity sendReq;

    void setSendReq(SendBarrageReqEntity sendReq) {
        this.sendReq = sendReq;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(HttpResponse<Danmu> value) {
        if (value.getResultCode() == 200) {
            onSendSucceeded(sendReq, value.getData());
            // The early return keeps a successful response from also reaching the failure path
            // below.
            return;
        }
        String msg = value.getResultDesc();
        // Example: code 500 reports the local server-error text, while code 403 reports the
        // server's own description unchanged.
        if (value.getResultCode() == 500) {
            msg = ResourceUtils.getStringById(R.string.server_mistake_toast);
        }
        onSendFailed(sendReq, value.getResultCode(), msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // 请求出错时返回默认的服务器错误提示
        onSendFailed(sendReq, -1, ResourceUtils.getStringById(R.string.server_mistake_toast));
    }

    /**
     * 发送弹幕失败
     */
    public abstract void onSendFailed(SendBarrageReqEntity e, int code, String message);

    /**
     * 发送弹幕成功
     */
    public abstract void onSendSucceeded(SendBarrageReqEntity e, Danmu danmu);
}
