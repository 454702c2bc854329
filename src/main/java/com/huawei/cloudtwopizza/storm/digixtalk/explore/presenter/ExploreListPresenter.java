/*
 * Issues the category speech-list requests. Each method wraps a call to
 * ExploreService.getTypeSpeechList in a Flowable and hands it to subscribe under an action key, so
 * the constructor's callback can tell which list a result belongs to. The two methods differ only
 * in the sort field, "play" or "time", and in the action key.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import unnamed.ExploreService;
import io.reactivex.Flowable;
import unnamed.RequestCallback;
import unnamed.HttpPresenter;

/**
 * 探索列表加载
 *
 */
public class ExploreListPresenter extends HttpResponsePresenter {
    public ExploreListPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * 根据类别ID和页号和升降序加载列表
     *
     * @param typeId 类型ID
     * @param page   页号
     * @param order  排序
     */
    public void loadPlayCountList(int typeId, int page, String order) {
        // Flowable.just("").flatMap defers creating the service and making the call until the
        // stream is subscribed.
        subscribe("action_get_type_play_count_list", Flowable.just("").flatMap(p ->
            HttpPresenter.createService(ExploreService.class)
                .getTypeSpeechList(typeId, "play", order, page)), true);
    }

    /**
     * 根据类别ID和页号和升降序加载列表
     *
     * @param typeId 类别ID
     * @param page   页号
     * @param order  排序
     */
    public void loadPlayTimeList(long typeId, int page, String order) {
        subscribe("action_get_type_play_time_list", Flowable.just("").flatMap(p ->
            HttpPresenter.createService(ExploreService.class)
                .getTypeSpeechList(typeId, "time", order, page)), true);
    }
}
