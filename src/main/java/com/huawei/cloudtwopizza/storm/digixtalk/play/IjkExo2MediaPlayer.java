package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PixelCountTrackSelection;
import unnamed.ResolutionSelection;
import unnamed.ResourceUtils;
import unnamed.VideoUrlResolver;

/**
 * The video views' media player: it plays the URL it opens through ExoPlayer, from a disk cache
 * shared by every instance, with a track selector that follows the quality selection it keeps for
 * that URL; an address it never opened has none. The selection is enabled when the URL's HLS
 * master playlist has two or more variants, and its group id is their count. It tells its
 * listeners of prepared (once the media tells its duration), start, seek, completion and error.
 */
public final class IjkExo2MediaPlayer extends AbstractVideoPlayer implements Player.EventListener {
    private static final Map<String, ResolutionSelection> SELECTIONS = new ConcurrentHashMap<>();
    private static volatile SimpleCache cache;
    private Context appContext;
    private SimpleExoPlayer player;
    private String currentUrl;
    private boolean preparing;

    IjkExo2MediaPlayer() {
    }

    public static ResolutionSelection getResolutionSelection(String url) {
        return url == null ? null : SELECTIONS.get(url);
    }

    @Override
    public void setDataSource(Context context, String url) {
        appContext = context.getApplicationContext();
        currentUrl = url;
    }

    @Override
    public void prepareAsync() {
        ResolutionSelection res = SELECTIONS.computeIfAbsent(currentUrl, url -> new ResolutionSelection());
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(new PixelCountTrackSelection.TrackSelectionFactory(res));
        player = new SimpleExoPlayer.Builder(appContext).setTrackSelector(trackSelector).build();
        player.addListener(this);
        // 512 MB cache, made by the first player.
        if (cache == null) {
            cache = new SimpleCache(new File(appContext.getCacheDir(), "exo_video_cache"),
                    new LeastRecentlyUsedCacheEvictor(536870912L));
        }
        preparing = true;
        player.prepare(VideoUrlResolver.getInstance().createMediaSource(appContext, currentUrl, cache,
                ResourceUtils.getStringById(R.string.app_name)));
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
            dispatchStart();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // C.TIME_UNSET (negative) until the media tells its duration.
        return player != null ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        if (manifest instanceof HlsManifest) {
            List<HlsMasterPlaylist.Variant> variants = ((HlsManifest) manifest).masterPlaylist.variants;
            ResolutionSelection res = SELECTIONS.get(currentUrl);
            res.setEnabled(variants != null && variants.size() > 1);
            res.setGroupId(variants != null ? variants.size() : 0);
        }
        // ExoPlayer starts playing once it has buffered enough.
        if (preparing && getDuration() > 0) {
            preparing = false;
            dispatchPrepared();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            dispatchCompletion();
        }
    }

    @Override
    public void onSeekProcessed() {
        dispatchSeek((int) getCurrentPosition(), (int) getDuration());
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        dispatchError(error.type, 0);
    }
}
