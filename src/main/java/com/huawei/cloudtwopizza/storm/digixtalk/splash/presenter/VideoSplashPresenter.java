/*
 * Plays the entity's local file as a video splash and derives the countdown from playback
 * position. showContent creates and starts the player, inflates the player layout into the
 * container and keeps the player view invisible. getRemainingSeconds, polled by the base timer,
 * reveals the view once playback passes 200 ms and returns the whole seconds left. Pausing or
 * resuming the countdown also pauses or resumes playback, and state changes are ignored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayer;

import unnamed.AccessibilityUtils;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;

/**
 * Video splash related class
 */
public class VideoSplashPresenter extends SplashBasePresenter {
    /**
     * Stays null when the entity is null, which is why every use is guarded.
     */
    private AudioPlayer videoPlayer;
    /**
     * Kept so getRemainingSeconds can reveal the view after playback has started.
     */
    private View playerView;

    public VideoSplashPresenter(RequestCallback<Object> creditCallback) {
        super(creditCallback);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (videoPlayer != null) {
            // Runs after the base class has already stopped the timer.
            videoPlayer.clearStats();
        }
    }

    @Override
    void showContent(ViewGroup parentView) {
        // Without an entity nothing is shown and the player stays null, so every poll returns -1
        // and skip stays hidden.
        if (entity == null) {
            return;
        }
        videoPlayer = new AudioPlayer(parentView.getContext(), "");
        videoPlayer.playUrl(entity.getLocalUrl(), true);
        videoPlayer.play();
        LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.splash_videoview, parentView);

        // 播放视频时显露出黑色背景
        parentView.setBackgroundColor(0xff000000);
        AccessibilityUtils.setPlainDescription(parentView,
                ResourceUtils.getString(R.string.ad_desc));
        PlayerView view = parentView.findViewById(R.id.player_view);
        view.setResizeMode(3);
        // Once hidden, you need to set the PlayView to the show state if the play state does not remain in the wait state.
        playerView = view;
        // Stays invisible until getRemainingSeconds sees the position pass 200 ms.
        view.setVisibility(View.INVISIBLE);
        view.setPlayer(videoPlayer.getPlayer());
    }

    @Override
    int getRemainingSeconds() {
        // An idle or missing player returns -1, which hides skip.
        if (entity == null
                || videoPlayer == null
                || videoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            return -1;
        } else if (videoPlayer.getAudioInfo() != null) {
            return 0;
        }

        // A negative duration returns -1, as do the first 200 ms of playback.
        if (videoPlayer.getDuration() < 0) {
            return -1;
        } else if (videoPlayer.getCurrentPosition() <= 200L) {
            // 播放未超过200毫秒，不进行进度显示
            return -1;
        } else if (playerView != null && playerView.getVisibility() != View.VISIBLE) {
            playerView.setVisibility(View.VISIBLE);
        }

        // 显示不能超出总时间，故取配置时长和实际时长的较小值
        long dVal = Math.min(videoPlayer.getDuration(), entity.getSeconds() * 1000L)
                - videoPlayer.getCurrentPosition();
        return (int) (dVal / 1000L);
    }

    @Override
    void pauseCountdown() {
        // The timer is paused before the player, and resumeCountdown uses the same order.
        super.pauseCountdown();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    void resumeCountdown() {
        super.resumeCountdown();
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    /**
     * Empty, so the proxy's updateCountdown has no effect on video.
     */
    @Override
    public void onStateChanged(int newState) {
        // 视频不支持调整
    }
}
