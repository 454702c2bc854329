/*
 * Response body of PrivacyService.getSignResult. It holds an error code and message, a grown-up
 * sign indication number and a list of per-agreement SignInfo entries.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity;

import java.util.List;

/**
 * 结果数据实体类
 *
 */
public class SignResultEntity {

    private int errorCode;

    private String errorMessage;

    private int growUpSignIndication;

    /**
     * Stays null until setSignInfo is called. The getter returns the stored list itself.
     */
    private List<SignInfo> signInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getGrowUpSignIndication() {
        return growUpSignIndication;
    }

    public List<SignInfo> getSignInfo() {
        return signInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setGrowUpSignIndication(int growUpSignIndication) {
        this.growUpSignIndication = growUpSignIndication;
    }

    public void setSignInfo(List<SignInfo> signInfo) {
        this.signInfo = signInfo;
    }
}
