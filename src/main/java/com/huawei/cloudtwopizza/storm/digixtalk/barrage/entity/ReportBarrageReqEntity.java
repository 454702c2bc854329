/*
 * Request body for reporting one barrage, holding its numeric id and the text of the report, both
 * set by the caller through plain setters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * 反馈弹幕请求
 */
public class ReportBarrageReqEntity {
    /**
     * 弹幕ID
     */
    private long barrageId;

    /**
     * 反馈的内容
     */
    private String content;


    public long getBarrageId() {
        return barrageId;
    }

    public String getContent() {
        return content;
    }

    public void setBarrageId(long barrageId) {
        this.barrageId = barrageId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
