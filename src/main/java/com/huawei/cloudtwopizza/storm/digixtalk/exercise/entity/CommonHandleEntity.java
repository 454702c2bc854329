package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * Target of an activity link: the page url or the app package to open.
 */
public class CommonHandleEntity {
    private int id;
    private int activityType;
    private String url;
    private String packageName;

    public int getId() {
        return id;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
