/*
 * Parcelable performer record. writeToParcel writes id, name, avatar and introduce in that order,
 * and the Parcel constructor reads them back in the same order. CREATOR calls that constructor.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A performer (speaker or author): name, avatar and a short introduction.
 */
public class PerformerEntity implements Parcelable {
    public static final Creator<PerformerEntity> CREATOR = new Creator<PerformerEntity>() {
        @Override
        public PerformerEntity createFromParcel(Parcel in) {
            return new PerformerEntity(in);
        }

        @Override
        public PerformerEntity[] newArray(int size) {
            // Returns an array of the asked size with all entries null.
            return new PerformerEntity[size];
        }
    };

    /**
     * The id has no setter, so outside the Parcel constructor it stays 0 unless filled by other
     * means.
     */
    private int id;
    private String name;
    private String avatar;
    private String introduce;

    public PerformerEntity() {
    }

    /**
     * The four reads mirror the four writes one for one. Adding a field means adding it at the
     * same position in both.
     */
    protected PerformerEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        avatar = in.readString();
        introduce = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(introduce);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
