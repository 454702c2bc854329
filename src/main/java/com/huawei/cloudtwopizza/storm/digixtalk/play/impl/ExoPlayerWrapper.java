/*
 * Wraps a SimpleExoPlayer behind the PlayerCore interface and turns its callbacks into this
 * class's own integer state codes for registered listeners. The constructor builds the player
 * once, with pixel-count track selection and a large buffer, and creates one disk cache shared by
 * every instance. setPlaySource then builds a media source through VideoUrlResolver and prepares
 * the player, so it must run before start. A nested listener holds the wrapper weakly and forwards
 * playback-state changes to updateState, errors to state 8, and HLS timeline changes to the
 * ResolutionSelection stored for the current URL.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PlaySource;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.Resolution;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.LogManager;
import unnamed.PixelCountTrackSelection;
import unnamed.PlayerCore;
import unnamed.PlayerEvents;
import unnamed.ResolutionSelection;
import unnamed.ResourceUtils;
import unnamed.VideoUrlResolver;

/**
 * 播放器包装类
 */
public class ExoPlayerWrapper implements PlayerCore {
    private static final String TAG = "b";
    /**
     * Static, so every wrapper shares this cache. Only the first constructor that finds it null
     * creates it, and the cacheDir given to later instances is ignored.
     */
    private static volatile SimpleCache cache;
    /**
     * Maps a source URL to its ResolutionSelection. Entries that setPlaySource adds all point to
     * the one selection created in initPlayer, which the track selector also uses.
     */
    protected HashMap<String, ResolutionSelection> trackInfos = new HashMap<>();
    private Context appContext;
    private SimpleExoPlayer player;
    private String currentUrl;
    /**
     * Stays true from setPlaySource until the first STATE_READY after it. isPrepared returns its
     * negation, and updateState uses it to report 3 only once per source.
     */
    private boolean preparing = true;
    private ResolutionSelection resolutionSelection;
    private CopyOnWriteArraySet<PlayerEvents.Listener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Codes this class assigns: 1 idle, 2 buffering, 3 just prepared, 4 ended, 5 source set, 6
     * ready and playing, 7 ready but paused, 8 error.
     */
    private int state;

    /**
     * initPlayer runs before the cache exists, so the player does not depend on the cache. The
     * cache directory is cacheDir inside the context's cache directory.
     */
    public ExoPlayerWrapper(Context context, String cacheDir) {
        appContext = context.getApplicationContext();
        initPlayer();
        if (cache == null) {
            File movieDir = new File(context.getCacheDir(), cacheDir);
            // 512 MB cache
            cache = new SimpleCache(movieDir, new LeastRecentlyUsedCacheEvictor(536870912L));
        }
    }

