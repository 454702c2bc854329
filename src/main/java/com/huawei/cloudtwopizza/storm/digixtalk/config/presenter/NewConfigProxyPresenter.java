/*
 * Forwards each load call unchanged to one ConfigRequestPresenter, which is created with this
 * proxy as its callback, so the results of every request are reported to this proxy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 描述：配置管理网络请求代理类
 */
public class NewConfigProxyPresenter extends ProxyPresenter {
    private ConfigRequestPresenter presenter = new ConfigRequestPresenter(this);

    public void loadConfig(String transactionId) {
        presenter.loadConfig(transactionId);
    }

    public void loadStartupPage(String transactionId) {
        presenter.loadStartupPage(transactionId);
    }

    public void loadWhiteList(String transactionId) {
        presenter.loadWhiteList(transactionId);
    }
}
