/*
 * Turns an event request into a plain event record: getEventEntity builds a new EventEntity and
 * copies onto it the type, name, time, account, device, app, channel, version, device flag and
 * five extra fields this request inherited.
 */
package com.huawei.cloudtwopizza.storm.analysis.entity;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

/**
 * Description event request entity
 *
 */
public class EventReqEntity extends EventEntity {
    /**
     * get event Entity
     * @return event entity.
     */
    public EventEntity getEventEntity() {
        // A fresh base-class object is built instead of returning this, so the caller gets a plain
        // EventEntity; any inherited field not set below keeps whatever the EventEntity
        // constructor gives it.
        EventEntity entity = new EventEntity();
        entity.setEventType(getEventType());
        entity.setEventName(getEventName());
        entity.setEventTime(getEventTime());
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
