package com.huawei.cloudtwopizza.storm.digixtalk.album.view;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumViewData;

/**
 * Screen that shows the scanned albums.
 */
public interface AlbumView {
    /**
     * @param data the folders, the combined "latest" folder first; null when there are no images
     */
    void onAlbumDataLoaded(AlbumViewData data);
}
