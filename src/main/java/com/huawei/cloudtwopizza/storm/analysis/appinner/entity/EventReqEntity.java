/*
 * Incoming event record that adds a reporting-mode field to EventEntity. getEventEntity copies the
 * inherited values into a new plain EventEntity and leaves model behind, so the result holds none
 * of the request-only state.
 */
package com.huawei.cloudtwopizza.storm.analysis.appinner.entity;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

/**
 * The Event Request Entity
 */
public class EventReqEntity extends EventEntity {
    /**
     * Reporting mode sent with the event, for example "normal".
     */
    private String model;

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Return event entity
     */
    public EventEntity getEventEntity() {
        // Fields are copied one at a time. Any EventEntity field not named here keeps the value a
        // new EventEntity starts with.
        EventEntity eventEntity = new EventEntity();
        eventEntity.setEventType(getEventType());
        eventEntity.setEventName(getEventName());
        eventEntity.setEventTime(getEventTime());
        eventEntity.setAcctId(getAcctId());
        eventEntity.setAndroidId(getAndroidId());
        eventEntity.setAppCode(getAppCode());
        eventEntity.setChannel(getChannel());
        eventEntity.setVersion(getVersion());
        eventEntity.setHuawei(isHuawei());
        eventEntity.setExtra1(getExtra1());
        eventEntity.setExtra2(getExtra2());
        eventEntity.setExtra3(getExtra3());
        eventEntity.setExtra4(getExtra4());
        eventEntity.setExtra5(getExtra5());
        return eventEntity;
    }
}
