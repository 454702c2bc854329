package com.huawei.cloudtwopizza.storm.digixtalk.album.callback;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumViewData;

/**
 * Result of an image scan: the folders, or null when there are no images.
 */
public interface ScanResultCallback {
    void onScanResult(AlbumViewData data);
}
