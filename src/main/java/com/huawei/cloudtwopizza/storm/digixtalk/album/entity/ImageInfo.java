/*
 * Mutable holder of an image's path, name, size and creation time. Name and size have setters
 * only.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.entity;

/**
 * An image found on the device.
 */
public class ImageInfo {
    private String imagePath;
    private String imageName;
    /**
     * Size and creation time are stored as given. The class assigns them no unit.
     */
    private long imageSize;
    private long createTime;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * This is the sort key the image comparator reads.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
