/*
 * Holds one album folder for the image scanner: a display name, the image used as its cover, and
 * the images the folder contains.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹信息
 *
 */
public class AlbumFolderInfo {
    private String folderName;

    private ImageInfo frontCover;

    private List<ImageInfo> imageInfoList;

    public String getFolderName() {
        return folderName;
    }

    public ImageInfo getFrontCover() {
        return frontCover;
    }

    /**
     * A list that was never set, or was set to null, is replaced here by a new empty list, so
     * callers can iterate without a null check.
     */
    public List<ImageInfo> getImageInfoList() {
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>(0);
        }
        return imageInfoList;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFrontCover(ImageInfo frontCover) {
        this.frontCover = frontCover;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }
}
