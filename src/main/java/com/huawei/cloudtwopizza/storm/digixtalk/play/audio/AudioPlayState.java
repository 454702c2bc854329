/*
 * Holds the current audio playback settings in one eagerly created singleton: locked, paused and
 * ready flags, the cache store, a handler, the current talk and URL, a mode that starts at 1, and
 * a previous/current talk pair. The accessors are plain reads and writes with no synchronization.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.os.Handler;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

public class AudioPlayState {

    private boolean locked;

    /**
     * Backs setPaused and isPaused; nothing else writes it.
     */
    private boolean muted;

    private AudioCacheStore cache;

    private Handler handler;

    private TalkEntity talk;

    private boolean ready;

    private String url;

    private int mode = 1;

    private static AudioPlayState instance = new AudioPlayState();

    private AudioPlayState() {
    }

    public static AudioPlayState getInstance() {
        return instance;
    }

    public AudioCacheStore getCache() {
        return cache;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCache(AudioCacheStore cache) {
        this.cache = cache;
    }

    public void setTalk(TalkEntity talk) {
        this.talk = talk;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setPaused(boolean paused) {
        muted = paused;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Slot 0 holds the previous talk and slot 1 the current one, as written by setTalks; both
     * start null.
     */
    private TalkEntity[] talks = new TalkEntity[2];

    public void setTalks(TalkEntity lastTalk, TalkEntity talk) {
        this.talks[0] = lastTalk;
        this.talks[1] = talk;
    }

    /**
     * Returns a new two-element array each time, so a caller writing into it doesn't change the
     * stored pair; the TalkEntity objects themselves are shared.
     */
    public TalkEntity[] getTalks() {
        TalkEntity[] talkEntities = new TalkEntity[talks.length];
        talkEntities[0] = talks[0];
        talkEntities[1] = talks[1];
        return talkEntities;
    }

    public int getMode() {
        return mode;
    }

    public TalkEntity getTalk() {
        return talk;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPaused() {
        return muted;
    }

    public boolean isLocked() {
        return locked;
    }
}
