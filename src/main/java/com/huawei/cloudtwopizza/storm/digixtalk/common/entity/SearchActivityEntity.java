package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;

/**
 * An activity found by search: the action fields of the base plus cover, time and status.
 */
public class SearchActivityEntity extends BaseMultiActionTypeEntity {
    private String cover;
    private String time;
    private int status;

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
