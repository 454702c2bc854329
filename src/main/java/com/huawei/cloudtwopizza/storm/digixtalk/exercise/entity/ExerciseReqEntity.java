/*
 * Request body for an activity call: a request type string and an int activity id, stored as plain
 * fields with getters and setters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * 活动请求实体类
 *
 */
public class ExerciseReqEntity {
    private String reqType;

    private int activityId;

    public int getActivityId() {
        return activityId;
    }

    public String getReqType() {
        return reqType;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
}
