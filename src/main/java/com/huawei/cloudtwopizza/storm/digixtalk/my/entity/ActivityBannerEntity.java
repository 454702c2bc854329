/*
 * A plain data holder for a list of BannerEntity items and two integer slide settings. Fields are
 * set and read through setters and getters without any checks, so the list stays null and both
 * integers stay 0 until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.List;

/**
 * 获取活动Banner列表时返回的Entity
 */
public class ActivityBannerEntity {

    /**
     * Null until setBannerList is called. getBannerList returns this same list object, so callers
     * must handle null before iterating.
     */
    private List<BannerEntity> bannerList;

    private int slideCount;

    private int slideTime;

    public List<BannerEntity> getBannerList() {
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
