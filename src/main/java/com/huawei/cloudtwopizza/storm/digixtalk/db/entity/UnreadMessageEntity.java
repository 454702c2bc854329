/*
 * Records whether one message has been read by a user: its id, type, body, a read flag and the
 * time of its last update. The three-argument constructor stamps updateTime with the synced time
 * from TimeSyncUtils and leaves isReaded false and msgBody null. The empty constructor leaves
 * every field at its default, including updateTime at 0, so callers using it must set the time
 * themselves.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

import unnamed.TimeSyncUtils;

public class UnreadMessageEntity {
    private int msgId;
    private int type;
    private boolean isReaded;
    private long updateTime;
    private String userId;
    private String msgBody;

    public UnreadMessageEntity() {
    }

    public UnreadMessageEntity(int msgId, int type, String userId) {
        this.msgId = msgId;
        this.type = type;
        this.userId = userId;
        setUpdateTime(TimeSyncUtils.getInstance().getSyncedTime());
    }

    public String getMsgBody() {
        return msgBody;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public void setMsgBody(String msgBOdy) {
        this.msgBody = msgBOdy;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
