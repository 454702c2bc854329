/*
 * Plain mutable record of one analytics event: a row id, the event's type, name and time, the
 * account, device, app, channel and version it came from, a boolean flag and five extra strings.
 * It holds no logic. Each field has a getter and a setter that store or return the value
 * unchanged, with no checks, so nulls, zero and negative numbers pass straight through.
 */
package com.huawei.cloudtwopizza.storm.analysis.db.entity;

/**
 * An analytics event kept in the local event table until it is reported.
 */
public class EventEntity {
    /**
     * Row id. As a long field it reads 0 until setId is called.
     */
    private long id;
    private int eventType;
    private String eventName;
    /**
     * Event time as a long. Nothing here sets a unit or clock, and nothing fills it in
     * automatically.
     */
    private long eventTime;
    private String acctId;
    private String androidId;
    private String appCode;
    private String channel;
    private String version;
    /**
     * The getter keeps the field's own name, isHuawei, while the setter drops the is prefix as
     * setHuawei. This is the usual accessor pairing for a boolean bean property. The flag defaults
     * to false.
     */
    private boolean isHuawei;
    /**
     * Five free-form strings, each null until set. This class gives them no meaning and no format.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isHuawei() {
        return isHuawei;
    }

    public void setHuawei(boolean Huawei) {
        this.isHuawei = Huawei;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }
}
