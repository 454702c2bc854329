/*
 * Plain data holder for the floating entry, with seven fields that each have a getter and a setter
 * and no logic, so every value is exactly what the filling code sets; unset fields keep Java
 * defaults, 0 for the ints and null for the strings.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

/**
 * The floating exercise entry shown over the home page, built from a banner.
 */
public class FloatBoxEntity {
    private int id;
    private int objId;
    private String title;
    private String imageUrl;
    private String actionType;
    private String actionUrl;
    /**
     * Nothing here checks the range of position or ties it to id or objId; the class only stores
     * it.
     */
    private int position;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
