/*
 * Holds the activity page data: banner carousel items with a slide count and slide time, the
 * activity list, quick-entry items and a next-page flag. The list getters never return null; a
 * missing list is replaced on first access by an empty ArrayList stored in the field, so callers
 * can iterate without null checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 活动信息列表
 *
 */
public class ExerciseListEntity {
    private int slideCount;

    private int slideTime;

    /**
     * 轮播数据
     */
    private List<BannerEntity> bannerList;

    /**
     * 活动列表数据
     */
    private List<ExerciseEntity> activityList;

    /**
     * 快捷入口
     */
    private List<BannerEntity> quickEntryList;

    /**
     * Gson maps the JSON key hasNextPage onto this field, whose own name differs.
     */
    @SerializedName("hasNextPage")
    private boolean isHasNextPage;

    public List<ExerciseEntity> getActivityList() {
        // The empty list is stored, not just returned, so later calls get the same instance and
        // items added to it remain.
        if (activityList == null) {
            activityList = new ArrayList<>(0);
        }
        return activityList;
    }

    public List<BannerEntity> getBannerList() {
        if (bannerList == null) {
            bannerList = new ArrayList<>(0);
        }
        return bannerList;
    }

    public List<BannerEntity> getQuickEntryList() {
        if (quickEntryList == null) {
            quickEntryList = new ArrayList<>(0);
        }
        return quickEntryList;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public boolean isHasNextPage() {
        return isHasNextPage;
    }

    public void setActivityList(List<ExerciseEntity> activityList) {
        this.activityList = activityList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setHasNextPage(boolean isHasNextPage) {
        this.isHasNextPage = isHasNextPage;
    }

    public void setQuickEntryList(List<BannerEntity> quickEntryList) {
        this.quickEntryList = quickEntryList;
    }

    public void setSlideCount(int slideCount) {
        this.slideCount = slideCount;
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }
}
