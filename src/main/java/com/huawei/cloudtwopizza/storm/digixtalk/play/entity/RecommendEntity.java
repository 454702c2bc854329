package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;

/**
 * A recommended talk, idea or link shown under a video.
 */
public class RecommendEntity {
    private int id;
    private int mediaType;
    private int naviType;
    private String title;
    private String cover;
    private String icon;
    private String link;
    private String packageName;
    private long duration;
    private String location;
    private long publishTime;
    private String speechType;
    private SpeecherEntity speecher;

    public int getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getNaviType() {
        return naviType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getSpeechType() {
        return speechType;
    }

    public SpeecherEntity getSpeecher() {
        return speecher;
    }
}
