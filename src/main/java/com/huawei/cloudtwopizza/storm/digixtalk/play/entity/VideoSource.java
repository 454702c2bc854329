/*
 * Describes one playable video: its id and title, three separate cover strings, the hls string,
 * availability flags, and several time values that steer playback. Every field is set and read
 * back unchanged. No method relates startPositionMs, skipPositionMs, startTime and endTime to one
 * another, so any ordering between them must be kept by callers.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * 视频数据源
 */
public class VideoSource {
    /**
     * cover, coverUrl and albumCover are three independent strings. No getter falls back from one
     * to another, so an unset one reads as null.
     */
    private String cover;
    private int id;
    private String title;
    private String coverUrl;
    private String hls;
    private String albumCover;
    //是否收藏
    private boolean isFavorite;

    /**
     * An int here as in NextMediaBean, while RequestParam carries mediaType as a String.
     */
    private int mediaType;
    //是否下架
    private boolean offShelves;
    //是否隐藏给儿童
    private boolean hiddenForKids;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //从哪个时间开始播放
    private long startPositionMs;

    private int sceneMode;
    //跳过的时间点，单位毫秒
    private long skipPositionMs;

    public String getAlbumCover() {
        return albumCover;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHls() {
        return hls;
    }

    public int getId() {
        return id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    /**
     * Milliseconds like startPositionMs but stored separately. It reads 0 when never set, which
     * callers cannot tell apart from an explicit 0.
     */
    public long getSkipPositionMs() {
        return skipPositionMs;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    /**
     * Its unit is not in the name, unlike the Ms-suffixed fields, and nothing checks that it does
     * not fall after endTime.
     */
    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isHiddenForKids() {
        return hiddenForKids;
    }

    public boolean isOffShelves() {
        return offShelves;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setHiddenForKids(boolean hiddenForKids) {
        this.hiddenForKids = hiddenForKids;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOffShelves(boolean offShelves) {
        this.offShelves = offShelves;
    }

    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }

    public void setSkipPositionMs(long skipPositionMs) {
        this.skipPositionMs = skipPositionMs;
    }

    public void setStartPositionMs(long startPositionMs) {
        this.startPositionMs = startPositionMs;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
