package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

/**
 * Message posted on the event bus: what tells the kind, arg1, arg2 and obj carry its data.
 */
public class EventBusEntity {
    private int what;
    private int arg1;
    private int arg2;
    private Object obj;

    public EventBusEntity() {
    }

    public EventBusEntity(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
