/*
 * Holds one page of favorites as FavoriteEntity items plus a next-page flag, both set and read
 * without checks. hasNextPage defaults to false and mediaList to null until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

/**
 * 收藏夹返回的Entity
 */
public class FavoritePageListEntity {

    // 是否有下一页
    private boolean hasNextPage;

    // 收藏的媒资列表
    private List<FavoriteEntity> mediaList;

    public List<FavoriteEntity> getMediaList() {
        return mediaList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setMediaList(List<FavoriteEntity> mediaList) {
        this.mediaList = mediaList;
    }
}
