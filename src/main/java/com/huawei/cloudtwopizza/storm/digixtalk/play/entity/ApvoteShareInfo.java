package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * Favorite and share counters of a talk as the server returns them after an action.
 */
public class ApvoteShareInfo {
    private boolean favorite;
    private int favoriteCount;
    private int shareCount;

    public boolean isFavorite() {
        return favorite;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getShareCount() {
        return shareCount;
    }
}
