/*
 * A proxy holding one DeregisterPresenter, created with this proxy as its listener. stopPrivate
 * forwards to its deregister call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.main.presenter.DeregisterPresenter;

public class StopPrivateProxyPresenter extends ProxyPresenter {

    /**
     * Final and set once in the constructor, so every stopPrivate call goes to the same presenter.
     */
    private final DeregisterPresenter privacyPresenter;

    public StopPrivateProxyPresenter() {
        privacyPresenter = new DeregisterPresenter(this);
    }

    public void stopPrivate() {
        privacyPresenter.deregister();
    }
}
