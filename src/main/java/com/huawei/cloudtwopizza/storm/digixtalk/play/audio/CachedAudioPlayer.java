/*
 * A process-wide AudioPlayer singleton whose media cache lives in the "video_cache1" subdirectory.
 * getInstance uses double-checked locking on the volatile field, so only the first context passed
 * is used, and clearStats here only empties the per-URL stats map.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.content.Context;

/**
 * 带缓存的视频播放器
 */
public class CachedAudioPlayer extends AudioPlayer {

    private static volatile CachedAudioPlayer instance = null;

    private CachedAudioPlayer(Context context) {
        super(context, "video_cache1");
    }

    public static CachedAudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (CachedAudioPlayer.class) {
                if (instance == null) {
                    instance = new CachedAudioPlayer(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void clearStats() {
        statsByUrl.clear();
    }
}
