/*
 * Speaker data that extends PerformerEntity with an intro detail and a join sequence and is passed
 * through Android Parcels. Reading and writing must keep the same order: parent fields first, then
 * introDetail, then joinSeq.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.PerformerEntity;

/**
 * 演讲者信息
 *
 */
public class SpeecherEntity extends PerformerEntity {
    private String introDetail;
    private int joinSeq;

    public SpeecherEntity() {

    }

    /**
     * Sets name and introduce through the inherited setters; introDetail stays null and joinSeq
     * stays 0.
     */
    public SpeecherEntity(String name, String introduce) {
        setName(name);
        setIntroduce(introduce);
    }

    /**
     * Reads in the same order that writeToParcel writes; swapping the two reads would put each
     * value in the wrong field.
     */
    protected SpeecherEntity(Parcel in) {
        super(in);
        introDetail = in.readString();
        joinSeq = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SpeecherEntity> CREATOR = new Parcelable.Creator<SpeecherEntity>() {
        @Override
        public SpeecherEntity createFromParcel(Parcel in) {
            return new SpeecherEntity(in);
        }

        @Override
        public SpeecherEntity[] newArray(int size) {
            return new SpeecherEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIntroDetail() {
        return introDetail;
    }

    public int getJoinSeq() {
        return joinSeq;
    }

    public void setIntroDetail(String introDetail) {
        this.introDetail = introDetail;
    }

    public void setJoinSeq(int joinSeq) {
        this.joinSeq = joinSeq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(introDetail);
        dest.writeInt(joinSeq);
    }
}
