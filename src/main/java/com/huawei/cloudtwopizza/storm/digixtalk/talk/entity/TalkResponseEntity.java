/*
 * Adds to HttpBaseResult a TalkListEntity data payload with a getter and setter. toString prints
 * only that payload, using TalkListEntity's own toString.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class TalkResponseEntity extends HttpBaseResult {

    private TalkListEntity data;
    public TalkListEntity getData() {
        return data;
    }

    public void setData(TalkListEntity data) {
        this.data = data;
    }
    @Override
    public String toString() {
        return "TalkResponseEntity{" +
                "data=" + data +
                '}';
    }
}
