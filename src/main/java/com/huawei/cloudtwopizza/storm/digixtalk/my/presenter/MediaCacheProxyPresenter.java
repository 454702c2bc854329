/*
 * A proxy that queries cached media by type through a MediaTypePresenter. It returns the
 * Disposable of that query so the caller can cancel it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import io.reactivex.disposables.Disposable;


public class MediaCacheProxyPresenter extends ProxyPresenter {

    private MediaTypePresenter mediaTypePresenter;

    public MediaCacheProxyPresenter() {
        mediaTypePresenter = new MediaTypePresenter(this);
    }

    /**
     * 按类型查询缓存媒资
     * */
    public Disposable queryMediaType(int type) {
        // The action string is fixed, so every query result arrives under "path_query_media_type"
        // whatever type was asked for.
        return mediaTypePresenter.fetchMediaType("path_query_media_type", type);
    }

    /**
     * 解除与监听器的绑定
     */
    @Override
    public void detach() {
        super.detach();
        // Also detaches the inner MediaTypePresenter, which was created in the constructor with
        // this proxy as its listener.
        mediaTypePresenter.detachView();
    }
}