    /**
     * Maps an ExoPlayer playback state to a code and always notifies at the end. On the first
     * READY after a source, listeners get two calls: 3, then 6 or 7.
     */
    private void updateState(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                this.state = 1;
                break;
            case Player.STATE_BUFFERING:
                this.state = 2;
                break;
            case Player.STATE_READY:
                if (preparing) {
                    this.state = 3;
                    preparing = false;
                    notifyStateChanged(this.state);
                }
                // With playWhenReady false, READY gives 7; after start it gives 6.
                this.state = isPlaying() ? 6 : 7;
                break;
            case Player.STATE_ENDED:
                this.state = 4;
                break;
            // Unknown states leave the code unchanged, yet the current code is still sent again.
            default:
                break;
        }
        notifyStateChanged(this.state);
    }

    /**
     * Only HLS manifests change anything. For example, 3 variants give enabled true and groupId 3,
     * 1 variant gives enabled false and groupId 1, and a null variant list gives enabled false and
     * groupId 0.
     */
    private void updateTrackInfo(Object trackInfo) {
        if (trackInfo instanceof HlsManifest && !TextUtils.isEmpty(currentUrl)) {
            HlsManifest dashManifest = (HlsManifest) trackInfo;
            List<HlsMasterPlaylist.Variant> periods = dashManifest.masterPlaylist.variants;
            ResolutionSelection res = trackInfos.get(currentUrl);
            if (res != null) {
                res.setEnabled(periods != null && periods.size() > 1);
                res.setGroupId(periods != null ? periods.size() : 0);
            }
        }
    }

    /**
     * A copy-on-write set lets a listener remove itself during this loop without breaking
     * iteration. A listener added twice is notified only once.
     */
    private void notifyStateChanged(int state) {
        for (PlayerEvents.Listener listener : listeners) {
            listener.onStateChanged(state);
        }

    }

    /**
     * 初始化ExoPlayer
     */
    private void initPlayer() {
        // initPlayer runs only from the constructor, where currentUrl is still null. So this
        // selection is always new; setPlaySource stores it in trackInfos under each source URL.
        ResolutionSelection res = trackInfos.get(currentUrl);
        if (res == null) {
            res = new ResolutionSelection();
            if (currentUrl != null) {
                trackInfos.put(currentUrl, res);
            }
        }
        // Kept so setPlaySource can store this same selection under each new URL.
        resolutionSelection = res;
        PixelCountTrackSelection.TrackSelectionFactory pixelCountTrackSelectionFactory =
                new PixelCountTrackSelection.TrackSelectionFactory(res);
        // Tracks are chosen through the shared selection, so the enabled flag and group id that
        // updateTrackInfo writes reach the selector.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(pixelCountTrackSelectionFactory);

        // 设置buffer控制
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 64 * 1024))
                .setBufferDurationsMs(360000, 600000, 1000, 5000)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();
        // The load control above keeps at least 360 s and at most 600 s buffered, and needs 1 s to
        // start and 5 s after a rebuffer. A target of -1 lets ExoPlayer size the byte target from
        // the chosen tracks, and with time not prioritized the byte target can stop loading before
        // 360 s.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(appContext);
        player = new SimpleExoPlayer.Builder(appContext, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build();
        // The listener holds the wrapper weakly, so the player does not keep the wrapper alive
        // through it.
        player.addListener(new PlayerEventListener(this));
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlaySource(PlaySource source) {
        if (source == null) {
            return;
        }
        String url = source.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Resetting preparing makes the next READY report 3 again. State 5 is set without
        // notifying listeners.
        preparing = true;
        state = 5;
        boolean useCache = source.isUseCache();
        // When caching is off, null is passed in place of the shared cache.
        MediaSource mediaSource = VideoUrlResolver.getInstance().createMediaSource(
                appContext, url,
                useCache ? cache : null,
                ResourceUtils.getStringById(R.string.app_name));
        this.currentUrl = url;
        // A URL seen before keeps its existing entry.
        if (trackInfos.get(url) == null) {
            trackInfos.put(url, resolutionSelection);
        }
        if (player != null) {
            // isReset controls both resetting the position and resetting the state.
            player.prepare(mediaSource, source.isReset(), source.isReset());
            // Each source sets the repeat mode, so a non-looping source after a looping one ends.
            player.setRepeatMode(source.isLooper() ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    @Override
    public void addEventListener(PlayerEvents.Listener l) {
        listeners.add(l);
    }

    @Override
    public long getBufferedPosition() {
        if (player != null) {
            return player.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown. Only the missing player
        // gives 0.
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public ExoPlaybackException getException() {
        if (player != null) {
            return player.getPlayerError();
        }
        return null;
    }

    @Override
    public List<Resolution> getResolutions() {
        return null;
    }

    @Override
    public float getSpeed() {
        // Falls back to normal speed, 1, when there is no player.
        if (player != null) {
            return player.getPlaybackParameters().speed;
        }
        return 1f;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        // Buffering counts as playing when playWhenReady is set, so a stall mid-playback still
        // reports playing.
        return player != null && player.getPlayWhenReady()
                && (player.getPlaybackState() == Player.STATE_READY
                || player.getPlaybackState() == Player.STATE_BUFFERING);
    }

    @Override
    public boolean isPrepared() {
        return !preparing;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            LogManager.info(TAG, "pause: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void removeEventListener(PlayerEvents.Listener l) {
        listeners.remove(l);
    }

    @Override
    public void retry() {
        if (player != null) {
            player.retry();
        }
    }

    @Override
    public void seekTo(long timeMs) {
        if (player != null) {
            player.seekTo(timeMs);
            LogManager.info(TAG, "seekTo: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    @Override
    public void setResolution(Resolution resolution) {

    }

    @Override
    public void setSpeed(float speed) {
        PlaybackParameters params = new PlaybackParameters(speed);
        player.setPlaybackParameters(params);
    }

    @Override
    public void start() {
        if (player != null) {
            // Skipped when already playing, so repeated calls don't change playWhenReady.
            if (!isPlaying()) {
                player.setPlayWhenReady(true);
            }
            LogManager.info(TAG, "play: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // stop(true) also drops the media source and resets the position, so setPlaySource is
            // needed before playing again.
            player.stop(true);
            LogManager.info(TAG, "stop: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    /**
     * Static, with a weak reference. Each callback does nothing once the wrapper has been
     * collected.
     */
    private static class PlayerEventListener implements Player.EventListener {
        private WeakReference<ExoPlayerWrapper> playerRef = null;

        private PlayerEventListener(ExoPlayerWrapper player) {
            playerRef = new WeakReference<>(player);
        }

        /**
         * 获取url地址后，更新分辨率信息
         *
         * @param timeline 视频流时间
         * @param manifest 视频地址信息
         * @param reason   变化原因
         */
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            // A null or non-HLS manifest passes through; updateTrackInfo ignores it.
            ExoPlayerWrapper player = playerRef.get();
            if (player != null) {
                player.updateTrackInfo(manifest);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            LogManager.verbose(TAG, "onTracksChanged: ");
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            LogManager.verbose(TAG, "onPlaybackParametersChanged: ");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            LogManager.verbose(TAG, "onRepeatModeChanged: ");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogManager.verbose(TAG, "onPositionDiscontinuity: ");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            LogManager.verbose(TAG, "onShuffleModeEnabledChanged: ");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogManager.verbose(TAG, "onPlayerError: ");
            ExoPlayerWrapper player = playerRef.get();
            if (player != null) {
                // Set directly, bypassing updateState, so listeners get 8 whatever ExoPlayer's
                // playback state is.
                player.state = 8;
                player.notifyStateChanged(player.state);
            }
        }

        /**
         * @param playWhenReady 如果为true，表示稍后（buffer缓存完毕）将播放
         * @param playbackState 播放状态
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogManager.verbose(TAG, "onPlayerStateChanged: " + playbackState);
            ExoPlayerWrapper player = playerRef.get();
            if (player != null) {
                // Only playbackState is passed on; updateState reads playWhenReady back through
                // isPlaying.
                player.updateState(playbackState);
            }
        }

        /**
         * 当的进程处理seek完成之后调用。
         */
        @Override
        public void onSeekProcessed() {
            LogManager.verbose(TAG, "onSeekProcessed: ");
        }
    }
}
