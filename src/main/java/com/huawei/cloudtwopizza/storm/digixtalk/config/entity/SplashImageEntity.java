package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

/**
 * One size of a splash image.
 */
public class SplashImageEntity {
    private String url;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }
}
