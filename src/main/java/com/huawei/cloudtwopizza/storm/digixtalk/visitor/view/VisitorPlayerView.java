/*
 * Player view for the visitor page's background video. It backs playback with a
 * VideoPlayerPresenter bound to itself and leaves the base class's mobile-network, advert and
 * service hooks empty.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.visitor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;

import unnamed.AbilityService;
import unnamed.AdvertiseLoader2;
import unnamed.MediaItem;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerPresenter;

/**
 * 游客页背景视频播放视图
 */
public class VisitorPlayerView extends BasePlayerView {

    /**
     * Both shorter constructors chain to the three-argument one, using null attributes and style 0
     * as defaults.
     */
    public VisitorPlayerView(Context context) {
        this(context, null);
    }

    public VisitorPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoSource(MediaItem videoPlayItem) {
        super.setVideoSource(videoPlayItem);
        // After the base class stores the source, the same media item is also handed to the
        // player.
        mPlayer.setVideoSource(videoPlayItem);
    }

    @Override
    public VideoPlayer initPlayer() {
        return new VideoPlayerPresenter(this);
    }

    /**
     * Left empty, so switching to or from mobile data neither stops nor resumes playback here.
     */
    @Override
    protected void stopPlayOnMobileNet() {

    }

    @Override
    protected void continuePlayOnMobileNet() {

    }

    @Override
    public AdvertiseLoader2 initAdvertPlayerLogic() {
        // No advert loader is created for this view.
        return null;
    }

    @Override
    public void setAbilityToService(AbilityService service) {

    }

}
