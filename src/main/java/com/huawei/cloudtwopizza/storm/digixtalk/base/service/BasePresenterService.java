/*
 * Base service that builds its presenter through createPresenter in onCreate and attaches itself
 * as the presenter's RequestCallback. onDestroy detaches it again. Binding is not supported,
 * because onBind returns null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.service;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.secure.android.common.activity.SafeService;

import unnamed.RequestCallback;

public abstract class BasePresenterService<T extends ProxyPresenter> extends SafeService implements RequestCallback<Object> {

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The presenter is created and attached before super.onCreate runs.
        this.presenter = createPresenter();
        // createPresenter may return null, and then the service gets no request callbacks.
        if (presenter != null) {
            presenter.attach(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching means responses that arrive after destruction no longer reach this service.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
