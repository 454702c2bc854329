/*
 * Adds episode fields to VideoItem: comment and play counts, an episode number, a media type, a
 * creation stamp and a progress value. The accessors store and return values unchanged, with no
 * range checks, so unset fields read 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

import unnamed.VideoItem;

/**
 * 华为故事集详情页分集列表数据实体
 *
 */
public class HwStoryDetailEntity extends VideoItem {

    private int commentCount;
    private int episodeNum;
    /**
     * Held as long, like progress below, so it can take values beyond the int range that the
     * counters use.
     */
    private long gmtCreate;
    private int mediaType;
    private int playCount;
    private long progress;

    public int getCommentCount() {
        return commentCount;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public long getProgress() {
        return progress;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
