/*
 * Provides one shared AudioPlayer subclass, built with the name "audio_cache1" through
 * double-checked lazy creation, and makes clearStats do nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.content.Context;

/**
 * 音频缓存
 */
public class AudioCacheStore extends AudioPlayer {
    private static volatile AudioCacheStore instance;

    private AudioCacheStore(Context context) {
        super(context, "audio_cache1");
    }

    /**
     * Only the first call's context builds the instance; later calls get the same object whatever
     * context they pass.
     */
    public static AudioCacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioCacheStore.class) {
                if (instance == null) {
                    instance = new AudioCacheStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void clearStats() {
        /** do nothing**/
    }
}
