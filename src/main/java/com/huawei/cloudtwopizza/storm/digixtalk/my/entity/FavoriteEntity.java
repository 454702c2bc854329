/*
 * A data holder for one favorite or history row: ids, the media kind, display fields, timing,
 * album details and, through speech, a nested TalkEntity. Only progress and the selection flag
 * have setters, so these are the two fields a screen can change in place on an existing entry.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * A favorite or play history item: a talk, idea, clip or album.
 */
public class FavoriteEntity {
    private int id;
    private int objId;
    private int mediaType;
    private String title;
    private String cover;
    private String author;
    private String location;
    /**
     * publishTime and duration are longs, unlike the int progress, so arithmetic that mixes them
     * widens to long.
     */
    private long publishTime;
    private String speechType;
    private long duration;
    private int progress;
    private int episodeTotal;
    private int albumId;
    private int albumNum;
    private int albumStatus;
    private int albumType;
    private TalkEntity speech;
    /**
     * A selection flag kept beside the data; it starts false and is changed only through
     * setSelected.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public int getObjId() {
        return objId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getLocation() {
        return location;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getSpeechType() {
        return speechType;
    }

    public long getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * This lets playback progress be updated on an existing entry without building a new one.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getEpisodeTotal() {
        return episodeTotal;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public int getAlbumStatus() {
        return albumStatus;
    }

    public int getAlbumType() {
        return albumType;
    }

    public TalkEntity getSpeech() {
        return speech;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean Selected) {
        this.isSelected = Selected;
    }
}
