/*
 * Gson model for an advertisement that adds a kind code, a duration range and a url to the action
 * fields inherited from BaseMultiActionTypeEntity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * talk display ad.
 *
 */
public class TalkAdvertiseEntity extends BaseMultiActionTypeEntity {
    /**
     * Codes for advertiseType: 1 is video and 2 is picture. The setter accepts any int, so callers
     * compare against these constants.
     */
    public static final int ADVERTISE_VIDEO = 1;
    public static final int ADVERTISE_PICTURE = 2;

    private int advertiseType;
    private int maxDuration;
    private int minDuration;
    private String url;

    public int getAdvertiseType() {
        return advertiseType;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public String getUrl() {
        return url;
    }

    public void setAdvertiseType(int advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
