package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * Extra data of a message: the linked talk, activity or page.
 */
public class MessageOptions {
    private String title;
    private String img;
    private String link;
    private String linkType;
    private String packageName;
    private int objId;
    private String speechId;
    private String speecherName;
    private String pickOrTop;
    private int status;
    private long time;
    private String timeType;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getObjId() {
        return objId;
    }

    public String getSpeechId() {
        return speechId;
    }

    public String getSpeecherName() {
        return speecherName;
    }

    public String getPickOrTop() {
        return pickOrTop;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getTimeType() {
        return timeType;
    }
}
