/*
 * Carries the parameters of one video to be played over DLNA: the album and child ids, a flag, the
 * duration, the stream URL and a millions value. Each field is a plain getter and setter pair with
 * no checks; millions starts at 0 explicitly, and the other fields start at their Java defaults,
 * so an unset videoUrl is null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity;

public class DlnaVideoEntity {

    private int albumId;
    private int albumChildId;
    private int flag;
    private long duration;
    private String videoUrl;
    private long millions = 0l;

    public int getAlbumChildId() {
        return albumChildId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public long getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    public long getMillions() {
        return millions;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumChildId(int albumChildId) {
        this.albumChildId = albumChildId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMillions(long millions) {
        this.millions = millions;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
