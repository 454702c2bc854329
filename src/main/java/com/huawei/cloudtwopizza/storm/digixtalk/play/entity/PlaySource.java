/*
 * Bundles a playback URL with three flags, reset, isLooper and isUseCache, which the constructor
 * sets together; each can be changed later through its setter, and the class itself acts on none
 * of them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * 播放数据包装
 */

public class PlaySource {

    private String url;
    private boolean reset;
    private boolean isLooper;

    private boolean isUseCache;

    /**
     * All four values must be supplied here; there is no constructor with default flags.
     */
    public PlaySource(String url, boolean reset, boolean isLooper, boolean isUseCache) {
        this.url = url;
        this.reset = reset;
        this.isLooper = isLooper;
        this.isUseCache = isUseCache;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooper() {
        return isLooper;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean isUseCache() {return isUseCache;}

    public void setLooper(boolean looper) {
        isLooper = looper;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCache(boolean useCache) {isUseCache = useCache;}
}
