package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

/**
 * An activity found by search.
 */
public class SearchActivityEntity {
    private String title;
    private String cover;
    private String time;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
