/*
 * Parcelable talk category holding an id, a name and two image strings, so it can travel in an
 * Intent or Bundle.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A talk category.
 */
public class ExploreTypeEntity implements Parcelable {
    /**
     * CREATOR rebuilds entities through the protected parcel constructor.
     */
    public static final Creator<ExploreTypeEntity> CREATOR = new Creator<ExploreTypeEntity>() {
        @Override
        public ExploreTypeEntity createFromParcel(Parcel in) {
            return new ExploreTypeEntity(in);
        }

        @Override
        public ExploreTypeEntity[] newArray(int size) {
            return new ExploreTypeEntity[size];
        }
    };

    private int id;
    private String name;
    private String cover;
    private String imgUrl;

    public ExploreTypeEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes (id, name, cover, imgUrl); changing one order
     * without the other puts values into the wrong fields.
     */
    protected ExploreTypeEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cover = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
