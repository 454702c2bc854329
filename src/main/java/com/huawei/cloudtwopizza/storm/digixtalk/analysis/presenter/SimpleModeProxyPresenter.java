/*
 * Forwards the request to enable the basic service to a BasicServiceEventPresenter created with a
 * null callback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.analysis.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public class SimpleModeProxyPresenter extends ProxyPresenter {
    private BasicServiceEventPresenter basicServicePresenter = new BasicServiceEventPresenter(null);

    public void enableBasicService() {
        basicServicePresenter.pushBasicServiceEvent();
    }
}
