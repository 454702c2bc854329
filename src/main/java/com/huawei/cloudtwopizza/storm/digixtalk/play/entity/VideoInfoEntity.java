/*
 * Bundles a speech and a next speech, both TalkEntity, with a comment count and permission,
 * favorite and upvote flags, banners and recommendations. Gson annotations rename two fields, and
 * the rest map by field name. Getters return fields directly, so unset lists and speeches read as
 * null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoInfoEntity {
    private TalkEntity speech;
    private List<BannerEntity> bannerList;
    private int commentCount;
    /**
     * Held as a plain String, and no value is checked or restricted here.
     */
    private String commentPermission;
    /**
     * Gson reads and writes this under the JSON key favorite rather than the field name
     * isFavorite. The same applies to upvote for isUpvote, so editing either annotation changes
     * which key fills the field.
     */
    @SerializedName("favorite")
    private boolean isFavorite;
    @SerializedName("upvote")
    private boolean isUpvote;
    private List<RecommendEntity> recommendList;
    private int slideTime;
    private TalkEntity nextSpeech;

    /**
     * Returns null, not an empty list, when no banners were set, unlike
     * SeriesVideoEntity.getBannerList.
     */
    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentPermission() {
        return commentPermission;
    }

    public TalkEntity getNextSpeech() {
        return nextSpeech;
    }

    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public TalkEntity getSpeech() {
        return speech;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentPermission(String commentPermission) {
        this.commentPermission = commentPermission;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setNextSpeech(TalkEntity nextSpeech) {
        this.nextSpeech = nextSpeech;
    }

    public void setRecommendList(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }

    public void setSpeech(TalkEntity speech) {
        this.speech = speech;
    }

    public void setUpvote(boolean upvote) {
        isUpvote = upvote;
    }
}
