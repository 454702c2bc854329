/*
 * Adds to the HttpBaseResult response base a data field holding an ExploreListEntity, read and
 * written through a plain getter and setter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * ExploreTypeResponseEntity <br>
 * explore type response entity<br>
 */
public class ExploreTypeResponseEntity extends HttpBaseResult {
    private ExploreListEntity data;

    public ExploreListEntity getData() {
        return data;
    }

    public void setData(ExploreListEntity data) {
        this.data = data;
    }
}
