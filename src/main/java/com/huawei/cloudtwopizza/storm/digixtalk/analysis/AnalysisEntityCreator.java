/*
 * Parcelable creator that hands the Parcel to the Parcel constructor of AnalysisEntity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.analysis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an AnalysisEntity from a Parcel.
 */
public class AnalysisEntityCreator implements Parcelable.Creator<AnalysisEntity> {
    @Override
    public AnalysisEntity createFromParcel(Parcel parcel) {
        return new AnalysisEntity(parcel);
    }

    @Override
    public AnalysisEntity[] newArray(int size) {
        // Returns an array of the asked size with all entries null, as Parcelable.Creator expects.
        return new AnalysisEntity[size];
    }
}
