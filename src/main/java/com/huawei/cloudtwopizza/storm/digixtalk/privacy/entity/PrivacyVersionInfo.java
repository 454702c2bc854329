/*
 * Holds one privacy agreement's type, country and latest version number.
 * PrivacyService.getPrivacyVersions returns a list of these objects.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity;

/**
 * 隐私协议版本信息
 *
 */
public class PrivacyVersionInfo {

    private int agrType;

    private String country;

    /**
     * Stays 0 until it is set.
     */
    private int latestVersion;

    public int getAgrType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }
}
