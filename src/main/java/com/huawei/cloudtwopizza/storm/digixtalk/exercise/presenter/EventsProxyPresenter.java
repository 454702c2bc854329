package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * The type Events proxy presenter.
 *
 */
public class EventsProxyPresenter extends ProxyPresenter {
    /**
     * This proxy is passed as the callback, so the inner presenter reports its results back
     * through it.
     */
    private EventsPresenter eventsPresenter = new EventsPresenter(this);

    /**
     * Gets online events.
     *
     * @param sceneId the activity id
     */
    public void getOnlineEvents(int sceneId) {
        // The fixed action string is sent as the request id for this call.
        eventsPresenter.loadOnlineEvents(sceneId, "action_get_online_events");
    }

    /**
     * 获取活动页数据.
     */
    public void getEventPageData() {
        eventsPresenter.loadEventPage("action_get_event_page_data");
    }

    /**
     * 获取线下活动.
     *
     * @param activityId the activity id
     */
    public void getSceneEvents(int activityId) {
        eventsPresenter.loadSceneEvents(activityId, "action_get_scene_events");
    }
}
