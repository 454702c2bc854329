/*
 * Carries one item's title, description, counts and flags, together with its episodes, banners,
 * recommendations and a NextMediaBean for the next media item. The three list getters never return
 * null: each hands back a fresh empty ArrayList while its field is unset. Every other getter
 * returns its field as stored, so brand, title, description, playCount and nextMedia read as null
 * until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;

import java.util.ArrayList;
import java.util.List;

public class SeriesVideoEntity {

    private int id;
    private String title;
    private int slideTime;
    private String description;
    private int lastPlay;
    private String brand;


    private long gmtCreate;
    /**
     * Text rather than int, unlike the other counts, so it is returned exactly as set and never
     * parsed.
     */
    private String playCount;
    private int commentCount;
    private int upvoteCount;
    /**
     * Set on its own, and nothing keeps it equal to getEpisode().size().
     */
    private int episodeTotal;
    private boolean isUpvote;
    private boolean isFavorite;
    private List<EpisodeEntity> episode;
    private List<BannerEntity> bannerList;
    private List<RecommendEntity> recommends;
    private NextMediaBean nextMedia;

    public List<BannerEntity> getBannerList() {
        // While bannerList is null, each call builds a new empty list that is not stored, so items
        // added to it are lost. After setBannerList, the stored list itself is returned and
        // changes to it reach this object.
        return bannerList == null ? new ArrayList<BannerEntity>() : bannerList;
    }

    public String getBrand() {
        return brand;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    public List<EpisodeEntity> getEpisode() {
        // Follows the same rule as getBannerList, so getEpisode().size() gives 0 instead of
        // throwing when episode was never set.
        return episode == null ? new ArrayList<EpisodeEntity>() : episode;
    }

    public int getEpisodeTotal() {
        return episodeTotal;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getId() {
        return id;
    }

    public int getLastPlay() {
        return lastPlay;
    }

    public NextMediaBean getNextMedia() {
        return nextMedia;
    }

    public String getPlayCount() {
        return playCount;
    }

    public List<RecommendEntity> getRecommends() {
        return recommends == null ? new ArrayList<RecommendEntity>() : recommends;
    }

    public int getSlideTime() {
        return slideTime;
    }

    public String getTitle() {
        return title;
    }

    public int getUpvoteCount() {
        return upvoteCount;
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

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpisode(List<EpisodeEntity> episode) {
        this.episode = episode;
    }

    public void setEpisodeTotal(int episodeTotal) {
        this.episodeTotal = episodeTotal;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastPlay(int lastPlay) {
        this.lastPlay = lastPlay;
    }

    public void setNextMedia(NextMediaBean nextMedia) {
        this.nextMedia = nextMedia;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setRecommends(List<RecommendEntity> recommends) {
        this.recommends = recommends;
    }

    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpvote(boolean upvote) {
        isUpvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    //下一个媒体的信息

    public static class NextMediaBean {
        /**
         * getNextMedia returns null until setNextMedia is called, so check it before reading these
         * fields. mediaType and objId are ints here but Strings in RequestParam.
         */
        private int mediaType;
        private int objId;
        private String title;

        public int getMediaType() {
            return mediaType;
        }

        public int getObjId() {
            return objId;
        }

        public String getTitle() {
            return title;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
