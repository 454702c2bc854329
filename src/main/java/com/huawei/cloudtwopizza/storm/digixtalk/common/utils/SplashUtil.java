/*
 * Builds the directory path for splash images under the app storage directory, and a local file
 * name from an image URL, with the extension chosen from the URL's ending.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import java.io.File;

import unnamed.AppContext;
import unnamed.FileNameUtils;

/**
 * 启动页utils.
 *
 */
public class SplashUtil {

    /**
     * SPlash图片所在目录.
     *
     * @return 目录路径
     */
    public static String getSplashDir() {
        // Example layout: the storage directory followed by digixtalk and splash, joined with the
        // platform separator.
        return AppContext.getStorageDir() + File.separator + "digixtalk" + File.separator + "splash";
    }

    /**
     * build the filename of the URL.
     *
     * @param url the url
     *
     * @return the filename
     */
    public static String buildSplashFileName(String url) {
        String name = FileNameUtils.fromUrl(url);
        // The endings are tested without a dot, in the order jpg, png, gif, so any URL ending in
        // those letters picks that extension.
        if (url.endsWith("jpg")) {
            name += ".jpg";
        } else if (url.endsWith("png")) {
            name += ".png";
        } else if (url.endsWith("gif")) {
            name += ".gif";
        } else if (url.endsWith("")) {
            name += "";
        } else {
            name += ".jpg";
        }
        return name;
    }
}
