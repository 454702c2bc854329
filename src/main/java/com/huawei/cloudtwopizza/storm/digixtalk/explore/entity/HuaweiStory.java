/*
 * Read-only story album data: id, title, cover, period and episode counts and two album image
 * strings, with getters only and no logic.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

/**
 * A story album: its cover images and the number of periods or episodes.
 */
public class HuaweiStory {
    private int id;
    private String title;
    private String cover;
    private int periodNum;
    private int episodeTotal;
    private String imageVideoClipAlbum;
    private String imageVideoClipAlbumList;

    /**
     * HwStoryItemClickListener passes this value as the album id to the album player.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public int getEpisodeTotal() {
        return episodeTotal;
    }

    public String getImageVideoClipAlbum() {
        return imageVideoClipAlbum;
    }

    public String getImageVideoClipAlbumList() {
        return imageVideoClipAlbumList;
    }
}
