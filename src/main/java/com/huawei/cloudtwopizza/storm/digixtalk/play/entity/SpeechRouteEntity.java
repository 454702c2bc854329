/*
 * Holds one entry with a speech id, title and source type plus two boolean flags. Setters store
 * values unchecked, and unset fields read as 0, null or false.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

public class SpeechRouteEntity {
    /**
     * The boolean fields keep the is prefix, while the accessors are isPick/setPick and
     * isTop/setTop.
     */
    private boolean isPick;
    private int speechId;
    private int speechSourceType;
    private String speechTitle;
    private boolean isTop;

    public int getSpeechId() {
        return speechId;
    }

    public int getSpeechSourceType() {
        return speechSourceType;
    }

    public String getSpeechTitle() {
        return speechTitle;
    }

    public boolean isPick() {
        return isPick;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setPick(boolean pick) {
        isPick = pick;
    }

    public void setSpeechId(int speechId) {
        this.speechId = speechId;
    }

    public void setSpeechSourceType(int speechSourceType) {
        this.speechSourceType = speechSourceType;
    }

    public void setSpeechTitle(String speechTitle) {
        this.speechTitle = speechTitle;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
