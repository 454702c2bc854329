/*
 * Packs an album of short videos, with its title, video and album ids, playback position, origin
 * flag and an hls string, into an Android Parcel so it can be passed between components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types; CREATOR calls that constructor when the receiving side unpacks the object.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.List;

/**
 * 在组件间传递的短视频集合
 */
public class ShortAlbumTransEntity implements Parcelable {
    private String albumTitle;
    private int videoId;
    private int albumId;
    private long playbackProgress;
    private List<ShortVideoEntity> dataList;
    private boolean isFromShortVideoPlay;
    private String hls;
    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<ShortAlbumTransEntity> CREATOR = new Creator<ShortAlbumTransEntity>() {
        @Override
        public ShortAlbumTransEntity createFromParcel(Parcel in) {
            return new ShortAlbumTransEntity(in);
        }

        @Override
        public ShortAlbumTransEntity[] newArray(int size) {
            return new ShortAlbumTransEntity[size];
        }
    };

    public ShortAlbumTransEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: title, video id, album id, progress, list, flag,
     * hls; adding or moving a field on one side only shifts every later read.
     */
    protected ShortAlbumTransEntity(Parcel in) {
        albumTitle = in.readString();
        videoId = in.readInt();
        albumId = in.readInt();
        playbackProgress = in.readLong();
        // Mirrors writeTypedList through ShortVideoEntity.CREATOR; a null list written on the
        // sending side comes back as null here.
        dataList = in.createTypedArrayList(ShortVideoEntity.CREATOR);
        // The boolean travels as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        isFromShortVideoPlay = in.readByte() != 0;
        hls = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public List<ShortVideoEntity> getDataList() {
        return dataList;
    }

    public String getHls() {
        return hls;
    }

    public long getPlaybackProgress() {
        return playbackProgress;
    }

    public int getVideoId() {
        return videoId;
    }

    public boolean isFromShortVideoPlay() {
        return isFromShortVideoPlay;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setDataList(List<ShortVideoEntity> dataList) {
        this.dataList = dataList;
    }

    public void setFromShortVideoPlay(boolean fromShortVideoPlay) {
        isFromShortVideoPlay = fromShortVideoPlay;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setPlaybackProgress(long playbackProgress) {
        this.playbackProgress = playbackProgress;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumTitle);
        dest.writeInt(videoId);
        dest.writeInt(albumId);
        dest.writeLong(playbackProgress);
        dest.writeTypedList(dataList);
        dest.writeByte((byte) (isFromShortVideoPlay ? 1 : 0));
        dest.writeString(hls);
    }
}
