/*
 * Holds the fields of a share request, namely an activity id, a request type string, a share id
 * and a share type, through plain getters and setters; until set, the ints read as 0 and reqType
 * as null.
 */
package com.huawei.cloudtwopizza.storm.analysis.entity;

/**
 * Description share event request entity
 *
 */
public class ShareEventRequestEntity {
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
