/*
 * Drives live audio playback through an AudioPlayer that init attaches to the PlayerView found
 * under the given root view. Until init has created that player, the control methods do nothing
 * and the getters return 0, null or false. setData chooses an HLS source or a plain URL from the
 * address text. The inner PlayerListener relays player errors and state changes to the listener
 * set through setEventListener, so that listener should be set before setData if it is to see a
 * failed load.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayer;

import java.io.IOException;

import unnamed.AppContext;
import unnamed.ResourceUtils;

public class LivePlayerImpl implements PositionPlayer {
    /**
     * Null until init finds a PlayerView with id player_view, which is why every method checks it
     * first.
     */
    private AudioPlayer audioPlayer;

    private PlayerControl.EventListener2 eventListener;

    /**
     * Created with the object rather than in init, so setData can report an error through it even
     * when init was never called or found no PlayerView.
     */
    private PlayerListener playerListener = new PlayerListener();

    @Override
    public long getBufferedPosition() {
        if (audioPlayer != null) {
            return audioPlayer.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (audioPlayer != null) {
            return audioPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (audioPlayer != null) {
            return audioPlayer.getDuration();
        }
        return 0;

    }

    @Override
    public Exception getPlayError() {
        if (audioPlayer != null) {
            return audioPlayer.getAudioInfo();
        }
        return null;
    }

    @Override
    public void init(View view) {
        if (view == null) { return; }
        View targetView = view.findViewById(R.id.player_view);
        // A missing view, or a player_view that is not a PlayerView, leaves audioPlayer null, and
        // later calls then fall back to their defaults.
        if (targetView instanceof PlayerView) {
            audioPlayer = new AudioPlayer(targetView.getContext(), "");
            audioPlayer.addListener(playerListener);
            ((PlayerView) targetView).setPlayer(audioPlayer.getPlayer());
        }
    }

    @Override
    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isActuallyPlaying();
    }

    @Override
    public void pause() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.clearStats();
        }
    }

    @Override
    public void retry() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void seekTo(long position) {
        if (audioPlayer != null) {
            audioPlayer.seekTo(position);
        }
    }

    @Override
    public void setData(String source) {
        // An empty source or a missing player is reported as an IOException wrapped with
        // createForSource, reaching eventListener through playerListener, and nothing is loaded.
        if (TextUtils.isEmpty(source) || audioPlayer == null) {
            if (playerListener != null) {
                playerListener.onPlayerError(ExoPlaybackException.createForSource(new IOException("source is null")));
            }
            return;
        }
        // 判断音频格式
        if (source.contains(".m3u8")) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The HTTP data source sends a user agent built from the app name, and the bandwidth
            // meter is passed to the factory.
            DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(
                Util.getUserAgent(AppContext.getContext(), ResourceUtils.getStringById(R.string.app_name)),
                bandwidthMeter);
            HlsMediaSource hlsSource = new HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(source));
            audioPlayer.setMediaSource(hlsSource, true);
        } else {
            audioPlayer.playUrl(source, true);
        }
    }

    @Override
    public void setEventListener(PlayerControl.EventListener2 listener) {
        eventListener = listener;
    }

    @Override
    public void setSpeed(float speed) {
        if (audioPlayer != null) {
            audioPlayer.setVolume(speed);
        }
    }

    @Override
    public void start() {
        if (audioPlayer != null) {
            audioPlayer.play();
        }
    }

    @Override
    public void stop() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Forwards only errors and state changes, and drops each event while no listener is set.
     */
    class PlayerListener implements Player.EventListener {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (eventListener != null) {
                eventListener.onPlayerError(error);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (eventListener != null) {
                eventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }
}
