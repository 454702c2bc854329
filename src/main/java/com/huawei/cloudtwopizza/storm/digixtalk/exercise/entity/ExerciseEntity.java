/*
 * Activity data that adds title, description, image, time span, status and share settings to the
 * link target inherited from CommonHandleEntity (id, activity type, url, package). Only shareUrl
 * has a setter here; every other field added by this class is read-only from code, and the class
 * holds no logic.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * An activity (exercise) with its time span, status and share settings. isShare and isNeedShare
 * are 0/1 flags from the server; share tells whether the user already shared it.
 */
public class ExerciseEntity extends CommonHandleEntity {
    private String title;
    private String description;
    private String img;
    private long startTime;
    /**
     * Both times are returned as stored; timeType is a separate string and nothing here relates it
     * to them.
     */
    private long endTime;
    private String timeType;
    private int status;
    private int isNew;
    private int version;
    private int isInvite;
    private int isNeedShare;
    /**
     * getIsShare returns this 0/1 int, while isShare() returns the boolean share, so the two
     * similar names read different fields.
     */
    private int isShare;
    private boolean share;
    private String shareUrl;
    private String shareIcon;
    private String sharePosterImage;
    private String composeUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTimeType() {
        return timeType;
    }

    public int getStatus() {
        return status;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getVersion() {
        return version;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsNeedShare() {
        return isNeedShare;
    }

    public int getIsShare() {
        return isShare;
    }

    public boolean isShare() {
        return share;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getSharePosterImage() {
        return sharePosterImage;
    }

    public String getComposeUrl() {
        return composeUrl;
    }
}
