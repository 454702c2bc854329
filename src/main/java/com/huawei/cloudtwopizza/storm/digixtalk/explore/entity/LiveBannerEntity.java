/*
 * Holds one live banner. It covers what the banner opens (action type, URL, package name, object
 * id), its image and title, and its placement (position, description, sequence). It also has three
 * status ints and three time values. Each getter returns the stored field unchanged and each
 * setter stores its argument without checks, so unset strings read null and numbers read 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

/**
 * 直播图 Entity
 *
 */
public class LiveBannerEntity {
    /**
     * Held as a plain string; nothing in this class limits actionType to a fixed set of values.
     */
    private String actionType;
    private String actionUrl;
    /**
     * endTime, offlineTime and startTime are long, unlike the int ids and flags. No order between
     * them is enforced here, so a start after its end is stored as given.
     */
    private long endTime;
    private int id;
    private String imageUrl;
    /**
     * isNew, jumpStatus and liveStatus are ints rather than booleans or enums, and any int is
     * accepted.
     */
    private int isNew;
    private int jumpStatus;
    private int liveStatus;
    private int objId;
    private long offlineTime;
    private String packageName;
    private String position;
    private String positionDesc;
    /**
     * seq is only stored; this class does no sorting by it.
     */
    private int seq;
    private long startTime;
    private String title;

    public String getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getObjId() {
        return objId;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public int getSeq() {
        return seq;
    }

    public long getStartTime() {
        return startTime;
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
