/*
 * Incoming page record built on PageEntity. getInsertPageEntity copies the page name, the enter
 * and event times, the sign, and the identity, flag and extra fields into a new PageEntity, which
 * is returned in place of the request object.
 */
package com.huawei.cloudtwopizza.storm.analysis.appinner.entity;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

/**
 * The PageReqEntity
 */
public class PageReqEntity extends PageEntity {

    /**
     * Return a page entity to insert
     *
     */
    public PageEntity getInsertPageEntity() {
        // Only the fields listed are copied. Every other PageEntity field keeps the default of a
        // newly constructed PageEntity, whatever value this request object holds.
        PageEntity pageEntity = new PageEntity();
        pageEntity.setPageName(getPageName());
        pageEntity.setEnterTime(getEnterTime());
        pageEntity.setEventTime(getEventTime());
        pageEntity.setSign(getSign());
        pageEntity.setAcctId(getAcctId());
        pageEntity.setAndroidId(getAndroidId());
        pageEntity.setAppCode(getAppCode());
        pageEntity.setChannel(getChannel());
        pageEntity.setVersion(getVersion());
        pageEntity.setHuawei(isHuawei());
        pageEntity.setExtra1(getExtra1());
        pageEntity.setExtra2(getExtra2());
        pageEntity.setExtra3(getExtra3());
        pageEntity.setExtra4(getExtra4());
        pageEntity.setExtra5(getExtra5());
        return pageEntity;
    }
}
