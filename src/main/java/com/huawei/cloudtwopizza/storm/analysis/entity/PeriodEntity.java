/*
 * Carries one watch record made of a media type, an object id and a watch time held as a long,
 * through plain getters and setters that accept any value without checks.
 */
package com.huawei.cloudtwopizza.storm.analysis.entity;

/**
 * Description period entity
 *
 */
public class PeriodEntity {
    private int mediaType;
    private int objId;
    private long watchTime;

    public int getMediaType() {
        return mediaType;
    }

    public int getObjId() {
        return objId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
