/*
 * Describes one rendition of an idea's video, identified by its own id and the owning mediaId,
 * with quality, encoding, size and URL, and carries it across Android components as a Parcel.
 * writeToParcel and the protected Parcel constructor handle the six fields in the same order: id,
 * mediaId, quality, encoding, size, url. Changing that order in one place without the other mixes
 * values between fields.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频：分多个清晰度
 */

public class IdeaVideoEntity implements Parcelable {
    /**
     * IdeaDetailEntity passes this CREATOR to createTypedArrayList when it reads its videos list,
     * so it must stay public static final under this name.
     */
    public static final Parcelable.Creator<IdeaVideoEntity> CREATOR =
            new Parcelable.Creator<IdeaVideoEntity>() {
                @Override
                public IdeaVideoEntity createFromParcel(Parcel source) {
                    return new IdeaVideoEntity(source);
                }

                @Override
                public IdeaVideoEntity[] newArray(int size) {
                    return new IdeaVideoEntity[size];
                }
            };
    /**
     * id
     */
    private int id;

    /**
     * idea id
     */
    private int mediaId;

    /**
     * 清晰度
     */
    private int quality;

    /**
     * 编码
     */
    private String encoding;

    /**
     * 大小
     */
    private int size;

    /**
     * 视频地址
     */
    private String url;

    public IdeaVideoEntity() {}

    /**
     * Reads the three ints, then encoding, then size and url, mirroring writeToParcel; there is no
     * parent part to read first.
     */
    protected IdeaVideoEntity(Parcel in) {
        this.id = in.readInt();
        this.mediaId = in.readInt();
        this.quality = in.readInt();
        this.encoding = in.readString();
        this.size = in.readInt();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getId() {
        return id;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getQuality() {
        return quality;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The log text starts with VideoEntity and shows mediaId under the label speechId, so log
        // searches need those labels rather than the field names.
        return "VideoEntity{"
                + "id="
                + id
                + ", speechId="
                + mediaId
                + ", quality="
                + quality
                + ", encoding='"
                + encoding
                + '\''
                + ", size="
                + size
                + ", url='"
                + url
                + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.mediaId);
        dest.writeInt(this.quality);
        dest.writeString(this.encoding);
        dest.writeInt(this.size);
        dest.writeString(this.url);
    }
}
