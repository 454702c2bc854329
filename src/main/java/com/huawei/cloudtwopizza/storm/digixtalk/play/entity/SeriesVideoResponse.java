/*
 * Carries the series video payload of an HTTP result: data holds the parsed SeriesVideoEntity,
 * while result fields come from HttpBaseResult.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class SeriesVideoResponse extends HttpBaseResult {
    private SeriesVideoEntity data;

    public SeriesVideoEntity getData() {
        return data;
    }

    public void setData(SeriesVideoEntity data) {
        this.data = data;
    }
}
