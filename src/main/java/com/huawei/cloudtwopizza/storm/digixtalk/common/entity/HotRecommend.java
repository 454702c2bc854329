/*
 * Data of one recommended search result. Only type and play count have setters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

/**
 * A hot recommended video of the search page.
 */
public class HotRecommend {
    private int id;
    /**
     * Type and album type are separate ints. No values for them are defined in this class.
     */
    private int type;
    private int albumType;
    private String title;
    private String cover;
    private String authorName;
    private long duration;
    /**
     * Held as an int, so it cannot hold a count above Integer.MAX_VALUE.
     */
    private int playCount;
    /**
     * Getter only, so the episode total cannot be changed through this class.
     */
    private int episodeTotal;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAlbumType() {
        return albumType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getEpisodeTotal() {
        return episodeTotal;
    }
}
