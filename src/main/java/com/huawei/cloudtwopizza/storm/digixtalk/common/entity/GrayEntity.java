package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

/**
 * Grey (mourning) display mode and the time span it applies to.
 */
public class GrayEntity {
    private boolean enable;
    private long startTime;
    private long endTime;

    public boolean isEnable() {
        return enable;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
