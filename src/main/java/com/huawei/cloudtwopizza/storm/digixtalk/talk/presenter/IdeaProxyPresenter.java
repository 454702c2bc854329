/*
 * Loads one page of the idea list through an IdeaRequester that reports to this proxy under
 * "path_get_idea_list".
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 热点代理Presenter
 */
public class IdeaProxyPresenter extends ProxyPresenter {
    private IdeaRequester ideaProxy = new IdeaRequester(this);

    public void loadIdeaList(int page) {
        ideaProxy.requestIdeaList("path_get_idea_list", page);
    }
}
