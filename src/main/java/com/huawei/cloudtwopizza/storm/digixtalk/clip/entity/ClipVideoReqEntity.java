/*
 * Wraps an array of video ids for a request, copying the array on both set and get so a caller
 * never holds the stored array itself.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import java.util.Arrays;

/**
 * 视频请求实体
 */
public class ClipVideoReqEntity {
    private String[] ids;

    public String[] getIds() {
        // A null field comes back as a new empty array, never as null.
        if (ids == null) {
            return new String[]{};
        }
        return Arrays.copyOfRange(ids, 0, ids.length);
    }

    public void setIds(String[] ids) {
        if (ids == null) {
            this.ids = null;
        } else {
            this.ids = Arrays.copyOfRange(ids, 0, ids.length);
        }
    }
}
