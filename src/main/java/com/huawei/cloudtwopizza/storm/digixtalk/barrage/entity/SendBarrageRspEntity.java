/*
 * Plain data holder with two string ids, contentId and danmuId, and an int timeOffset, each
 * exposed through a getter and a setter with no other logic.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

public class SendBarrageRspEntity {
    private String contentId;
    private String danmuId;
    private int timeOffset;

    public String getContentId() {
        return contentId;
    }

    public String getDanmuId() {
        return danmuId;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDanmuId(String danmuId) {
        this.danmuId = danmuId;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }
}
