/*
 * Request body for a share event. It holds an activity id, a request type string, and a share id
 * and share type, all plain numbers with no checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.entity;

/**
 * 分享事件action实体类
 *
 */
public class ShareEventRequestEntity {
    /**
     * The number fields stay 0 and reqType stays null until they are set.
     */
    private int activityId;
    private String reqType;
    private int shareId;
    private int shareType;

    public int getActivityId() {
        return activityId;
    }

    public String getReqType() {
        return reqType;
    }

    public int getShareId() {
        return shareId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
