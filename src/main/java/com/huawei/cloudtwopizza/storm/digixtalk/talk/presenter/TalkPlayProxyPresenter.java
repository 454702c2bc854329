/*
 * Backs the talk playback screen. Video info, series video, comments, play records, favorites,
 * likes and watch-period reports each go to a separate helper presenter, and all of them report to
 * this proxy. Its onSuccess and onFailure pick out the video-info, idea-video-info and
 * series-video actions and hand them to the attached view through PlayCallback; other actions go
 * to the base handling. The view is held only weakly, and only when attach receives a
 * PlayCallback, so those results reach it only while it is still alive.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentRequester;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.EntityConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.IdeaInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.WatchPeriodPresenter;

import java.lang.ref.WeakReference;

import unnamed.CastUtils;
import unnamed.RequestCallback;

/**
 * 演讲视频播放页代理presenter
 */
public class TalkPlayProxyPresenter extends ProxyPresenter {
    private VideoInfoProxy videoRequester = new VideoInfoProxy(this);

    private TalkDataPresenter talkRequester = new TalkDataPresenter(this);

    private VideoActionRequester favoriteRequester = new VideoActionRequester(this);

    private CommentRequester commentRequester = new CommentRequester(this);

    /**
     * Created on the first startPlayback call and reused afterwards.
     */
    private WatchPeriodPresenter player;

    /**
     * Set only by attach, and stays null when the attached callback is not a PlayCallback.
     */
    private WeakReference<PlayCallback> viewRef;

    public void loadVideoInfo(int resId) {
        videoRequester.loadVideoInfo(resId);
    }

    public void loadComments(int speechId, int page) {
        commentRequester.loadReplies(speechId, page);
    }

    public void startPlayback(int speechId, int recordId, long current) {
        if (player == null) {
            // Its results are routed through this presenter's own onFailure and onSuccess, so the
            // video-action handling below applies to them too. The error payload is replaced with
            // an empty Object.
            player = new WatchPeriodPresenter(new RequestCallback<Object>() {
                @Override
                public void onFailure(String action, int errorCode, Object data, String errorMsg) {
                    TalkPlayProxyPresenter.this.onFailure(action, errorCode, new Object(), errorMsg);
                }

                @Override
                public void onSuccess(String action, Object data) {
                    TalkPlayProxyPresenter.this.onSuccess(action, data);
                }
            });
        }
        player.reportWatchPeriod(speechId, recordId, current);
    }

    public void updatePlayRecord(int objId, int resType, long percent, int mediaType) {
        videoRequester.updatePlayRecord(objId, resType, percent, mediaType);
    }

    public void favoriteVideo(int speechId, String operation, int resType) {
        favoriteRequester.requestFavorite(speechId, operation, resType);
    }

    @Override
    public void attach(RequestCallback<Object> callback) {
        super.attach(callback);
        // A callback that is not a PlayCallback is still attached by the base class, but the view
        // callbacks below never run for it. In that case any earlier viewRef is kept.
        if (callback instanceof PlayCallback) {
            viewRef = new WeakReference<>((PlayCallback) callback);
        }
    }

    public void requestTalkList(String action, int id, int page) {
        talkRequester.loadAdvertise(action, id, page);
    }

    @Override
    public void onFailure(String action, int errorCode, Object data, String errorMsg) {
        // For these three actions the failure goes only to onVideoError. If the view is gone, or
        // was never attached as a PlayCallback, the failure is dropped and the base class never
        // sees it.
        if ("action_get_video_info".equals(action) || "action_get_idea_video_info".equals(action)
                || "get_series_video_info".equals(action)) {
            WeakReference<PlayCallback> weakReference = viewRef;
            if (weakReference != null) {
                PlayCallback playCallback = weakReference.get();
                if (playCallback != null) {
                    playCallback.onVideoError(errorCode);
                }
            }
        } else {
            super.onFailure(action, errorCode, data, errorMsg);
        }
    }

    public void loadSeriesVideo(int courseId, int speechId) {
        videoRequester.loadSeriesVideo(courseId, speechId);
    }

    public void likeVideo(int speechId, String operation, int resType) {
        favoriteRequester.requestLike(speechId, operation, resType);
    }

    @Override
    public void onSuccess(String action, Object data) {
        WeakReference<PlayCallback> weakReference = viewRef;
        // Without a live PlayCallback every action, the video ones included, falls back to the
        // base handling.
        if (weakReference == null) {
            super.onSuccess(action, data);
            return;
        }
        PlayCallback playCallback = weakReference.get();
        if (playCallback == null) {
            super.onSuccess(action, data);
            return;
        }

        VideoInfoEntity videoInfo;
        int resType;
        if ("action_get_video_info".equals(action)) {
            videoInfo = CastUtils.cast(data, VideoInfoEntity.class);
            resType = 1;
        } else if ("action_get_idea_video_info".equals(action)) {
            // Idea info is converted to a VideoInfoEntity so the view receives one type. The
            // resType values 1 and 4 match the type numbers SearchRequester gives to talks and
            // ideas.
            videoInfo = EntityConverter.toVideoInfo(CastUtils.cast(data, IdeaInfoEntity.class));
            resType = 4;
        } else if ("get_series_video_info".equals(action)) {
            // Series data goes to its own callback and skips showVideoInfo.
            playCallback.showSeriesVideo(CastUtils.cast(data, SeriesVideoEntity.class));
            return;
        } else {
            super.onSuccess(action, data);
            return;
        }
        playCallback.showVideoInfo(videoInfo, resType);
    }

    /**
     * Implemented by a view that wants the playback results; attach detects it with instanceof.
     */
    public interface PlayCallback {
        void showVideoInfo(VideoInfoEntity videoInfo, int resType);

        void showSeriesVideo(SeriesVideoEntity seriesVideo);

        void onVideoError(int errorCode);
    }
}
