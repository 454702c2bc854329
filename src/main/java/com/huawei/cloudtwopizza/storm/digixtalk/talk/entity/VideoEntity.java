package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video file of a talk in one quality.
 */
public class VideoEntity implements Parcelable {
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    private String url;
    private long size;
    private int quality;

    public VideoEntity() {
    }

    protected VideoEntity(Parcel in) {
        url = in.readString();
        size = in.readLong();
        quality = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeInt(quality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public int getQuality() {
        return quality;
    }
}
