package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * A card of the home page; live cards show a label between startTime and endTime.
 */
public class HomeCardEntity extends BaseMultiActionTypeEntity {
    private String imageUrl;
    private String label;
    private long startTime;
    private long endTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
