package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.ExerciseApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * The type Events presenter.
 *
 */
public class EventsPresenter extends HttpResponsePresenter {
    /**
     * Instantiates a new Events presenter.
     *
     * @param requestCallback the request callback
     */
    public EventsPresenter(RequestCallback<Object> requestCallback) {
        super(requestCallback);
    }

    /**
     * Load online events.
     *
     * @param activityId the activity id
     * @param requestId  the request id
     */
    public void loadOnlineEvents(final int activityId, String requestId) {
        // Online and scene events use the same endpoint. The only difference is the second
        // argument: 0 here, 1 in loadSceneEvents.
        subscribe(requestId,
            Flowable.just("").flatMap(s -> HttpPresenter.createService(ExerciseApi.class).getEvents(activityId, 0)), true);
    }

    /**
     * 加载活动页列表数据.
     *
     * @param requestId 请求id
     */
    public void loadEventPage(String requestId) {
        // Unlike the other two loaders, this takes no activity id.
        subscribe(requestId, Flowable.just("").flatMap(s -> HttpPresenter.createService(ExerciseApi.class).getEventPageData()), true);
    }

    /**
     * 加载线下活动.
     *
     * @param activityId 请求参数
     * @param requestId  请求id
     */
    public void loadSceneEvents(final int activityId, String requestId) {
        // Same call as loadOnlineEvents except the second argument is 1.
        subscribe(requestId,
            Flowable.just("").flatMap(s -> HttpPresenter.createService(ExerciseApi.class).getEvents(activityId, 1)), true);
    }

}
