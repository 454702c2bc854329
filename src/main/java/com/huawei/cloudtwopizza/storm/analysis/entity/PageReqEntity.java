/*
 * Turns a page request into a plain page record: getInsertPageEntity builds a new PageEntity and
 * copies onto it the page name, enter and event times, sign, account, device, app, channel,
 * version, device flag and five extra fields this request inherited.
 */
package com.huawei.cloudtwopizza.storm.analysis.entity;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

/**
 * Description page request entity
 *
 */
public class PageReqEntity extends PageEntity {
    /**
     * get insert page entity
     *
     * @return page entity
     */
    public PageEntity getInsertPageEntity() {
        // A new base-class object is returned rather than this, so the result is a plain
        // PageEntity; any field not set below keeps the PageEntity constructor's value.
        PageEntity entity = new PageEntity();
        entity.setPageName(getPageName());
        entity.setEnterTime(getEnterTime());
        entity.setEventTime(getEventTime());
        entity.setSign(getSign());
        entity.setAcctId(getAcctId());
        entity.setAndroidId(getAndroidId());
        entity.setAppCode(getAppCode());
        entity.setChannel(getChannel());
        entity.setVersion(getVersion());
        entity.setHuawei(isHuawei());
        entity.setExtra1(getExtra1());
        entity.setExtra2(getExtra2());
        entity.setExtra3(getExtra3());
        entity.setExtra4(getExtra4());
        entity.setExtra5(getExtra5());
        return entity;
    }
}
