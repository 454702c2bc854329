/*
 * Wraps the talk service's speaker-info call in a deferred Flowable and passes it to the inherited
 * subscribe under the caller's action.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.TalkService;

/**
 * 演讲者个人信息数据类
 */
public class SpeecherInfoRequester extends HttpResponsePresenter {

    public SpeecherInfoRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    public void requestSpeecherInfo(String action, int speecherId) {
        // Using flatMap on a dummy item delays creating the service and the call until
        // subscription.
        subscribe(action, Flowable.just("").flatMap(
                s -> HttpPresenter
                        .createService(TalkService.class)
                        .getSpeecherInfo(speecherId)

        ), true);
    }
}
