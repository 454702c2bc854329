/*
 * One entry of a video status reply: a type and a video id matching the fields of
 * VideoStatusReqEntity, plus an int isDeleted marker. All three are plain values that default to
 * 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * 评论/异议视频状态上报返回Entity
 */
public class VideoStatusRspEntity {

    private int isDeleted;
    private int type;
    private int videoId;

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getType() {
        return type;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
