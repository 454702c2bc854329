/*
 * Carries one page of category videos: the list of mixed feed items, a comment permission string
 * and a flag telling whether another page exists.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import java.util.List;

/**
 * 视频分类列表简单视频返回实体
 */
public class ClipTabVideoEntity {
    private String commentPermission;
    /**
     * Stays false until set, so an instance that never receives a value reports that no further
     * page exists.
     */
    private boolean hasNextPage;
    /**
     * The setter stores and the getter returns the same list reference, so changes made through
     * either side show in both.
     */
    private List<MultiClipVideoData> homeVideoList;

    public ClipTabVideoEntity() {
    }

    public String getCommentPermission() {
        return commentPermission;
    }

    public List<MultiClipVideoData> getHomeVideoList() {
        return homeVideoList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setCommentPermission(String commentPermission) {
        this.commentPermission = commentPermission;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHomeVideoList(List<MultiClipVideoData> homeVideoList) {
        this.homeVideoList = homeVideoList;
    }
}
