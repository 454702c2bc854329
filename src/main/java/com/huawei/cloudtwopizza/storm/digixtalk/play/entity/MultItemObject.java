package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * An item of a list with several view types: the type and the data it shows.
 */
public class MultItemObject {
    private int itemType;
    private Object data;

    public MultItemObject(int itemType) {
        this.itemType = itemType;
    }

    public MultItemObject(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
