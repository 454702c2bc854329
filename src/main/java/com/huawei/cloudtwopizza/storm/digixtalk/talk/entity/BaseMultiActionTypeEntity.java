/*
 * Gson model for an item's action: its type, URL, target object and package, plus ids and a title.
 * InfoFlowEntity and TalkAdvertiseEntity extend it to inherit these fields.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.google.gson.annotations.SerializedName;

public class BaseMultiActionTypeEntity {
    private String actionType;
    private String actionUrl;
    private int id;

    /**
     * Reads from the JSON key objId or actionObjId, so responses using either name fill this
     * field; serializing writes objId.
     */
    @SerializedName(value = "objId", alternate = "actionObjId")
    private int objId;

    private String title;

    /**
     * Likewise accepts packageName or actionPackageName and writes packageName; a missing key
     * leaves the field null.
     */
    @SerializedName(value = "packageName", alternate = "actionPackageName")
    private String packageName;

    private int swId;

    public String getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getId() {
        return id;
    }

    public int getObjId() {
        return objId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSwId() {
        return swId;
    }

    public String getTitle() {
        return title;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSwId(int swId) {
        this.swId = swId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
