/*
 * Both requests are wrapped in Flowable.just("").flatMap, so the FeedbackApi service is created
 * and the call made only when subscribe subscribes. Each result reaches the view under its action
 * key.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.mvp.presenter;

import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

import io.reactivex.Flowable;
import unnamed.FeedbackApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * The conversation of one feedback: its messages and sending another. The answers reach the view
 * whole, resultCode included.
 */
public class FeedbackDetailPresenter extends HttpPresenter<RequestCallback<Object>> {
    public FeedbackDetailPresenter(RequestCallback<Object> view) {
        super(view);
    }

    public JsonParser getParser() {
        return JsonParser.getInstance();
    }

    /**
     * action_get_message_list
     */
    public void getMessageList(int suggestionId) {
        // The feedback id is an int here, but sendMessage takes it as a string, so callers must
        // pass the matching form.
        subscribe("action_get_message_list", Flowable.just("").flatMap(value ->
                HttpPresenter.createService(FeedbackApi.class).fetchMessages(suggestionId)), true);
    }

    /**
     * action_send_message
     */
    public void sendMessage(String content, String suggestionId) {
        subscribe("action_send_message", Flowable.just("").flatMap(value ->
                HttpPresenter.createService(FeedbackApi.class).sendMessage(content, suggestionId)), true);
    }
}
