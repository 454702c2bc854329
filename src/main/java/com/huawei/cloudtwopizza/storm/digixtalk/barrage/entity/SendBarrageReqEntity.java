/*
 * Request body for posting a new barrage: text, color and barrage type as strings, plus the
 * content id, the offset within the video and a media type code. It is a plain mutable holder that
 * validates nothing, so any field the caller does not set stays 0 or null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * 发送弹幕的请求
 */
public class SendBarrageReqEntity {
    /**
     * 弹幕颜色
     */
    private String barrageColor;


    /**
     * 内容Id
     */
    private long contentId;

    /**
     * 弹幕内容
     */
    private String danmu;

    /**
     * 弹幕类型
     */
    private String danmuType;

    /**
     * 弹幕在视频中的时间
     */
    private long offset;

    /**
     * 媒体类型
     */
    private int type;

    public String getBarrageColor() {
        return barrageColor;
    }

    public long getContentId() {
        return contentId;
    }

    public String getDanmu() {
        return danmu;
    }

    public String getDanmuType() {
        return danmuType;
    }

    public long getOffset() {
        return offset;
    }

    public int getType() {
        return type;
    }

    public void setBarrageColor(String barrageColor) {
        this.barrageColor = barrageColor;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public void setDanmuType(String danmuType) {
        this.danmuType = danmuType;
    }

    /**
     * The offset is a long, the same type as Danmu's offset, so a value read from a received Danmu
     * can be copied in directly.
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }
}
