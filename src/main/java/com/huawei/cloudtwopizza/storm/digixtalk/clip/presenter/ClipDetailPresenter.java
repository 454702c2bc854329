/*
 * Fetches one clip's detail over HTTP: requestClipDetail wraps the ClipApi call in a deferred
 * Flowable and passes it, tagged, to the inherited subscribe, which delivers results to the
 * callback given at construction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.ClipApi;
import unnamed.RequestCallback;

/**
 * 切片详情代理
 */
public class ClipDetailPresenter extends HttpResponsePresenter {
    /**
     * 构造方法
     *
     * @param callback 回调
     */
    public ClipDetailPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    /**
     * 获取切片详情
     *
     * @param clipId 切片标识
     * @param tag 标签
     */
    public void requestClipDetail(int clipId, String tag) {
        // The empty-string seed only defers creating the service and calling getClipDetail until
        // subscription; the lambda ignores its value.
        subscribe(tag, Flowable.just("").flatMap(params -> HttpPresenter.createService(ClipApi.class)
            .getClipDetail(clipId)), true);
    }
}
