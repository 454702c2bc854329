package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;

import unnamed.VideoItem;

/**
 * A short video (clip): the fields of VideoItem plus its type, comment count and shelf state.
 * The Parcel carries the VideoItem fields first, then the fields of this class.
 */
public class ShortVideoEntity extends VideoItem implements Parcelable {
    public static final Creator<ShortVideoEntity> CREATOR = new Creator<ShortVideoEntity>() {
        @Override
        public ShortVideoEntity createFromParcel(Parcel in) {
            return new ShortVideoEntity(in);
        }

        @Override
        public ShortVideoEntity[] newArray(int size) {
            return new ShortVideoEntity[size];
        }
    };

    private int type;
    private int commentCount;
    private boolean isOffShelves;
    private boolean isHiddenForKids;

    public ShortVideoEntity() {
    }

    protected ShortVideoEntity(Parcel in) {
        setAlbumCover(in.readString());
        setAlbumId(in.readInt());
        setAlbumNum(in.readInt());
        setAlbumTitle(in.readString());
        setAuthor(in.readParcelable(SpeecherEntity.class.getClassLoader()));
        setCover(in.readString());
        setDescription(in.readString());
        setDuration((Long) in.readValue(Long.class.getClassLoader()));
        setEpisodeTotal(in.readInt());
        setFavorite(in.readByte() != 0);
        setFavoriteCount(in.readInt());
        setHls(in.readString());
        setId(in.readInt());
        setLabelList(in.createStringArrayList());
        setObjId(in.readInt());
        setPercent(in.readLong());
        setShareCount(in.readInt());
        setShareIcon(in.readString());
        setSpeechId(in.readInt());
        setSpeechQuote(in.readString());
        setTitle(in.readString());
        setUpvote(in.readByte() != 0);
        setUpvoteCount(in.readInt());
        type = in.readInt();
        commentCount = in.readInt();
        isOffShelves = in.readByte() != 0;
        isHiddenForKids = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAlbumCover());
        dest.writeInt(getAlbumId());
        dest.writeInt(getAlbumNum());
        dest.writeString(getAlbumTitle());
        dest.writeParcelable(getAuthor(), flags);
        dest.writeString(getCover());
        dest.writeString(getDescription());
        dest.writeValue(getDuration());
        dest.writeInt(getEpisodeTotal());
        dest.writeByte(isFavorite() ? (byte) 1 : (byte) 0);
        dest.writeInt(getFavoriteCount());
        dest.writeString(getHls());
        dest.writeInt(getId());
        dest.writeStringList(getLabelList());
        dest.writeInt(getObjId());
        dest.writeLong(getPercent());
        dest.writeInt(getShareCount());
        dest.writeString(getShareIcon());
        dest.writeInt(getSpeechId());
        dest.writeString(getSpeechQuote());
        dest.writeString(getTitle());
        dest.writeByte(isUpvote() ? (byte) 1 : (byte) 0);
        dest.writeInt(getUpvoteCount());
        dest.writeInt(type);
        dest.writeInt(commentCount);
        dest.writeByte(isOffShelves ? (byte) 1 : (byte) 0);
        dest.writeByte(isHiddenForKids ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isOffShelves() {
        return isOffShelves;
    }

    public void setOffShelves(boolean offShelves) {
        isOffShelves = offShelves;
    }

    public boolean isHiddenForKids() {
        return isHiddenForKids;
    }

    public void setHiddenForKids(boolean hiddenForKids) {
        isHiddenForKids = hiddenForKids;
    }
}
