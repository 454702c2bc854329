/*
 * Holds the banner list plus two slide settings as plain values; only the list getter adds
 * behavior.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图列表及轮播设置
 *
 */

public class ExploreBannerListEntity {
    private List<BannerEntity> bannerList;
    private int slideCount;
    private int slideTime;

    public List<BannerEntity> getBannerList() {
        // A null list is replaced by an empty one and stored, so callers can iterate without a
        // null check. Later calls return that same instance.
        if (bannerList == null) {
            bannerList = new ArrayList<>(0);
        }
        return bannerList;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setSlideCount(int slideCount) {
        this.slideCount = slideCount;
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }
}
