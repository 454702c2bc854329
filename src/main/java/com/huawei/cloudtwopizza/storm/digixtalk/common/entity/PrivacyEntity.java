/*
 * Holds three int values for terms, privacy and notification permission with plain getters and
 * setters; nothing validates them, so any int is kept and each starts at 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

public class PrivacyEntity {
    private int terms;
    private int privacy;
    private int allowNotify;
    public int getAllowNotify() {
        return allowNotify;
    }
    public int getPrivacy() {
        return privacy;
    }
    public int getTerms() {
        return terms;
    }

    public void setAllowNotify(int allowNotify) {
        this.allowNotify = allowNotify;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public void setTerms(int terms) {
        this.terms = terms;
    }
}
