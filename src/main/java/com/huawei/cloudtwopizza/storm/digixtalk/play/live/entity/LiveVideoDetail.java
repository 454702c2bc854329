/*
 * Holds the details of one live broadcast on top of MediaEntity: cover and image addresses,
 * introduction, room and playback links, the reservation count and flag, and its start and end
 * times.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;

/**
 * The start and end times are stored as text but read back as long values, so a setter and its
 * getter don't use the same type.
 */
public class LiveVideoDetail extends MediaEntity {
    /**
     *  封面
     */
    private String cover;

    /**
     *  结束时间
     */
    private String endTime;

    /**
     * 图片地址
     */
    private String imageUrl;


    /**
     * 直播介绍
     */
    private String introduction;

    /**
     * 直播间地址
     */
    private String link;

    /**
     * 播放地址
     */
    private String playbackUrl;

    /**
     * 预约人数
     */
    private int reservationAllNum;

    /**
     * 是否预约
     */
    private boolean reserved;

    /**
     *  开始时间
     */
    private String startTime;

    public String getCover() {
        return cover;
    }

    public long getEndTime() {
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // a missing or malformed value gives 0. For example, "1500" gives 1500 and "abc" gives 0.
        try {
            return Long.parseLong(endTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLink() {
        return link;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public int getReservationAllNum() {
        return reservationAllNum;
    }

    /**
     * Returns the same field as isReserved, so both accessors always agree.
     */
    public boolean getReserved() {
        return reserved;
    }

    public long getStartTime() {
        // Uses the same parsing as getEndTime, so an unset start time reads as 0.
        try {
            return Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setReservationAllNum(int reservationAllNum) {
        this.reservationAllNum = reservationAllNum;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
