/*
 * Holds one play record: which media a user played, how far (positionMs of durationMs), when it
 * was last updated, and flags for remote sync and deletion. The no-arg constructor stamps
 * updateTime, the two setData overloads fill the display fields (mediaId, opusName, cover,
 * authorName) from either a playing media or a talk, and every other field is set through plain
 * setters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.TimeSyncUtils;

/**
 * Local play record row, one per media type, resource type, media id and user.
 */
public class PlayRecordEntity {
    private long id;
    private int mediaType;
    private int resType;
    private String userId;
    private int mediaId;
    private long updateTime;
    /**
     * Nothing here checks that positionMs stays between 0 and durationMs.
     */
    private long durationMs;
    private long positionMs;
    /**
     * Both flags start false on a new record.
     */
    private boolean isSyncRemote;
    private boolean isDelete;
    private String cover;
    private String authorName;
    private String opusName;
    private String extra1;
    private String extra2;
    private String extra3;

    /**
     * Stamps updateTime from the synced clock; rows read back overwrite it with the stored value.
     */
    public PlayRecordEntity() {
        // The stamp is taken at construction, so a record built now and filled later keeps this
        // time until setUpdateTime is called.
        updateTime = TimeSyncUtils.getInstance().getSyncedTime();
    }

    /**
     * Copies id, title, cover and performer name of a playing media.
     */
    public void setData(MediaPlayInfo info) {
        // Neither setData touches mediaType, resType, userId or the progress fields, so those are
        // set separately; a second call overwrites all four display fields.
        mediaId = info.getId();
        opusName = info.getTitle();
        cover = info.getCoverUrl();
        // When the performer info is null, authorName becomes null instead of keeping an earlier
        // value.
        authorName = info.getPerformerInfo() == null ? null : info.getPerformerInfo().getName();
    }

    /**
     * Copies id, title, cover and speaker name of a talk.
     */
    public void setData(TalkEntity talk) {
        // Unlike the MediaPlayInfo overload, the speaker name is copied straight, with no
        // intermediate object to check.
        mediaId = talk.getId();
        opusName = talk.getTitle();
        cover = talk.getCover();
        authorName = talk.getSpeecherName();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public void setPositionMs(long positionMs) {
        this.positionMs = positionMs;
    }

    public boolean isSyncRemote() {
        return isSyncRemote;
    }

    public void setSyncRemote(boolean syncRemote) {
        isSyncRemote = syncRemote;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getOpusName() {
        return opusName;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
