package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;

/**
 * One local play record as it is uploaded to the server after sign-in.
 */
public class PlayRecordRequestEntity {
    private int mediaId;
    private int mediaType;
    private int resType;
    private long positionMs;
    private long durationMs;
    private long updateTime;

    public PlayRecordRequestEntity(PlayRecordEntity record) {
        mediaId = record.getMediaId();
        mediaType = record.getMediaType();
        resType = record.getResType();
        positionMs = record.getPositionMs();
        durationMs = record.getDurationMs();
        updateTime = record.getUpdateTime();
    }
}
