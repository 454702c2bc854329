/*
 * Wraps the ordered list of album folders that the album view shows; the getter creates an empty
 * list on first use when none was set, so it never returns null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的数据源
 *
 */
public class AlbumViewData {
    private List<AlbumFolderInfo> albumFolderInfoList;

    public List<AlbumFolderInfo> getAlbumFolderInfoList() {
        if (albumFolderInfoList == null) {
            albumFolderInfoList = new ArrayList<>(0);
        }
        return albumFolderInfoList;
    }

    public void setAlbumFolderInfoList(List<AlbumFolderInfo> albumFolderInfoList) {
        this.albumFolderInfoList = albumFolderInfoList;
    }
}
