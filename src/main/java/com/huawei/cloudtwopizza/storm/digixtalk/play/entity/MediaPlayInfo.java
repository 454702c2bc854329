/*
 * Describes one playable item: video HLS, audio, lyric and cover addresses, download options,
 * performer, start and skip positions, duration, description and favorite state, on top of what
 * MediaEntity holds. It crosses Android components as a Parcel, with writeToParcel and the
 * protected constructor each delegating to MediaEntity first and then handling the eleven own
 * fields in one shared order. copy builds a new instance field by field, and getDownloads never
 * returns null. The nested DownloadEntity describes one downloadable file and is parceled as part
 * of the downloads list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.PerformerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放的基础实例(一个具体的视频)
 *
 */
public class MediaPlayInfo extends MediaEntity {

    public static final Creator<MediaPlayInfo> CREATOR = new Creator<MediaPlayInfo>() {
        @Override
        public MediaPlayInfo createFromParcel(Parcel source) {
            return new MediaPlayInfo(source);
        }

        @Override
        public MediaPlayInfo[] newArray(int size) {
            return new MediaPlayInfo[size];
        }
    };

    /**
     * 视频播放地址
     */
    private String videoHlsUrl;
    /**
     * 音频播放地址
     */
    private String audioUrl;
    /**
     * 同步歌词地址
     */
    private String lrcUrl;
    /**
     * 封面
     */
    private String coverUrl;
    /**
     * 下载路径
     */
    private List<DownloadEntity> downloads;
    /**
     * 演讲者信息
     */
    private PerformerEntity performerInfo;
    /**
     * 起始播放位置
     */
    private long startPositionMs;
    /**
     * 长度
     */
    private long duration;
    /**
     * 描述
     */
    private String description;
    /**
     * 跳过的片头
     */
    private long skipPositiomMs;
    /**
     * 是否收藏
     */
    private boolean isFavorite;

    public MediaPlayInfo() {
    }

    protected MediaPlayInfo(Parcel in) {
        // Parent fields come first, matching super.writeToParcel; the reads below then follow
        // writeToParcel line by line, which differs from the declaration order, for example
        // coverUrl is read before audioUrl.
        super(in);
        this.videoHlsUrl = in.readString();
        this.coverUrl = in.readString();
        this.audioUrl = in.readString();
        this.lrcUrl = in.readString();
        this.description = in.readString();
        this.duration = in.readLong();
        this.startPositionMs = in.readLong();
        this.skipPositiomMs = in.readLong();
        this.isFavorite = in.readByte() != 0;
        // Yields null when a null downloads list was written; getDownloads turns that into an
        // empty list for callers.
        this.downloads = in.createTypedArrayList(DownloadEntity.CREATOR);
        // Read with PerformerEntity's class loader so its CREATOR can be resolved; a null
        // performer written by writeParcelable reads back as null.
        this.performerInfo = in.readParcelable(PerformerEntity.class.getClassLoader());
    }

