/*
 * Holds the details of a forced update: the force flag, package size, version name, download URL,
 * package digest, change notes and app name. It offers only getters and setters, with no
 * validation or conversion, so a caller gets back exactly what was stored and gets null for any
 * string that was never set.
 */
package com.huawei.cloudtwopizza.storm.update.entity;

/**
 * 强制更新使用
 */
public class ForceUpdateEntity {
    // 是否需要强制更新
    private boolean needForceUpdate;

    // 升级包大小
    private String apkSize;

    // apk版本
    private String versionName;

    // 升级包url
    private String publishUrl;

    // 升级包摘要信息
    private String signature;

    // apk版本更新内容
    private String versionDesc;

    // app名称
    private String appName;

    public String getApkSize() {
        return apkSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The primitive field is false until setNeedForceUpdate(true) is called.
     */
    public boolean isNeedForceUpdate() {
        return needForceUpdate;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setNeedForceUpdate(boolean needForceUpdate) {
        this.needForceUpdate = needForceUpdate;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
