/*
 * Mutable request holder with a terminal string, an object id and type, and a position string.
 * Nothing is validated, so fields that are never set keep 0 or null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

public class TalkAdertiseReqEntity {
    private String mobileTerminal;
    private int objId;
    private int objType;
    private String position;


    public String getMobileTerminal() {
        return mobileTerminal;
    }

    public int getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public String getPosition() {
        return position;
    }

    public void setMobileTerminal(String mobileTerminal) {
        this.mobileTerminal = mobileTerminal;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
