/*
 * Proxy presenter for the category detail screen: it builds an ExploreListPresenter with itself as
 * the callback and exposes only the time-sorted list, which it always requests in descending
 * order.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkDataPresenter;

/**
 * 分类详情代理Presenter
 *
 */
public class ClassifyProxyPresenter extends ProxyPresenter {
    /**
     * 列表请求Presenter
     */
    private ExploreListPresenter listPresenter;

    public ClassifyProxyPresenter() {
        new TalkDataPresenter(this);
        listPresenter = new ExploreListPresenter(this);
    }

    /**
     * 播放时间倒排短视频
     *
     * @param typeId 类别ID
     * @param page   分页ID
     */
    public void loadPlayTimeList(long typeId, int page) {
        // The page value is passed through unchanged; ClassifyDetailFragment sends the last loaded
        // item's id here.
        listPresenter.loadPlayTimeList(typeId, page, "desc");
    }
}
