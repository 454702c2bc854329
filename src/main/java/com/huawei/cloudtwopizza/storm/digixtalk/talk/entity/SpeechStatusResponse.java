package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

/**
 * Status of a talk: whether it is still online.
 */
public class SpeechStatusResponse {
    private int resultCode;
    private String resultDesc;
    private int status;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getStatus() {
        return status;
    }
}
