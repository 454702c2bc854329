/*
 * Episode data read mostly through getters. Only progress and comment count have setters, so those
 * are the only fields this class lets callers change.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import java.util.List;

/**
 * One episode of a series.
 */
public class EpisodeEntity {
    private int id;
    private String title;
    private String cover;
    private String hls;
    private String shareIcon;
    /**
     * Duration and progress are plain longs with no unit set here. Nothing keeps progress between
     * 0 and duration.
     */
    private long duration;
    private long progress;
    private int commentCount;
    /**
     * The getter returns the held list, not a copy, so changes made through it change this entity.
     * The list is null until filled.
     */
    private List<String> labelList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getHls() {
        return hls;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getLabelList() {
        return labelList;
    }
}
