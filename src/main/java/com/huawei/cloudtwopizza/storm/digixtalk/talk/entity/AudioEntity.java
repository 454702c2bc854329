package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audio of a talk: its url, file size and synced lyrics url.
 */
public class AudioEntity implements Parcelable {
    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel in) {
            return new AudioEntity(in);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };

    private String url;
    private long size;
    private String lrc;

    public AudioEntity() {
    }

    protected AudioEntity(Parcel in) {
        url = in.readString();
        size = in.readLong();
        lrc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeString(lrc);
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

    public String getLrc() {
        return lrc;
    }
}
