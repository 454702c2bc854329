/*
 * HTTP result whose payload is a ForceUpdateEntity, held in data and read and written through the
 * getter and setter.
 */
package com.huawei.cloudtwopizza.storm.update.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * response force update entity.
 *
 */

public class ResponseForceUpdateEntity extends HttpBaseResult {
    private ForceUpdateEntity data;

    public ForceUpdateEntity getData() {
        return data;
    }

    public void setData(ForceUpdateEntity data) {
        this.data = data;
    }

}
