package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.ExerciseApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * The type Featured presenter.
 *
 */
public class FeaturedPresenter extends HttpResponsePresenter {
    /**
     * Instantiates a new Featured presenter.
     *
     * @param requestCallback the request callback
     */
    public FeaturedPresenter(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 获取精选活动列表.
     *
     * @param page      分页页码
     * @param requestId 请求id
     */
    public void getActivity(int page, String requestId) {
        // The page is boxed into the chain and unboxed for the call; it is not checked for range
        // here.
        subscribe(requestId, Flowable.just(Integer.valueOf(page))
                        .flatMap(p -> HttpPresenter.createService(ExerciseApi.class).getActivities(p.intValue())),
                true);
    }

    /**
     * 获取拍摄列表.
     *
     * @param page      分页页码
     * @param requestId 请求id
     */
    public void getFilming(int page, String requestId) {
        // Filming is requested with the page plus a fixed second argument of 2, unlike
        // getActivity, which passes only the page.
        subscribe(requestId, Flowable.just(Integer.valueOf(page))
                        .flatMap(p -> HttpPresenter.createService(ExerciseApi.class).getFilming(p.intValue(), 2)),
                true);
    }
}
