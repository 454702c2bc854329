/*
 * Reports share events either as a delayed log call through TaskPoster or as a request to
 * InviteApi. postShareEventDelayed needs no subscription. uploadShareEvent builds the request
 * inside a Flowable and hands it to the inherited subscribe under the fixed tag
 * action_upload_share_event.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.presenter;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.entity.ShareEventRequestEntity;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.InviteApi;
import unnamed.RequestCallback;
import unnamed.TaskPoster;

/**
 * Report share event.
 *
 */
public class ShareEventPresenter extends HttpResponsePresenter {
    public ShareEventPresenter(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 延时5秒上报.
     *
     * @param shareId   分享ID.
     * @param shareType 分享类型.
     */
    public void postShareEventDelayed(int shareId, int shareType) {
        // A Handler on the main looper runs the log call on the main thread 5000 ms later,
        // whichever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(()->{
            TaskPoster.getInstance().log(shareId, String.valueOf(shareType));
        }, 5000L);
    }

    public void uploadShareEvent(int shareId, int shareType) {
        // The empty string is only a trigger: the request entity is built and the service called
        // when the stream is subscribed. Share type 1 also copies shareId into the activity id.
        Flowable<Object> shareEventFlow = Flowable.just("")
                .flatMap(jumpData -> {
                    ShareEventRequestEntity requestEntity = new ShareEventRequestEntity();
                    if (shareType == 1) {
                        requestEntity.setActivityId(shareId);
                    }
                    requestEntity.setShareId(shareId);
                    requestEntity.setReqType("app");
                    requestEntity.setShareType(shareType);
                    return HttpPresenter.createService(InviteApi.class).shareSource(requestEntity);
                });

        subscribe("action_upload_share_event", shareEventFlow, false);
    }
}
