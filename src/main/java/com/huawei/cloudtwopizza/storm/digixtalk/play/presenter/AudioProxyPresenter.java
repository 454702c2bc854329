/*
 * Gives play screens two requests, upvoting a speech and favoriting or unfavoriting a video, by
 * delegating to a PlayRequestPresenter that reports results back to this presenter as its
 * callback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 请求代理，负责执行请求或者登录后请求操作等
 */
public class AudioProxyPresenter extends ProxyPresenter {
    private PlayRequestPresenter requestPresenter;

    public AudioProxyPresenter() {
        requestPresenter = new PlayRequestPresenter(this);
    }

    // 发表学习分享点赞请求
    public void upvote(int speechId) {
        // This does nothing at all, not even a callback, when the user is not logged in.
        requestPresenter.requestAfterLogin("path_get_talk_share_upvote", speechId);
    }

    // 视频收藏/取消收藏请求
    public void favorite(int objId, String operateType, int resourceType) {
        requestPresenter.requestFavorite("path_video_favorite", objId, operateType, resourceType);
    }
}
