package com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import unnamed.ResourceUtils;
import unnamed.bm0;

public abstract class SendBarrageCallback extends bm0<HttpResponse<Danmu>> {
    private SendBarrageReqEntity sendReq;

    void setSendReq(SendBarrageReqEntity sendReq) {
        this.sendReq = sendReq;
    }

    @Override
    protected void a() {
        super.a();
    }

    @Override
    public void a(HttpResponse<Danmu> value) {
        if (value.getResultCode() == 200) {
            onSendSucceeded(sendReq, value.getData());
            // Returning here keeps a success from also reaching onSendFailed.
            return;
        }
        String msg = value.getResultDesc();
        // Only a 500 swaps the server's description for the generic server-error text. Other
        // non-200 codes show whatever description the server sent.
        if (value.getResultCode() == 500) {
            msg = ResourceUtils.getStringById(R.string.server_mistake_toast);
        }
        onSendFailed(sendReq, value.getResultCode(), msg);
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Throwable e) {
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
