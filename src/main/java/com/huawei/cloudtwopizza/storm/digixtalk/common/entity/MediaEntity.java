/*
 * Parcelable playable item. The Parcel constructor reads six fields in exactly the order
 * writeToParcel writes them: int, string, int, int, string, string. CREATOR rebuilds a plain
 * MediaEntity through that constructor. Getters and setters pass values through unchanged, with no
 * checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every playable item: id, title, media type and resource type. Subclasses write these
 * fields first through super.writeToParcel and read them back through the Parcel constructor.
 */
public class MediaEntity implements Parcelable {
    /**
     * This CREATOR always builds the base type, so unparcelling through it yields a MediaEntity
     * even for data a subclass wrote.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * Defaults are 0 for the ints and null for the strings.
     */
    private int id;
    private String title;
    private int mediaType;
    private int resType;
    private String backImageUrl;
    private String shareIcon;

    public MediaEntity() {
    }

    /**
     * The reads must match writeToParcel field by field. Swapping two reads of the same type, such
     * as mediaType and resType, would silently exchange their values rather than fail.
     */
    protected MediaEntity(Parcel in) {
        id = in.readInt();
        title = in.readString();
        mediaType = in.readInt();
        resType = in.readInt();
        backImageUrl = in.readString();
        shareIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(mediaType);
        dest.writeInt(resType);
        dest.writeString(backImageUrl);
        dest.writeString(shareIcon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }
}
