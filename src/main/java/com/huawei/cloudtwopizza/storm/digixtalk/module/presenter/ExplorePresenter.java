package com.huawei.cloudtwopizza.storm.digixtalk.module.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

import io.reactivex.Flowable;
import unnamed.ExploreService;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * 探索页presenter: speech types and the talk list, paged by the id of the last talk shown.
 */
public class ExplorePresenter extends HttpResponsePresenter {
    public ExplorePresenter(RequestCallback<Object> view) {
        super(view);
    }

    public JsonParser getParser() {
        return JsonParser.getInstance();
    }

    /**
     * 探索页数据 (action_get_explore_info)
     *
     * @param lastId 0 for the first page, else the id of the last talk shown
     */
    public void requestPage(int lastId) {
        subscribe("action_get_explore_info", Flowable.just("").flatMap(value ->
                HttpPresenter.createService(ExploreService.class).getExploreInfo(lastId)), true);
    }

    public void release() {
        detachView();
    }
}
