package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * The type Featured proxy presenter.
 *
 */
public class FeaturedProxyPresenter extends ProxyPresenter {
    /**
     * This proxy is the callback, so list results come back through it, tagged by action string.
     */
    private FeaturedPresenter featuredPresenter = new FeaturedPresenter(this);

    /**
     * 获取精选活动列表.
     *
     * @param page 分页页码
     */
    public void getActivity(int page) {
        // The page number is passed through unchanged.
        featuredPresenter.getActivity(page, "action_get_activity");
    }

    /**
     * 获取拍摄.
     *
     * @param page 分页页码
     */
    public void getFilming(int page) {
        featuredPresenter.getFilming(page, "action_get_filming");
    }
}
