/*
 * Wraps one ExoPlayer instance for audio playback over a disk cache shared by the whole process.
 * The constructor builds the player through initPlayer and creates the static SimpleCache on first
 * use. playUrl turns a URL into a progressive or HLS media source and hands it to setSource; most
 * other methods forward to the player after a null check. Per-URL ResolutionSelection objects in
 * statsByUrl feed the track selector, and a timeline listener fills them from the HLS master
 * playlist of currentUrl. The setters assign currentUrl before prepare, so the listener files
 * stats under the URL being prepared.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.LogManager;
import unnamed.PixelCountTrackSelection;
import unnamed.ResolutionSelection;

public class AudioPlayer {
    private static final String TAG = "l";

    /**
     * Keyed by media URL; entries are added by initPlayer or by the timeline listener. It is
     * protected so subclasses can empty it.
     */
    protected HashMap<String, ResolutionSelection> statsByUrl = new HashMap<>();
    /**
     * Static, so every AudioPlayer shares the cache directory chosen by whichever constructor ran
     * first.
     */
    private static volatile SimpleCache cache = null;
    private SimpleExoPlayer player;
    private String currentUrl;
    private Context appContext;

    public AudioPlayer(Context context, String cacheDir) {
        // The long-lived player is built on the application context, so it does not hold on to the
        // caller's Activity.
        this.appContext = context.getApplicationContext();
        initPlayer();

        if (null == cache) {
            File dir = new File(context.getCacheDir(), cacheDir);
            // Least recently used content is evicted once the cache passes 536870912 bytes, which
            // is 512 MiB.
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(536870912L));
        }
    }

    /**
     * Builds a new player with its own track selector; getPlayer calls it again after clearStats
     * has released the player.
     */
    protected void initPlayer() {
        // Stats are keyed by the URL current at build time. When currentUrl is null, as during
        // construction, a fresh entry feeds the track selection and is stored under the played URL
        // once its manifest arrives.
        ResolutionSelection stats = statsByUrl.get(currentUrl);
        if (stats == null) {
            stats = new ResolutionSelection();
            if (currentUrl != null) {
                statsByUrl.put(currentUrl, stats);
            }
        }

        // Captured for the listener below, which files this same object under the URL that is
        // current when the manifest arrives.
        final ResolutionSelection builtStats = stats;
        PixelCountTrackSelection.TrackSelectionFactory trackSelectionFactory = new PixelCountTrackSelection.TrackSelectionFactory(stats);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // Allocation is in 64 KiB segments, and the allocator trims its memory on reset.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // Buffers 6 to 10 minutes ahead, starts once 1 s is buffered and resumes after a stall at
        // 5 s; -1 leaves the byte target to be derived from the renderers.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(360000, 600000, 1000, 5000).setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false).build();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(appContext);
        player = new SimpleExoPlayer.Builder(appContext, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build();

        player.addListener(new Player.EventListener() {
             @Override
             public void onTimelineChanged(Timeline timeline, Object manifest, int i) {
                // Runs on every timeline change, but acts only on HLS manifests while a current
                // URL is known.
                if (manifest instanceof HlsManifest && !TextUtils.isEmpty(currentUrl)) {
                    List<HlsMasterPlaylist.Variant> cycle = ((HlsManifest) manifest).masterPlaylist.variants;
                    ResolutionSelection stats = statsByUrl.get(currentUrl);
                    if (stats == null) {
                        stats = builtStats;
                        statsByUrl.put(currentUrl, stats);
                    }
                    if (stats != null) {
                        // A master playlist with one variant disables the selection; with three
                        // variants it is enabled and given group id 3.
                        stats.setEnabled(cycle != null && cycle.size() > 1);
                        stats.setGroupId(cycle != null ? cycle.size() : 0);
                    }
                }
             }
        });
    }

    public void setVolume(float volume) {
        if (player != null) {
            PlaybackParameters parameters = new PlaybackParameters(volume);
            player.setPlaybackParameters(parameters);
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
            LogManager.info(TAG, "seekTo: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void setMediaSource(MediaSource sourceFactory, boolean playWhenReady) {
        if (player != null) {
            // playWhenReady is passed as both resetPosition and resetState, so true restarts from
            // the default position, while false keeps the old position and state.
            player.prepare(sourceFactory, playWhenReady, playWhenReady);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void setMediaSource(MediaSource sourceFactory, String url, boolean playWhenReady) {
        currentUrl = url;
        if (player != null) {
            player.prepare(sourceFactory, playWhenReady, playWhenReady);
            // 2 is Player.REPEAT_MODE_ALL, so the source loops.
            player.setRepeatMode(2);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void addListener(Player.EventListener listener) {
        if (player != null) {
            player.addListener(listener);
        }
    }

    public void playUrl(String playUrl, boolean playWhenReady) {
        if (player == null) return;
        currentUrl = playUrl;

        // 0 is Player.REPEAT_MODE_OFF; it resets any looping set by the three-argument
        // setMediaSource.
        player.setRepeatMode(0);
        MediaSource mediaSource = null;
        DataSource.Factory dataSourceFactory;
        // HTTP requests carry a user agent built from the app name; DefaultDataSourceFactory also
        // serves file, asset and content URIs.
        dataSourceFactory = new DefaultDataSourceFactory(appContext, new DefaultHttpDataSourceFactory(Util.getUserAgent(appContext, appContext.getResources().getString(R.string.app_name)), null));

        // Local files skip the disk cache; every other URL reads through the shared SimpleCache.
        if (!playUrl.startsWith("file://")) {
            dataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory);
        }

        // .m3u8 playlists get a stream source; other URLs a progressive one
        if (!playUrl.contains(".m3u8")) {
            ProgressiveMediaSource.Factory bulder = new ProgressiveMediaSource.Factory(dataSourceFactory);
            // The full URL is the cache key, so playing the same URL again reuses its cached
            // bytes.
            bulder.setCustomCacheKey(playUrl);
            // A failed load is retried at least 3 times before an error is raised.
            bulder.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
            mediaSource = bulder.createMediaSource(Uri.parse(playUrl));
        } else {
            // HLS segments go through the same factory, so they are cached as well.
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(playUrl));
        }
        // Either branch has built mediaSource here.
        setSource(mediaSource, playUrl, playWhenReady);

        LogManager.info(TAG, "setPlayerSource: ");
    }

    public long getBufferedPosition() {
        if (player != null) {
            return player.getBufferedPosition();
        }
        LogManager.info(TAG, "play is null");
        return 0L;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        LogManager.info(TAG, "play is null");
        return 0L;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        LogManager.info(TAG, "play is null");
        return 0L;
    }

    public float getVolume() {
        if (player != null) {
            PlaybackParameters parameters = player.getPlaybackParameters();
            return parameters == null ? 1.0f : parameters.speed;
        }
        return 1.0f;
    }

    public boolean isPlaying() {
        if (player != null) {
            // Reports only the play-when-ready flag, so it stays true while buffering or after the
            // end; isActuallyPlaying narrows it.
            return player.getPlayWhenReady();
        }
        return false;
    }


    public void setSource(MediaSource mediaSource, String url, boolean playWhenReady) {

        // Set before prepare so that the timeline listener stores stats under this URL.
        currentUrl = url;
        if (player != null) {
            player.prepare(mediaSource, playWhenReady, playWhenReady);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void removeListener(Player.EventListener listener) {
        if (player != null) {
            player.removeListener(listener);
        }
    }

    public ExoPlaybackException getAudioInfo() {
        if (player != null) {
            // Returns the error that moved the player to idle, or null if there is none.
            return player.getPlayerError();
        }
        return null;
    }

    /** 获取当前的播放器状态 */
    public int getPlaybackState() {
        if (player != null) {
            return player.getPlaybackState();
        }
        LogManager.info(TAG, "play is null");
        // 1 is Player.STATE_IDLE.
        return 1;
    }

    public Player getPlayer() {
        if (player == null) {
            // The rebuilt player gets a fresh track selector and fresh stats.
            initPlayer();
        }
        return player;
    }

    public boolean isActuallyPlaying() {
        if (player != null) {
            // 3 is STATE_READY and 2 is STATE_BUFFERING, so paused, idle or ended playback gives
            // false.
            return isPlaying() && (getPlaybackState() == 3 || getPlaybackState() == 2);
        }
        LogManager.info(TAG, "play is null");
        return false;
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            LogManager.info(TAG, "pause: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void play() {
        if (player != null) {
            // Skips the call when playback is already running or buffering.
            if (!isActuallyPlaying()) {
                player.setPlayWhenReady(true);
            }
            LogManager.info(TAG, "play: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void clearStats() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        if (player != null) {
            player.retry();
        }
    }

    public void stop() {
        if (player != null) {
            // stop(true) also drops the media source and position, so playUrl or setSource must
            // prepare again before playing.
            player.stop(true);
            LogManager.info(TAG, "stop: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }
}
