package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * Listening and watching time of the media being played, kept to report play time.
 */
public class LocalPlayRecordEntity {
    private int id;
    private String title;
    private long videoStartTime;
    private long videoEndTime;
    private long videoPlayTime;
    private long audioStartTime;
    private long audioEndTime;
    private long audioPlayTime;
    private boolean isFirstPlay;
    private boolean isFirstPlayComplete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public long getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(long videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public long getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(long videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public void setAudioStartTime(long audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public long getAudioEndTime() {
        return audioEndTime;
    }

    public void setAudioEndTime(long audioEndTime) {
        this.audioEndTime = audioEndTime;
    }

    public long getAudioPlayTime() {
        return audioPlayTime;
    }

    public void setAudioPlayTime(long audioPlayTime) {
        this.audioPlayTime = audioPlayTime;
    }

    public boolean isFirstPlay() {
        return isFirstPlay;
    }

    public void setFirstPlay(boolean FirstPlay) {
        this.isFirstPlay = FirstPlay;
    }

    public boolean isFirstPlayComplete() {
        return isFirstPlayComplete;
    }

    public void setFirstPlayComplete(boolean FirstPlayComplete) {
        this.isFirstPlayComplete = FirstPlayComplete;
    }
}
