package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;

/**
 * A banner: the action fields of the base plus image, badge and position.
 */
public class BannerEntity extends BaseMultiActionTypeEntity {
    private String imageUrl;
    private int isNew;
    private int position;
    private String positionDesc;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }
}
