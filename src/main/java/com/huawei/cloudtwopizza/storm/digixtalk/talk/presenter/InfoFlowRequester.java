/*
 * Turns info-flow requests into deferred service calls for the inherited subscribe, which reports
 * under the given action to the callback passed at construction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import java.util.HashMap;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.InfoFlowService;
import unnamed.RequestCallback;

/**
 * 信息流数据加载类
 */
class InfoFlowRequester extends HttpResponsePresenter {

    InfoFlowRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    void requestInfoFlowYears(String action) {
        // Unlike the by-year request, this uses the subscribe overload that takes an extra
        // empty-string argument.
        subscribe(action, Flowable.just("").flatMap(
                s -> HttpPresenter.createService(InfoFlowService.class).getInfoFlowYears()
        ), "", true);
    }

    void requestInfoFlowByYear(String action, String resId, long searchId) {
        // Both values are sent as strings, so lastId 57 becomes "57". The map is built before
        // subscribing and captured by the lambda.
        HashMap<String, String> params = new HashMap<>();
        params.put("year", resId);
        params.put("lastId", String.valueOf(searchId));
        subscribe(action, Flowable.just("").flatMap(
                s -> HttpPresenter.createService(InfoFlowService.class).getInfoFlowByYear(params)
        ), true);
    }
}
