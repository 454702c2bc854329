/*
 * One entry of a video status request, holding a type and a video id. toVideoStatusRequest fills
 * it from a comment-reply item and places it in a VideoStatusReqListEntity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * 评论/异议视频状态请求Entity
 */
public class VideoStatusReqEntity {

    private int type;
    private int videoId;

    public int getType() {
        return type;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
