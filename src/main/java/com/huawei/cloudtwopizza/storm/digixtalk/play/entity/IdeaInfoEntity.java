/*
 * Bundles what an idea detail response carries: the idea itself, the user's upvote and favorite
 * flags, a recommendation list, banners with their slide time, and the following idea. It is a
 * plain holder without Parcel support, filled through setters or JSON mapping, where the
 * SerializedName annotations bind the keys upvote and favorite to isUpvote and isFavorite.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 智简服务详情
 */

public class IdeaInfoEntity {

    /**
     * 当前智能服务详情
     */
    private IdeaDetailEntity idea;

    /**
     * 是否点赞
     */
    @SerializedName("upvote")
    private boolean isUpvote;

    /**
     * 是否收藏
     */
    @SerializedName("favorite")
    private boolean isFavorite;

    /**
     * 推荐列表
     */
    private List<RecommendEntity> recommendList;

    /**
     * 轮播图
     */
    private List<BannerEntity> bannerList;

    /**
     * 轮播时长
     */
    private int slideTime;

    /**
     * 下一个智能服务
     */
    private IdeaDetailEntity nextIdea;

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    /**
     * These upvote and favorite flags are separate from the ones inside the returned
     * IdeaDetailEntity; nothing in this class keeps the two in step.
     */
    public IdeaDetailEntity getIdea() {
        return idea;
    }

    public IdeaDetailEntity getNextIdea() {
        return nextIdea;
    }

    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isUpvote() {
        return isUpvote;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setIdea(IdeaDetailEntity idea) {
        this.idea = idea;
    }

    public void setNextIdea(IdeaDetailEntity nextIdea) {
        this.nextIdea = nextIdea;
    }

    public void setRecommendList(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }

    public void setUpvote(boolean upvote) {
        isUpvote = upvote;
    }
}
