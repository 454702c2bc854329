/*
 * Fronts the live player screen's requests by handing each one to a clip data presenter or a share
 * presenter, tagged with a path key that names the request. Both helper presenters are built with
 * this proxy as their owner.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live.presenter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ClipVideoDataPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity.LiveVideoDetail;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.LiveTalkSharePresenter;

public class LivePlayerActivityProxyPresenter extends ProxyPresenter {
    private ClipVideoDataPresenter dataPresenter = new ClipVideoDataPresenter(this);

    private LiveTalkSharePresenter sharePresenter = new LiveTalkSharePresenter(this);

    public LivePlayerActivityProxyPresenter() {
    }

    /**
     * Shares requestClipStatus with updateLiveLink, and only the path key tells the two requests
     * apart.
     */
    public void getLiveVideoDetail(int liveId) {
        dataPresenter.requestClipStatus("path_get_live_video_detail", liveId);
    }

    public void loadBitmap(Context context, String mask) {
        dataPresenter.loadBlurredCover("path_get_bitmap", context, mask);
    }

    public void shareLive(LiveVideoDetail detail) {
        // A null detail is dropped here, so the share presenter never receives one.
        if (detail == null) {
            return;
        }
        sharePresenter.shareLiveVideo("path_get_live_share_entity", detail);
    }

    /**
     * The reservation value is sent through the clip counter request under its own path key.
     */
    public void postReservation(int reservation) {
        dataPresenter.requestClipCounter("path_post_live_reservation", reservation);
    }

    public void updateLiveLink(int clipId) {
        dataPresenter.requestClipStatus("path_update_live_link", clipId);
    }
}
