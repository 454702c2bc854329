/*
 * Loads video details and series video through the video service and sends play-record updates.
 * All are reported to the callback given at construction under fixed action keys, which
 * TalkPlayProxyPresenter matches to reach its view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import android.os.Build;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.VideoService;

/**
 * 获取演讲视频详情presenter
 */
public class VideoInfoProxy extends HttpResponsePresenter {

    public VideoInfoProxy(RequestCallback<Object> callback) {
        super(callback);
    }

    public void loadVideoInfo(int speechId) {
        RequestParam param = new RequestParam();
        param.setSpeechId(String.valueOf(speechId));
        // Request type is fixed to "app", and the terminal field carries the device brand from
        // Build.BRAND.
        param.setReqType("app");
        param.setMobileTerminal(Build.BRAND);
        subscribe("action_get_video_info", Flowable.just("").flatMap(
                s -> HttpPresenter
                        .createService(VideoService.class)
                        .getVideoInfo(param)
        ), true);
    }

    public void loadSeriesVideo(int courseId, int speechId) {
        subscribe("get_series_video_info", Flowable.just("").flatMap(
                s -> HttpPresenter
                        .createService(VideoService.class)
                        .getSeriesVideo(courseId, speechId)
        ), true);
    }

    public void updatePlayRecord(int objId, int resType, long percent, int mediaType) {
        Log.i("talkPresenter", "updatePlayRecord: " + resType + ";  " + percent);
        RequestParam requestParam = new RequestParam();
        // Same rule as PlayRecordProxy: progress above -1 is sent only for a logged-in user, while
        // -1 or below is sent regardless. For a guest, percent 40 is dropped and -1 is sent.
        if (percent > -1) {
            if (!AccountLoginGuard.isLoggedIn()) {
                return;
            }
        }
        requestParam.setObjId(String.valueOf(objId));
        requestParam.setResType(String.valueOf(resType));
        requestParam.setMediaType(String.valueOf(mediaType));
        requestParam.setPercent(String.valueOf(percent));
        // Unlike PlayRecordProxy, this goes through subscribe, so the result reaches this
        // presenter's callback under "action_update_play_record".
        subscribe("action_update_play_record",
                Flowable.just("").flatMap(
                        s -> HttpPresenter
                                .createService(VideoService.class)
                                .updatePlayRecord(requestParam)
                ), true);
    }
}
