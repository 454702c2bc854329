/*
 * Holds the data for one idea item on top of what VideoItem already carries: a classification
 * code, an idea type, a location and two long timestamps, all read and written through plain
 * accessors with no checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import unnamed.VideoItem;

/**
 * 想法实体
 */
public class ClipIdealEntity extends VideoItem {
    private int classification;
    /**
     * ideaDate and publishTime are separate long fields, and nothing here ties one to the other or
     * fixes their unit, so each must be set on its own.
     */
    private long ideaDate;
    private String ideaType;
    private String location;
    private long publishTime;

    public ClipIdealEntity() {
    }

    public int getClassification() {
        return classification;
    }

    public long getIdeaDate() {
        return ideaDate;
    }

    public String getIdeaType() {
        return ideaType;
    }

    public String getLocation() {
        return location;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setIdeaDate(long ideaDate) {
        this.ideaDate = ideaDate;
    }

    public void setIdeaType(String ideaType) {
        this.ideaType = ideaType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
