package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.ExerciseApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * The type Hw story presenter.
 *
 */
public class HwStoryPresenter extends HttpResponsePresenter {
    /**
     * Instantiates a new Hw story presenter.
     *
     * @param requestCallback the request callback
     */
    public HwStoryPresenter(RequestCallback<Object> requestCallback) {
        super(requestCallback);
    }

    /**
     * 获取H Story.
     *
     * @param activityId 活动id
     */
    public void getHuaweiStory(int activityId) {
        // The request id is fixed here rather than taken from the caller. The second argument to
        // getHuaweiStory is always 1.
        subscribe("action_get_huawei_story",
                Flowable.just(Integer.valueOf(activityId))
                        .flatMap(id -> HttpPresenter.createService(ExerciseApi.class).getHuaweiStory(id, 1)),
                true);
    }
}
