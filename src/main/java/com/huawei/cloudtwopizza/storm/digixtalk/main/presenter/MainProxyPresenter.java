package com.huawei.cloudtwopizza.storm.digixtalk.main.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 主页代理
 */
public class MainProxyPresenter extends ProxyPresenter {
}
