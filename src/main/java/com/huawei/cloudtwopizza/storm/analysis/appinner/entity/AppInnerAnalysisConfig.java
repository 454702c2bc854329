package com.huawei.cloudtwopizza.storm.analysis.appinner.entity;

/**
 * The Config
 */
public class AppInnerAnalysisConfig {
    /**
     * Default upload countdown: 10 * 60 * 1000 = 600000, which is ten minutes if read as
     * milliseconds. It is the starting value of countDownTime.
     */
    private static final int DEFAULT_UPLOAD_TIME = 10 * 60 * 1000;

    /**
     * Android Id
     */
    private String androidId;

    /**
     * App Code
     */
    private String appCode;

    /**
     * Channel
     */
    private String channel;

    /**
     * CountDown time
     */
    private int countDownTime = DEFAULT_UPLOAD_TIME;

    /**
     * is privacy authorized
     */
    private boolean privacyAuthorize;

    /**
     * Version
     */
    private String version;

    /**
     * Return androidId
     *
     * @return androidId
     */
    public String getAndroidId() {
        return androidId;
    }

    /**
     * Return appCode
     *
     * @return appCode
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * Return channel code
     *
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Return upload data count down time
     *
     * @return count down time
     */
    public int getCountDownTime() {
        // Returns DEFAULT_UPLOAD_TIME unless setCountDownTime has been called.
        return countDownTime;
    }

    /**
     * Return Version
     *
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * if is privacy authorized
     *
     * @return isAuthorize
     */
    public boolean isPrivacyAuthorize() {
        return privacyAuthorize;
    }

    /**
     * set android id
     *
     * @param androidId androidId
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * set app code
     *
     * @param appCode appCode
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * set channel code
     *
     * @param channel channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * set count down time
     *
     * @param countDownTime count down time
     */
    public void setCountDownTime(int countDownTime) {
        // There is no range check, so zero or negative values are stored as given.
        this.countDownTime = countDownTime;
    }

    /**
     * set privacy authorize
     *
     * @param privacyAuthorize privacyAuthorize
     */
    public void setPrivacyAuthorize(boolean privacyAuthorize) {
        this.privacyAuthorize = privacyAuthorize;
    }

    /**
     * set version
     *
     * @param version version
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
