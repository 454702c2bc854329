package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * Status of a talk: the result code and description plus whether it is still online.
 */
public class SpeechStatusResponse extends HttpBaseResult {
    private int status;

    public int getStatus() {
        return status;
    }
}
