/*
 * Holds one user's record of signing an agreement: the agreement type and branch, the version,
 * whether the user agreed, and the country and language, plus a sync flag and two spare string
 * fields. The no-argument constructor stamps both signTime and updateTime with the synced time
 * from TimeSyncUtils, so a new record carries its creation time until a caller overwrites it.
 * Every other field stays at its Java default (0, false or null) until it is set. No setter checks
 * its input, and no setter other than setUpdateTime changes updateTime.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.entity;

import unnamed.TimeSyncUtils;

public class AgreementSignResultEntity {
    private long id;
    private int version;
    private boolean isSyn;
    private int agrType;
    private int branchId;
    private String userId;
    private boolean isAgree;
    private String country;
    private String language;
    private long signTime;
    private long updateTime;
    private String extra1;
    private String extra2;

    public AgreementSignResultEntity() {
        // Each timestamp comes from its own getSyncedTime call, so the two values can differ by
        // the time between the calls; set both explicitly when they must be equal.
        setSignTime(TimeSyncUtils.getInstance().getSyncedTime());
        setUpdateTime(TimeSyncUtils.getInstance().getSyncedTime());
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isSyn() {
        return isSyn;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setSyn(boolean syn) {
        isSyn = syn;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
