/*
 * Parcelable value with an int type and a String name. The Parcel constructor reads the fields in
 * the same order writeToParcel writes them, type first, so both must change together.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.analysis;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalysisEntity implements Parcelable {
    private int type;

    private String name;

    public AnalysisEntity() {
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AnalysisEntity> CREATOR =
            new AnalysisEntityCreator();

    protected AnalysisEntity(Parcel parcel) {
        type = parcel.readInt();
        name = parcel.readString();
    }
}
