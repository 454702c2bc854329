/*
 * Sends favorite and like operations for a video through the video service. Each is gated by a
 * login-or-network check and reported under a fixed action key, whatever operation string is
 * passed in.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.VideoService;

/**
 * 视频收藏与点赞presenter
 */
public class VideoActionRequester extends HttpResponsePresenter {
    public VideoActionRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    public void requestFavorite(int speechId, String action, int resType) {
        // When the check fails the method returns with no request and no callback.
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        RequestParam param = new RequestParam();
        // Favorite sends the id as speechId, while like below sends it as objId. In both, resType
        // goes into mediaType and the operation string into operationType.
        param.setSpeechId(String.valueOf(speechId));
        param.setMediaType(String.valueOf(resType));
        param.setOperationType(action);
        subscribe("action_video_favorite", Flowable.just("").flatMap(
                s -> HttpPresenter.createService(VideoService.class).favoriteVideo(param)
        ), true);
    }

    public void requestLike(int speechId, String action, int resType) {
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        RequestParam param = new RequestParam();
        param.setObjId(String.valueOf(speechId));
        param.setOperationType(action);
        param.setMediaType(String.valueOf(resType));
        subscribe("action_video_like", Flowable.just("").flatMap(
                s -> HttpPresenter.createService(VideoService.class).likeVideo(param)
        ), true);
    }
}
