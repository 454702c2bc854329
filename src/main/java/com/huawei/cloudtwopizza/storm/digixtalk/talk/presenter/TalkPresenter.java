package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter.ExploreListPresenter;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

import io.reactivex.Flowable;
import unnamed.ClipApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.TalkService;

/**
 * 说吧首页presenter: the talk list, its hot/new sections, the recommend list and the speech types.
 * Results reach the view under the action names below.
 */
public class TalkPresenter extends HttpResponsePresenter {
    private final TalkDataPresenter talkRequester = new TalkDataPresenter(this);

    private final VideoActionRequester actionRequester = new VideoActionRequester(this);

    private final ExploreListPresenter listRequester = new ExploreListPresenter(this);

    public TalkPresenter(RequestCallback<Object> view) {
        super(view);
    }

    public JsonParser getParser() {
        return JsonParser.getInstance();
    }

    /**
     * 首页演讲列表 (action_get_talk_list)
     */
    public void loadTalkList() {
        subscribe("action_get_talk_list",
                Flowable.just("").flatMap(value -> HttpPresenter.createService(TalkService.class).getTalkList()), true);
    }

    /**
     * 刷新热门和最新 (action_refresh_hot_new_list)
     */
    public void refreshHotNewList() {
        subscribe("action_refresh_hot_new_list",
                Flowable.just("").flatMap(value -> HttpPresenter.createService(TalkService.class).getHotNewList()), true);
    }

    /**
     * 推荐列表: the most played talks of all types, first page (action_get_type_play_count_list)
     */
    public void loadRecommend() {
        listRequester.loadPlayCountList(0, 0, "desc");
    }

    /**
     * 演讲分类 (action_get_speech_type)
     */
    public void start() {
        talkRequester.loadFavorites("action_get_speech_type");
    }

    /**
     * 短视频列表 (query_short_video): the first page passes lastId 0 and the clip to start from,
     * later pages the id of the last loaded clip and 0.
     */
    public void queryShortVideos(int lastId, int clipId) {
        subscribe("query_short_video", Flowable.just("")
                .flatMap(value -> HttpPresenter.createService(ClipApi.class).getShortVideos(lastId, clipId)), true);
    }

    public void requestAdvertise(String type, int id, int objectType) {
        talkRequester.loadAdvertise(type, id, objectType);
    }

    public void uploadFavorite(int speechId, String operation, int resType) {
        actionRequester.requestFavorite(speechId, operation, resType);
    }

    /**
     * The like request's answer reaches the view as action_video_upvote, which the short video
     * player waits for.
     */
    public void uploadUpvote(int speechId, String operation, int resType) {
        actionRequester.requestLike(speechId, operation, resType);
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess("action_video_like".equals(action) ? "action_video_upvote" : action, data);
    }

    public void release() {
        detachView();
    }

    public void destroy() {
        detachView();
    }

    /**
     * The talk list reaches the view as the whole envelope, since TalkFragment reads its result
     * code itself; the other actions get the data of a successful envelope.
     */
    @Override
    protected boolean handleResponse(String action, Object response) {
        if ("action_get_talk_list".equals(action)) {
            onSuccess(action, response);
            return true;
        }
        return super.handleResponse(action, response);
    }
}
