package com.huawei.cloudtwopizza.storm.digixtalk.update.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 应用升级页面代理
 */
public class ForceUpdateProxyPresenter extends ProxyPresenter {
}
