/*
 * Carries the video info payload of an HTTP result: data holds the parsed VideoInfoEntity, while
 * result fields come from HttpBaseResult.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class VideoInfoEntityResponse extends HttpBaseResult {
    private VideoInfoEntity data;

    public VideoInfoEntity getData() {
        return data;
    }

    public void setData(VideoInfoEntity data) {
        this.data = data;
    }
}
