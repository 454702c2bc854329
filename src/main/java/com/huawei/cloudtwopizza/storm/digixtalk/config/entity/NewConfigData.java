/*
 * Holds the config response: a gray entity plus an int web version, which ConfigService compares
 * with the stored version only when the gray entity is non-null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.GrayEntity;

/**
 * 描述： 新的配置管理entity
 */
public class NewConfigData {
    private GrayEntity grey;
    //动态配置的脚本、样式文件的版本号，变更时需要清除原webview缓存
    private int talkWebVersion;

    public GrayEntity getGrey() {
        return grey;
    }

    public int getTalkWebVersion() {
        return talkWebVersion;
    }

    public void setGrey(GrayEntity grey) {
        this.grey = grey;
    }

    public void setTalkWebVersion(int talkWebVersion) {
        this.talkWebVersion = talkWebVersion;
    }
}
