/*
 * Wraps the list of VideoStatusReqEntity entries that submitVideoStatus sends.
 * toVideoStatusRequest builds it and returns null rather than an instance with an empty list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

/**
 * 保存评论/异议上报请求Entity列表
 *
 */
public class VideoStatusReqListEntity {

    private List<VideoStatusReqEntity> videoReqList;

    public List<VideoStatusReqEntity> getVideoReqList() {
        return videoReqList;
    }

    public void setVideoReqList(List<VideoStatusReqEntity> videoReqList) {
        this.videoReqList = videoReqList;
    }
}
