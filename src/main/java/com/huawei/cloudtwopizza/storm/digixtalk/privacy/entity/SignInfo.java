/*
 * Adds a kids-mode value, a latest version number and a need-sign flag to an agreement sign
 * result. SignResultEntity holds a list of these objects.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;

/**
 * 签名结果数据实体类
 *
 */
public class SignInfo extends AgreementSignResultEntity {

    /**
     * Starts at -1, parsed from the string "-1", so an instance that is never set reports -1, not
     * 0.
     */
    private int kidsMode= Integer.parseInt("-1");

    private int latestVersion;

    private boolean needSign;

    public int getKidsMode() {
        return kidsMode;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setKidsMode(int kidsMode) {
        this.kidsMode = kidsMode;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }
}
