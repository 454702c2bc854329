/*
 * Download cache row of one audio or video file: remote url, local path, bytes cached against
 * total bytes, a status code, the owning user and the TalkEntity the file belongs to. Every field
 * has a plain getter and setter with no checks or conversions, so keeping cacheSize, totalSize and
 * status consistent rests with the code that sets them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * Download cache row of an audio or video file, unique per url and user. The talk is stored as
 * JSON in the entity column.
 */
public class SpeechFileCacheEntnty {
    private long id;
    private int type;
    private String url;
    /**
     * cacheSize against totalSize gives the downloaded share, e.g. 25 of 100 is a quarter; nothing
     * here keeps cacheSize at or below totalSize or rules out a totalSize of 0.
     */
    private long cacheSize;
    private long totalSize;
    private int status;
    private String localUrl;
    private String userId;
    private int extra1;
    private String extra2;
    /**
     * The setter keeps the reference it is given, not a copy.
     */
    private TalkEntity entity;
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public TalkEntity getEntity() {
        return entity;
    }

    public void setEntity(TalkEntity entity) {
        this.entity = entity;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
