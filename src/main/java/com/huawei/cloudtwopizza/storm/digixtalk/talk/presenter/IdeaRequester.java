/*
 * Builds the idea-list call and hands it to the inherited subscribe under the caller's action key,
 * with the page number sent as seqId.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.TalkService;

/**
 * 热点数据加载类
 */
public class IdeaRequester extends HttpResponsePresenter {

    public IdeaRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    public void requestIdeaList(String action, int seqId) {
        // Starting from a dummy item and using flatMap means the service and the call are not
        // created until subscribe subscribes.
        subscribe(action, Flowable.just("").flatMap(
                s -> HttpPresenter
                        .createService(TalkService.class)
                        .getIdeaList(seqId)
        ), true);
    }
}
