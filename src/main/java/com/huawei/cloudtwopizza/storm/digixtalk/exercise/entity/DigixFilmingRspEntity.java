/*
 * Holds one page of filming results: the album list of DigixShowEntity items and whether more
 * pages exist. The list stays null until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import java.util.List;

/**
 * 迪一卡拍摄列表
 *
 */
public class DigixFilmingRspEntity {
    private List<DigixShowEntity> albumList;

    private boolean hasNextPage;

    public List<DigixShowEntity> getAlbumList() {
        return albumList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setAlbumList(List<DigixShowEntity> albumList) {
        this.albumList = albumList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
