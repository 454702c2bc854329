/*
 * Process-wide holder for the image list the gallery pages through. It is created eagerly with the
 * class and reached only through getInstance.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The images the picker shows, kept for the gallery that previews them.
 */
public final class AlbumDataHolder {
    private static final AlbumDataHolder INSTANCE = new AlbumDataHolder();

    /**
     * The list object is final and reused. setImageList and clear change its contents, so a
     * reference taken from getImageList sees those later changes.
     */
    private final ArrayList<ImageInfo> imageList = new ArrayList<>();

    private AlbumDataHolder() {
    }

    public static AlbumDataHolder getInstance() {
        return INSTANCE;
    }

    public ArrayList<ImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageInfo> images) {
        // The old items are cleared before the new ones are copied in. A null argument makes
        // addAll throw only after the clear has already run.
        imageList.clear();
        imageList.addAll(images);
    }

    public void clear() {
        imageList.clear();
    }
}
