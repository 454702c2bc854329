/*
 * Holds one page of story albums as HuaweiStory items plus a flag for whether more pages exist.
 * The list is not defaulted and stays null until set, so callers must handle null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.List;

/**
 * 华为故事/迪一故事列表
 *
 */
public class HwStoryRspEntity {
    private List<HuaweiStory> albumList;

    private boolean hasNextPage;

    public List<HuaweiStory> getAlbumList() {
        return albumList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setAlbumList(List<HuaweiStory> albumList) {
        this.albumList = albumList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
