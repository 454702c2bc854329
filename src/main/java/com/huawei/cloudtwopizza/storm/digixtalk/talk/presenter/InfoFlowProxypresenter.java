/*
 * Exposes two info-flow loads, the list of years and one year's entries after a given id. Each is
 * forwarded to an InfoFlowRequester under a fixed action key.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 信息流代理presenter
 */
public class InfoFlowProxypresenter extends ProxyPresenter {
    private final InfoFlowRequester infoFlowProxy = new InfoFlowRequester(this);

    public void loadInfoFlowByYear(String year, long lastId) {
        infoFlowProxy.requestInfoFlowByYear("info_flow_detail_by_year", year, lastId);
    }

    public void loadInfoFlowYears() {
        infoFlowProxy.requestInfoFlowYears("info_flow_years");
    }
}
