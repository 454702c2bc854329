/*
 * Forwards story requests to an inner HwStoryPresenter, which reports its results back to this
 * proxy as its callback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * The type Hw story exercise proxy presenter.
 *
 */
public class HwStoryExerciseProxyPresenter extends ProxyPresenter {
    private final HwStoryPresenter hwStoryPresenter = new HwStoryPresenter(this);

    @Override
    public void detach() {
        super.detach();
        // The inner presenter is detached along with the proxy.
        hwStoryPresenter.detachView();
    }

    /**
     * 获取华为story.
     */
    public void getHuaweiStory(int activityId) {
        hwStoryPresenter.getHuaweiStory(activityId);
    }
}
