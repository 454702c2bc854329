/*
 * Holds the imagelist list, the key that FeedbackPresenter.compressPictures also fills.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity;

import java.util.List;

/**
 * Urls of uploaded feedback pictures.
 */
public class PicListEntity {
    private List<String> imagelist;

    public List<String> getImagelist() {
        return imagelist;
    }
}