    /**
     * 复制一份播放信息（下载列表与演讲者信息共用同一对象）
     */
    public MediaPlayInfo copy() {
        // From MediaEntity only title, id and mediaType are carried over; any other inherited
        // state starts at its default in the copy.
        MediaPlayInfo mediaPlayInfo = new MediaPlayInfo();
        mediaPlayInfo.setTitle(getTitle());
        mediaPlayInfo.setId(getId());
        mediaPlayInfo.setStartPositionMs(getStartPositionMs());
        mediaPlayInfo.setSkipPositiomMs(getSkipPositiomMs());
        mediaPlayInfo.setMediaType(getMediaType());
        mediaPlayInfo.setAudioUrl(getAudioUrl());
        mediaPlayInfo.setPerformerInfo(getPerformerInfo());
        mediaPlayInfo.setFavorite(isFavorite); // 收藏
        mediaPlayInfo.setCoverUrl(getCoverUrl());
        // Goes through getDownloads, so a null source list becomes a new empty ArrayList in the
        // copy, while a non-null list is the same object in both.
        mediaPlayInfo.setDownloads(getDownloads());
        mediaPlayInfo.setDuration(getDuration());
        mediaPlayInfo.setLrcUrl(getLrcUrl());
        mediaPlayInfo.setDescription(getDescription());
        mediaPlayInfo.setVideoHlsUrl(getVideoHlsUrl());
        return mediaPlayInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 音频播放地址
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * 封面
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * 描述
     */
    public String getDescription() {
        return description;
    }

    public List<DownloadEntity> getDownloads() {
        // When downloads is null a fresh empty ArrayList is returned on every call and is not
        // stored, so items added to it are lost; setDownloads attaches a list.
        return downloads == null ? new ArrayList<>(0) : downloads;
    }

    /**
     * 长度
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 同步歌词地址
     */
    public String getLrcUrl() {
        return lrcUrl;
    }

    /**
     * 演讲者信息
     */
    public PerformerEntity getPerformerInfo() {
        return performerInfo;
    }

    /**
     * 跳过的片头
     */
    public long getSkipPositiomMs() {
        return skipPositiomMs;
    }

    public long getStartPositionMs() {
        return startPositionMs;
    }

    /**
     * 视频播放地址
     */
    public String getVideoHlsUrl() {
        return videoHlsUrl;
    }

    /**
     * 是否收藏
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * 音频播放地址
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * 封面
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * 描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloads(List<DownloadEntity> downloads) {
        this.downloads = downloads;
    }

    /**
     * 长度
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * 同步歌词地址
     */
    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    /**
     * 演讲者信息
     */
    public void setPerformerInfo(PerformerEntity performerInfo) {
        this.performerInfo = performerInfo;
    }

    public void setSkipPositiomMs(long skipPositiomMs) {
        this.skipPositiomMs = skipPositiomMs;
    }

    public void setStartPositionMs(long startPositionMs) {
        this.startPositionMs = startPositionMs;
    }

    /**
     * 视频播放地址
     */
    public void setVideoHlsUrl(String videoHlsUrl) {
        this.videoHlsUrl = videoHlsUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.videoHlsUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.audioUrl);
        dest.writeString(this.lrcUrl);
        dest.writeString(this.description);
        dest.writeLong(this.duration);
        dest.writeLong(this.startPositionMs);
        dest.writeLong(this.skipPositiomMs);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        // Each entry is written through DownloadEntity.writeToParcel; a null list is recorded so
        // the reader gets null back.
        dest.writeTypedList(this.downloads);
        dest.writeParcelable(this.performerInfo, flags);
    }

    /**
     * Describes one downloadable file: URL, title, size in the fileSize field, resource type and
     * quality. Its writeToParcel and Parcel constructor share the order downloadUrl, title,
     * fileSize, resType, quality, and MediaPlayInfo rebuilds a list of them through CREATOR.
     */
    public static class DownloadEntity implements Parcelable {
        public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
            @Override
            public DownloadEntity createFromParcel(Parcel source) {
                return new DownloadEntity(source);
            }

            @Override
            public DownloadEntity[] newArray(int size) {
                return new DownloadEntity[size];
            }
        };
        /**
         * 下载链接
         */
        private String downloadUrl;
        /**
         * 下载文件的标题
         */
        private String title;
        /**
         * 文件大小
         */
        private long fileSize;
        /**
         * 资源类型
         */
        private int resType;
        /**
         * 1:普清 2:超清
         */
        private int quality;

        public DownloadEntity() {
        }

        protected DownloadEntity(Parcel in) {
            // Must keep the same order as writeToParcel below; any change has to be made in both
            // places.
            this.downloadUrl = in.readString();
            this.title = in.readString();
            this.fileSize = in.readLong();
            this.resType = in.readInt();
            this.quality = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 下载链接
         */
        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * 文件大小
         */
        public long getFileSize() {
            return fileSize;
        }

        /**
         * 1:普清 2:超清
         */
        public int getQuality() {
            return quality;
        }

        /**
         * 资源类型
         */
        public int getResType() {
            return resType;
        }

        /**
         * 下载文件的标题
         */
        public String getTitle() {
            return title;
        }

        /**
         * 下载链接
         */
        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * 文件大小
         */
        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        /**
         * 1:普清 2:超清
         */
        public void setQuality(int quality) {
            this.quality = quality;
        }

        /**
         * 资源类型
         */
        public void setResType(int resType) {
            this.resType = resType;
        }

        /**
         * 下载文件的标题
         */
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.downloadUrl);
            dest.writeString(this.title);
            dest.writeLong(this.fileSize);
            dest.writeInt(this.resType);
            dest.writeInt(this.quality);
        }

    }

}
