/*
 * Requests pages of the short video album list and reports them to a DataListener. Each result
 * first goes to the base presenter; a parsed page calls onDataLoaded with the album list and its
 * next-page flag, while a failure, an error or a null response calls onRelease. Failures are
 * routed through onError, so both paths end in the same release.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.HwStoryRspEntity;

import unnamed.CastUtils;
import unnamed.DataListener;

/**
 * 专辑页面请求中枢。处理加载更多
 */
public class ShortAlbumProxyPresenter extends ProxyPresenter {
    private DataListener listener;
    private ClipVideoDataPresenter albumRequests = new ClipVideoDataPresenter(this);

    public ShortAlbumProxyPresenter(DataListener listener) {
        this.listener = listener;
    }

    /**
     * 请求专辑列表，lastId 为 0 时从头加载
     */
    public void queryAlbumList(int lastId, int type) {
        albumRequests.requestAlbumList(lastId, type, "action_get_short_video_album_list");
    }

    @Override
    public void onFailure(String action, int code, Object response, String message) {
        super.onFailure(action, code, response, message);
        if (TextUtils.equals(action, "action_get_short_video_album_list")) {
            // Passing a null Throwable reuses the onError path, so the base onError also runs for
            // a failure, right after the base onFailure.
            onError(action, (Throwable) null);
        }
    }

    @Override
    public void onError(String action, Throwable t) {
        super.onError(action, t);

        if (TextUtils.equals(action, "action_get_short_video_album_list")) {
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);

        if (TextUtils.equals(action, "action_get_short_video_album_list")) {
            HwStoryRspEntity resp = CastUtils.cast(data, HwStoryRspEntity.class);
            if (listener != null) {
                // A null cast result is treated like an error and ends loading through onRelease
                // instead of delivering data.
                if (resp == null) {
                    listener.onRelease();
                } else {
                    listener.onDataLoaded(resp.getAlbumList(), resp.isHasNextPage());
                }
            }
        }
    }
}
