/*
 * Read-only holder for one splash entry: every field except localUrl has only a getter, so those
 * values are set only by code that writes the fields without setters, and localUrl is the one
 * value app code can replace afterwards.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

import java.util.List;

/**
 * The splash page: an image or video shown between startTime and endTime, with an optional
 * action. localUrl is where the downloaded file is kept.
 */
public class SplashEntity {
    private int id;
    private int objId;
    private int type;
    private String title;
    private String url;
    /**
     * The list may hold several sizes of the picture, each a SplashImageEntity with url and
     * height; getImages returns the stored list itself, which stays null if never filled.
     */
    private List<SplashImageEntity> images;
    private String localUrl;
    /**
     * Both times are stored as plain longs, and this class does no check against the current time.
     */
    private long startTime;
    private long endTime;
    private int seconds;
    private String actionType;
    private String actionUrl;
    private String packageName;

    public int getId() {
        return id;
    }

    public int getObjId() {
        return objId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<SplashImageEntity> getImages() {
        return images;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
