/*
 * Loads album data for the play page and turns the result into a list of ShortVideoEntity for a
 * DataListener. queryAlbum starts the album request through ClipDetailPresenter; onSuccess first
 * lets the base presenter handle every result, then either passes an episode list straight on or
 * unpacks a MultiAlbumEntity, storing its comment permission as the session token before notifying
 * the listener. Rejection with code 104 is forwarded separately in onFailure.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.MultiAlbumEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ShortVideoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HwStoryDetailEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.DataListener;
import unnamed.SessionManager;

/**
 * 用于播放页请求专辑数据。
 */
public class ShortAlbumPlayProxyPresenter extends ProxyPresenter {
    private ClipDetailPresenter albumQueryPresenter;
    /**
     * Raw DataListener type, so onDataLoaded takes the list without generic checks; it may be
     * null, and each call on it is guarded.
     */
    private DataListener listener;

    public ShortAlbumPlayProxyPresenter(DataListener<ShortVideoEntity> listener) {
        this.listener = listener;
        albumQueryPresenter = new ClipDetailPresenter(this);
    }

    public void queryAlbum(int albumId) {
        albumQueryPresenter.requestClipDetail(albumId, "action_query_album");
    }

    @Override
    public void onFailure(String action, int code, Object response, String message) {
        super.onFailure(action, code, response, message);
        // The base handler always runs first. Only code 104 on either album action also calls
        // listener.onRejected; other codes go no further.
        if ((TextUtils.equals(action, "action_get_short_album_episodes")
                || TextUtils.equals(action, "action_query_album")) && code == 104) {
            if (listener != null) {
                listener.onRejected();
            }
        }
    }

    @Override
    public void onError(String action, Throwable t) {
        super.onError(action, t);
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        // Episode results are cast straight to a ShortVideoEntity list and passed on with false as
        // the second argument, the same as for the album query.
        if (TextUtils.equals(action, "action_get_short_album_episodes")) {
            List<ShortVideoEntity> list = CastUtils.castList(data, ShortVideoEntity.class);
            if (listener != null) {
                listener.onDataLoaded(list, false);
            }
        } else if (TextUtils.equals(action, "action_query_album")) {
            MultiAlbumEntity entity = CastUtils.cast(data, MultiAlbumEntity.class);
            // When the cast yields null the method returns early and the listener is not called at
            // all.
            if (entity == null) {
                return;
            }
            // The token is set before the listener runs, so code reacting to onDataLoaded already
            // sees the new comment permission.
            SessionManager.getInstance().setToken(entity.getCommentPermission());

            List<ShortVideoEntity> list = null;
            // Clip lists take precedence over episodes, and each episode is converted one by one
            // with ShortVideoConverter; if both are null the listener still gets called, with a
            // null list.
            if (entity.getVideoClipRspList() != null) {
                list = entity.getVideoClipRspList();
            } else if (entity.getAlbumEpisodes() != null) {
                list = new ArrayList<>();
                for (HwStoryDetailEntity story : entity.getAlbumEpisodes()) {
                    list.add(ShortVideoConverter.toShortVideo(story));
                }
            }

            if (listener != null) {
                listener.onDataLoaded(list, false);
            }
        }
    }
}
