/*
 * Carries a special topic's image URL, introduction and share image as a
 * BaseMultiActionTypeEntity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;

/**
 * 专题
 *
 */
public class SpecialFeatureEntity extends BaseMultiActionTypeEntity {
    private String imageUrl;
    private String introduction;
    private String shareImage;

    @Override
    public String getActionType() {
        // Fixed to "special" for every instance, whatever its fields hold, so code that branches
        // on getActionType treats all of them the same way.
        return "special";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
