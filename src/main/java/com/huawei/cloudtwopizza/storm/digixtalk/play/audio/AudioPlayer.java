package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.g0;
import com.google.android.exoplayer2.source.a0;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.y;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.CacheSizeEvictor;
import unnamed.CachingDataSourceFactory;
import unnamed.ExceptionUtils;
import unnamed.HttpDataSourceFactory;
import unnamed.LogManager;
import unnamed.MediaCache;
import unnamed.PixelCountTrackSelection;
import unnamed.ResolutionSelection;
import unnamed.RxObservable;
import unnamed.StreamManifest;

/**
 * Thin wrapper around one player: every call does nothing, or returns a default, when no player
 * exists. All instances in the process share one disk cache.
 */
public class AudioPlayer {
    private static final String TAG = "l";

    protected HashMap<String, ResolutionSelection> statsByUrl = new HashMap<>();
    private static volatile MediaCache cache = null;
    private f0 player;
    private String currentUrl;
    private Context appContext;

    public AudioPlayer(Context context, String cacheDir) {
        this.appContext = context.getApplicationContext();
        // The player is built before the cache is set; the cache is only read later, in playUrl.
        initPlayer();

        // The cache is static, so only the first AudioPlayer decides its directory and its
        // 536870912-byte (512 MiB) limit. Later cacheDir arguments have no effect.
        if (null == cache) {
            File dir = new File(context.getCacheDir(), cacheDir);
            cache = new MediaCache(dir, new CacheSizeEvictor(536870912L));
        }
    }

    protected void initPlayer() {
        // Stats are keyed by the URL current at build time. When currentUrl is null, as during
        // construction, a fresh entry feeds the track selection but is not kept in statsByUrl.
        ResolutionSelection stats = statsByUrl.get(currentUrl);
        if (stats == null) {
            stats = new ResolutionSelection();
            if (currentUrl != null) {
                statsByUrl.put(currentUrl, stats);
            }
        }

        PixelCountTrackSelection.TrackSelectionFactory trackSelectionFactory = new PixelCountTrackSelection.TrackSelectionFactory(stats);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        com.google.android.exoplayer2.upstream.m allocator = new com.google.android.exoplayer2.upstream.m(true, 65536);
        g loadControl = new g(allocator, 360000, 600000, 1000, 5000, -1, false);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(appContext);
        player = com.google.android.exoplayer2.k.a(appContext, renderersFactory, trackSelector, loadControl);

        player.a(new y.a() {
             @Override
             public void a(g0 timeline, Object manifest, int i) {
                // Only a stream manifest for a non-empty current URL updates stats. More than one
                // variant enables them, and the variant count (0 when absent) becomes the group
                // id. Example: 3 variants means enabled with group id 3.
                if (manifest instanceof StreamManifest && !TextUtils.isEmpty(currentUrl)) {
                    List<RxObservable.Variant> cycle = ((StreamManifest) manifest).playlist.variants;
                    ResolutionSelection stats = statsByUrl.get(currentUrl);
                    if (stats != null) {
                        stats.setEnabled(cycle != null && cycle.size() > 1);
                        stats.setGroupId(cycle != null ? cycle.size() : 0);
                    }
                }
             }
        });
    }

    public void setVolume(float volume) {
        if (player != null) {
            w parameters = new w(volume);
            player.a(parameters);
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

    public void setMediaSource(a0 sourceFactory, boolean playWhenReady) {
        if (player != null) {
            player.a(sourceFactory, playWhenReady, playWhenReady);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void setMediaSource(a0 sourceFactory, String url, boolean playWhenReady) {
        // currentUrl is set before the null check, so it changes even without a player, unlike in
        // playUrl.
        currentUrl = url;
        if (player != null) {
            player.a(sourceFactory, playWhenReady, playWhenReady);
            player.a(2);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void addListener(y.b listener) {
        if (player != null) {
            player.a(listener);
        }
    }

    public void playUrl(String playUrl, boolean playWhenReady) {
        // Without a player nothing changes, not even currentUrl.
        if (player == null) return;
        currentUrl = playUrl;

        player.a(0);
        com.google.android.exoplayer2.source.w mediaSource = null;
        com.google.android.exoplayer2.upstream.i.a dataSourceFactory;
        dataSourceFactory = new com.google.android.exoplayer2.upstream.o(appContext, new HttpDataSourceFactory(ExceptionUtils.buildUserAgent(appContext, appContext.getResources().getString(R.string.app_name)), null));

        if (!playUrl.startsWith("file://")) {
            dataSourceFactory = new CachingDataSourceFactory(cache, dataSourceFactory);
        }

        // No source is built for .m3u8 playlists
        if (!playUrl.contains(".m3u8")) {
            com.google.android.exoplayer2.source.w.b bulder = new com.google.android.exoplayer2.source.w.b(dataSourceFactory);
            bulder.a(playUrl);
            bulder.a(3);
            mediaSource = bulder.a(Uri.parse(playUrl));
        }
        // For .m3u8 URLs mediaSource is still null here and is passed on as null.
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
            w parameters = player.b();
            // 1.0 is reported when no parameters are available or no player exists.
            return parameters == null ? 1.0f : parameters.a;
        }
        return 1.0f;
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.c();
        }
        return false;
    }


    public void setSource(a0 mediaSource, String url, boolean playWhenReady) {

        currentUrl = url;
        if (player != null) {
            player.a(mediaSource, playWhenReady, playWhenReady);
            LogManager.info(TAG, "setPlayerSource: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void removeListener(y.b listener) {
        if (player != null) {
            player.b(listener);
        }
    }

    public com.google.android.exoplayer2.i getAudioInfo() {
        if (player != null) {
            return player.d();
        }
        return null;
    }

    /** 获取当前的播放器状态 */
    public int getPlaybackState() {
        if (player != null) {
            return player.e();
        }
        LogManager.info(TAG, "play is null");
        // Returns 1 when no player exists.
        return 1;
    }

    public y getPlayer() {
        if (player == null) {
            // A player is built lazily only if none exists; an existing one is returned as is.
            initPlayer();
        }
        return player;
    }

    /**
     * True only when isPlaying() holds and the playback state is 2 or 3.
     */
    public boolean isActuallyPlaying() {
        if (player != null) {
            return isPlaying() && (getPlaybackState() == 3 || getPlaybackState() == 2);
        }
        LogManager.info(TAG, "play is null");
        return false;
    }

    public void pause() {
        if (player != null) {
            player.b(false);
            LogManager.info(TAG, "pause: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void play() {
        if (player != null) {
            // Skips the call when playback is already actually playing.
            if (!isActuallyPlaying()) {
                player.b(true);
            }
            LogManager.info(TAG, "play: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }

    public void clearStats() {
        if (player != null) {
            player.x();
        }
    }

    public void release() {
        if (player != null) {
            player.y();
        }
    }

    public void stop() {
        if (player != null) {
            player.c(true);
            LogManager.info(TAG, "stop: ");
        } else {
            LogManager.info(TAG, "play is null");
        }
    }
}
