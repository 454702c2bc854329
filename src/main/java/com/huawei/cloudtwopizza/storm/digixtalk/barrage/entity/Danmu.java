/*
 * Represents one barrage item exchanged with the server. Gson maps two snake_case JSON keys onto
 * camel-case fields. The class implements Parcelable so instances can be passed between Android
 * components. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order, and CREATOR is the hook Android uses to rebuild instances.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 弹幕实体
 */
public class Danmu implements Parcelable {

    /**
     * 内容Id
     */
    private String contentId;
    /**
     * 弹幕发送时间点
     */
    private long offset;
    /**
     * 弹幕ID
     */
    private String id;
    /**
     * 弹幕类型
     */
    private String type;
    /**
     * 弹幕颜色
     */
    private String barrageColor;
    /**
     * 弹幕内容
     */
    private String danmu;
    /**
     * 点赞数
     */
    private int like;
    /**
     * 是否自己点赞 true or false
     */
    private boolean upvote;
    /**
     * This field is parceled between like and tag, so its position must match in both parcel
     * methods.
     */
    private int count;
    /**
     * 弹幕标签
     */
    private String tag;
    /**
     * 扩展字段
     */
    private String ext;
    /**
     * 弹幕点赞数
     */
    @SerializedName("upvote_count")
    private int upvoteCount;
    /**
     * 弹幕举报数
     */
    @SerializedName("accusation_count")
    private int accusationCount;
    /**
     * 创建时间
     */
    private String gmtCreate;
    /**
     * Carried as a raw string and parceled last.
     */
    private String sacsStatus;


    /**
     * Gson uses a no-argument constructor when one exists, and code can also build an instance
     * field by field through the setters.
     */
    public Danmu() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later read. The boolean upvote comes
     * back as a byte, and any non-zero value means true.
     */
    protected Danmu(Parcel in) {
        contentId = in.readString();
        offset = in.readLong();
        id = in.readString();
        type = in.readString();
        barrageColor = in.readString();
        danmu = in.readString();
        like = in.readInt();
        upvote = in.readByte() != 0;
        count = in.readInt();
        tag = in.readString();
        ext = in.readString();
        upvoteCount = in.readInt();
        accusationCount = in.readInt();
        gmtCreate = in.readString();
        sacsStatus = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAccusationCount() {
        return accusationCount;
    }

    public String getBarrageColor() {
        return barrageColor;
    }

    public String getContentId() {
        return contentId;
    }

    public int getCount() {
        return count;
    }

    public String getDanmu() {
        return danmu;
    }

    public String getExt() {
        return ext;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getId() {
        return id;
    }

    public int getLike() {
        return like;
    }

    public long getOffset() {
        return offset;
    }

    public String getSacsStatus() {
        return sacsStatus;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public boolean isUpvote() {
        return upvote;
    }

    public void setAccusationCount(int accusationCount) {
        this.accusationCount = accusationCount;
    }

    public void setBarrageColor(String barrageColor) {
        this.barrageColor = barrageColor;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSacsStatus(String sacsStatus) {
        this.sacsStatus = sacsStatus;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpvote(boolean upvote) {
        this.upvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    /**
     * Parcel has no boolean writer used here, so upvote is written as byte 1 or 0. The order of
     * writes is the contract the Parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeLong(offset);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(barrageColor);
        dest.writeString(danmu);
        dest.writeInt(like);
        dest.writeByte((byte) (upvote ? 1 : 0));
        dest.writeInt(count);
        dest.writeString(tag);
        dest.writeString(ext);
        dest.writeInt(upvoteCount);
        dest.writeInt(accusationCount);
        dest.writeString(gmtCreate);
        dest.writeString(sacsStatus);
    }

    /**
     * Android calls createFromParcel to rebuild a Danmu and newArray to allocate typed arrays. The
     * field must be public, static and named CREATOR for Android to find it.
     */
    public static final Creator<Danmu> CREATOR = new Creator<Danmu>() {
        @Override
        public Danmu createFromParcel(Parcel in) {
            return new Danmu(in);
        }

        @Override
        public Danmu[] newArray(int size) {
            return new Danmu[size];
        }
    };

}
