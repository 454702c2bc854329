package com.huawei.cloudtwopizza.storm.digixtalk.play;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;

/**
 * Media source factory
 *
 */
public interface MediaSourceFactory {
    /**
     * create media soruce
     * @param url video url
     * @param changed source changed flag
     * @param prefetch prefetch flag
     * @param isOverrieExt override extension
     * @param cacheDir cache file path
     * @return media source
     */
    MediaSource createMediaSource(String url, boolean changed, boolean prefetch, boolean isOverrieExt, File cacheDir);
}
