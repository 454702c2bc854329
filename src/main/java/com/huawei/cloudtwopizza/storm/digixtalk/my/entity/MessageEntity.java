/*
 * A plain mutable holder in which every field has both a getter and a setter. The same object can
 * therefore be filled field by field, for example when read back from the local store, and written
 * again. Besides the message text it carries its display kinds, the owning user, two timestamps
 * and an options object.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * A message of the message centre; also stored locally, unique per id and user. options is kept
 * as JSON in the database.
 */
public class MessageEntity {
    /**
     * The id paired with userId forms the unique key noted above, so the same id can be stored
     * once for each user.
     */
    private long id;
    private String icon;
    private int type;
    private int viewType;
    private long publishTime;
    private String title;
    private String content;
    private String msgAction;
    private String userId;
    private long updateTime;
    private int objId;
    /**
     * Held here as an object; turning it into the stored JSON and back happens outside this class.
     */
    private MessageOptions options;
    /**
     * Selection state travels with the data and starts false; nothing in this class ties it to the
     * stored fields.
     */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgAction() {
        return msgAction;
    }

    public void setMsgAction(String msgAction) {
        this.msgAction = msgAction;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public MessageOptions getOptions() {
        return options;
    }

    public void setOptions(MessageOptions options) {
        this.options = options;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
