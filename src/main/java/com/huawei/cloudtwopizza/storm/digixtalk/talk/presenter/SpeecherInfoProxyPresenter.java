/*
 * Loads a speaker's profile by id through a SpeecherInfoRequester, whose result returns to this
 * proxy under "query_speecher_info".
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 演讲人个人信息代理Presenter
 */
public class SpeecherInfoProxyPresenter extends ProxyPresenter {
    private SpeecherInfoRequester speecherInfoProxy = new SpeecherInfoRequester(this);

    public void loadSpeecherInfo(int speecherId) {
        speecherInfoProxy.requestSpeecherInfo("query_speecher_info", speecherId);
    }
}
