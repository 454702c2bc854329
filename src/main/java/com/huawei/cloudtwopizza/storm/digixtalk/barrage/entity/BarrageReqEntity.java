/*
 * Carries the parameters for fetching barrage data for one piece of content: the content id as a
 * long, the time offset from which data is requested, and a media type code. All three are exposed
 * through plain getters and setters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * 弹幕请求实体
 */
public class BarrageReqEntity {
    /**
     * 视频id
     */
    private long contentId;

    /**
     * 请求弹幕数据的时间偏移
     */
    private long offset;

    /**
     * 媒体类型
     */
    private int type;


    public long getContentId() {
        return contentId;
    }

    public long getOffset() {
        return offset;
    }

    public int getType() {
        return type;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }
}
