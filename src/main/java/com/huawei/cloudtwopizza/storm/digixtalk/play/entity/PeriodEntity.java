/*
 * Holds one watch record, the media type, object id and watch time, as a plain holder with getters
 * and setters and no Parcel support.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * 周期观看记录
 */

public class PeriodEntity {

    /**
     * 播放媒体类型
     */
    private int mediaType;

    /**
     * 媒体id
     */
    private int objId;

    /**
     * 观看时长
     */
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
