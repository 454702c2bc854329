/*
 * Carries the update-check answer: whether an update is needed, the app and version names, size,
 * description, download URL and signature. The class never assigns its fields, so a plain new
 * instance reads false and null everywhere.
 */
package com.huawei.cloudtwopizza.storm.update.entity;

import java.io.Serializable;

/**
 * Answer of the update check, handed to the update page as a Serializable extra.
 */
public class ResponseUpdateEntity implements Serializable {
    private boolean needUpdate;
    private String appName;
    private String versionName;
    private String apkSize;
    private String desc;
    private String updateUrl;
    private String signature;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getSignature() {
        return signature;
    }
}
