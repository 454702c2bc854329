/*
 * Comparator over the creation times of images.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.comparator;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;

import java.util.Comparator;

/**
 * Newest image first.
 */
public class ImageInfoComparator implements Comparator<ImageInfo> {
    @Override
    public int compare(ImageInfo first, ImageInfo second) {
        // The arguments are swapped to sort descending. compare on times 100 and 200 returns
        // Long.compare(200, 100), which is 1, so the older image sorts after. Long.compare also
        // avoids the overflow a subtraction could hit.
        return Long.compare(second.getCreateTime(), first.getCreateTime());
    }
}
