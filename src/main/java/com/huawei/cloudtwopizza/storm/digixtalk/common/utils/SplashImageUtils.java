/*
 * Picks the splash image whose height best matches the current screen once that screen is scaled
 * to a 1080-pixel width. When the entity lists no image variants, it falls back to the entity's
 * own URL.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashImageEntity;

import java.util.List;

import unnamed.ScreenUtils;

public class SplashImageUtils {
    public static String pickSplashUrl(SplashEntity entity) {
        if (entity == null) return "";
        List<SplashImageEntity> images = entity.getImages();
        // An empty variant list returns the entity's single URL.
        if (images.size() <= 0) return entity.getUrl();

        final int scrWidth = ScreenUtils.getScreenWidth();
        final int scrHeight = ScreenUtils.getScreenHeight();
        // Screen height scaled to a 1080-pixel width, with integer division. For example, 720x1280
        // gives 1080*1280/720 = 1920.
        final int defaultHeight = 1080 * scrHeight / scrWidth;

        int[] heightItems = new int[images.size()];

        for (int i = 0; i < images.size(); i++) {
            SplashImageEntity image = images.get(i);
            // The absolute difference penalises taller and shorter images equally.
            heightItems[i] = Math.abs(defaultHeight - image.getHeight());
        }

        int minIndex = indexOfMin(heightItems);
        return images.get(minIndex).getUrl();
    }

    /**
     * The strict comparison keeps the earliest index on ties. A null or empty array yields 0.
     */
    private static int indexOfMin(int[] array) {
        int index = 0;

        if (array != null && array.length > 0) {
            int min = array[0];
            for (int i = 1; i < array.length; i++) {
                if (min > array[i]) {
                    min = array[i];
                    index = i;
                }
            }
        }

        return index;
    }
}
