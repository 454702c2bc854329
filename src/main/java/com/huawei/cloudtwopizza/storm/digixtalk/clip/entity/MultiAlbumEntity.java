/*
 * Holds an album response that can carry its items in two shapes, story episodes or short video
 * clips, along with a comment permission string; all three fields are plain references with no
 * checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HwStoryDetailEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.List;

/**
 * 切片集合实体
 */
public class MultiAlbumEntity {
    /**
     * ShortAlbumPlayProxyPresenter reads videoClipRspList first and only falls back to these
     * episodes when that clip list is null.
     */
    private List<HwStoryDetailEntity> albumEpisodes;
    private String commentPermission;
    private List<ShortVideoEntity> videoClipRspList;

    public MultiAlbumEntity() {
    }

    public List<HwStoryDetailEntity> getAlbumEpisodes() {
        return albumEpisodes;
    }

    public String getCommentPermission() {
        return commentPermission;
    }

    public List<ShortVideoEntity> getVideoClipRspList() {
        return videoClipRspList;
    }

    public void setAlbumEpisodes(List<HwStoryDetailEntity> albumEpisodes) {
        this.albumEpisodes = albumEpisodes;
    }

    public void setCommentPermission(String commentPermission) {
        this.commentPermission = commentPermission;
    }

    public void setVideoClipRspList(List<ShortVideoEntity> videoClipRspList) {
        this.videoClipRspList = videoClipRspList;
    }
}
