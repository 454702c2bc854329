/*
 * Search history row holding the search text and two timestamps. The empty constructor leaves
 * every field at its default, while the one-argument constructor fills the text and stamps
 * modifyTime and updateTime with one synced time; every field also has a plain setter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

import unnamed.TimeSyncUtils;

/**
 * Search history row; searchContent is unique.
 */
public class SearchHistoryEntity {
    private long id;
    private String searchContent;
    private long modifyTime;
    private int extra1;
    private String extra2;
    private long updateTime;

    /**
     * Leaves both timestamps at 0 until they are set.
     */
    public SearchHistoryEntity() {
    }

    /**
     * Stamps modifyTime and updateTime from the synced clock.
     */
    public SearchHistoryEntity(String searchContent) {
        this.searchContent = searchContent;
        modifyTime = TimeSyncUtils.getInstance().getSyncedTime();
        // Copying modifyTime instead of reading the clock a second time gives both fields the
        // exact same value.
        updateTime = modifyTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
