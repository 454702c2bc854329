package com.huawei.cloudtwopizza.storm.digixtalk.album.presenter;

import androidx.loader.app.LoaderManager;

import com.huawei.cloudtwopizza.storm.digixtalk.album.view.AlbumView;

/**
 * Loads the device's images, grouped by folder, for an album screen.
 */
public class AlbumPresenter {
    private final AlbumView view;

    private final ImageScannerModel scanner = new ImageScannerModel();

    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    /**
     * The result arrives in onAlbumDataLoaded.
     */
    public void loadAlbum(LoaderManager loaderManager) {
        scanner.startScan(loaderManager, view::onAlbumDataLoaded);
    }
}
