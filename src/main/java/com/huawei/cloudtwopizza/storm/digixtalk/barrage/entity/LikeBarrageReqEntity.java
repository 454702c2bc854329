/*
 * Request body for liking one barrage. It names the content and the barrage by String ids and
 * gives the barrage's time offset as a long. Unlike BarrageReqEntity and SendBarrageReqEntity,
 * this class holds the content id as a String.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * 点赞弹幕的请求
 */
public class LikeBarrageReqEntity {
    /**
     * 视频id
     */
    private String contentId;

    /**
     * 弹幕id
     */
    private String danmuId;

    /**
     * 弹幕偏移时间点
     */
    private long timeOffset;


    public String getContentId() {
        return contentId;
    }

    public String getDanmuId() {
        return danmuId;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDanmuId(String danmuId) {
        this.danmuId = danmuId;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
