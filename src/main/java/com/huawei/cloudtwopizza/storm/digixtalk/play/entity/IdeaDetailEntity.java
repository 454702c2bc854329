/*
 * Holds one idea item with its speaker, video renditions, note audio, counters and the user's
 * upvote, favorite and selection flags, and carries it between Android components as a Parcel. The
 * Parcel constructor and writeToParcel form a pair: each first lets MediaEntity handle its own
 * part, then handles this class's fields in one fixed sequence, so a field added to one must go at
 * the same position in the other. Equality and hashing rest only on the inherited id and title.
 * The SerializedName annotations bind the JSON keys upvote and favorite to isUpvote and
 * isFavorite.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.AudioEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * 智能服务
 */
public class IdeaDetailEntity extends MediaEntity {
    /**
     * 30000 ms, that is 30 seconds.
     */
    public static final long DEFAULT_VIDEO_START_TIME_MS = 30000;

    /**
     * The isNew value that marks updated content; any other value, such as 0, means the item is
     * not an update.
     */
    public static final int IS_NEW = 1;

    /**
     * The framework's readParcelable finds this field by reflection, so it must stay public static
     * final and keep the name CREATOR; IdeaDetailEntity instances are rebuilt only through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<IdeaDetailEntity> CREATOR = new Parcelable.Creator<IdeaDetailEntity>() {
        @Override
        public IdeaDetailEntity createFromParcel(Parcel source) {
            return new IdeaDetailEntity(source);
        }

        @Override
        public IdeaDetailEntity[] newArray(int size) {
            return new IdeaDetailEntity[size];
        }
    };

    /**
     * 仅用于区分推荐时候推荐方式 0、推荐、 1 随机
     */
    private String recommendType;

    /**
     * 描述
     */
    private String description;

    /**
     * 分享图片链接
     */
    private String shareCoverImage;

    /**
     * 封面图片
     */
    private String coverHome;

    /**
     * 播放列表图
     */
    private String cover;

    /**
     * 发布时间
     */
    private long publishTime;

    /**
     * 智能服务播放地址
     */
    private String location;

    /**
     * 智能服务类型
     */
    private String ideaType;

    /**
     * 时长
     */
    private long duration;

    /**
     * 点赞总数
     */
    private int upvoteCount;

    /**
     * 播放次数
     */
    private int playCount;

    /**
     * 收藏总数
     */
    private int favoriteCount;

    /**
     * 视频列表
     */
    private List<IdeaVideoEntity> videos;

    /**
     * 演讲人信息
     */
    private SpeecherEntity speecher;

    /**
     * 是否是更新内容：1 是更新内容  0 不是
     */
    private int isNew;

    /**
     * 系列转播放hls地址
     */
    private String hls;

    /**
     * 观看时长
     */
    private long skipTime;

    /**
     * 用户是否赞过
     */
    @SerializedName("upvote")
    private boolean isUpvote;

    // 笔记音频
    private AudioEntity audio;
    // 视频文稿
    private String txtUrl;
    // 收藏资源
    @SerializedName("favorite")
    private boolean isFavorite;
    // 本地记录参数值（下载时：0-普清，1-高清，2-超清；在线播放时：0-自适应）
    private HashMap<String, String> image;
    // 是否选中（联系人）
    private boolean isSelected;
    //评论数
    private int commentCount;
    // 拖拽后观看进度
    private long percent;

    /**
     * 首页推荐-标签
     */
    private List<String> labelList;

    /**
     * 首页推荐-高亮
     */
    private String highLight;

    /**
     * 首页推荐-字号
     */
    private float textSize = 0f;

    /**
     * Leaves every field at its default (null, 0, false, and textSize 0f) until the setters fill
     * it.
     */
    public IdeaDetailEntity() {}

    protected IdeaDetailEntity(Parcel in) {
        // MediaEntity reads its part of the stream first, matching super.writeToParcel running
        // first in writeToParcel; dropping or moving either call would shift every read below.
        super(in);
        this.recommendType = in.readString();
        this.description = in.readString();
        this.shareCoverImage = in.readString();
        this.coverHome = in.readString();
        this.cover = in.readString();
        this.publishTime = in.readLong();
        this.location = in.readString();
        this.ideaType = in.readString();
        this.playCount = in.readInt();
        this.duration = in.readLong();
        this.favoriteCount = in.readInt();
        this.upvoteCount = in.readInt();
        // createTypedArrayList gives null when a null list was written, so videos can be null
        // after unparceling; getVideos covers that case.
        this.videos = in.createTypedArrayList(IdeaVideoEntity.CREATOR);
        // Nested Parcelables are read with their own class's loader so that their CREATOR can be
        // resolved.
        this.speecher = in.readParcelable(SpeecherEntity.class.getClassLoader());
        this.hls = in.readString();
        // percent is read between hls and isNew, not where it is declared; only matching the
        // position used in writeToParcel matters.
        this.percent = in.readLong();
        this.isNew = in.readInt();
        this.skipTime = in.readLong();
        // Booleans travel as one byte: 1 or 0 on write, and any non-zero byte reads back as true.
        this.isUpvote = in.readByte() != 0;
        this.audio = in.readParcelable(AudioEntity.class.getClassLoader());
        this.txtUrl = in.readString();
        this.isFavorite = in.readByte() != 0;
        // The map travels by Java serialization rather than as a Parcelable, so it comes back as a
        // new HashMap with the same entries, or null if null was written.
        this.image = (HashMap) in.readSerializable();
        this.isSelected = in.readByte() != 0;
        this.commentCount = in.readInt();
        // textSize is the last value; labelList and highLight are neither written nor read, so
        // after a Parcel round trip they are null until set again.
        this.textSize = in.readFloat();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        // Compares exact classes, so an instance of a subclass never equals an IdeaDetailEntity,
        // even with the same id and title.
        if (o == null || IdeaDetailEntity.class != o.getClass()) {return false;}
        IdeaDetailEntity that = (IdeaDetailEntity) o;
        // Only the inherited id and title decide equality; counts, flags and URLs are ignored.
        // Example: two entities with id 5, title "A" and playCount 3 and 9 are equal;
        // Objects.equals also treats two null titles as equal.
        return getId() == that.getId() && Objects.equals(getTitle(), that.getTitle());
    }

    public AudioEntity getAudio() {
        return audio;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverHome() {
        return coverHome;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getHighLight() {
        return highLight;
    }

    public String getHls() {
        return hls;
    }

    public String getIdeaType() {
        return ideaType;
    }

    public HashMap<String, String> getImage() {
        return image;
    }

    public int getIsNew() {
        return isNew;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public String getLocation() {
        return location;
    }

    public long getPercent() {
        return percent;
    }

    public int getPlayCount() {
        return playCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getShareCoverImage() {
        return shareCoverImage;
    }

    public long getSkipTime() {
        return skipTime;
    }

    public SpeecherEntity getSpeecher() {
        return speecher;
    }

    /**
     * Returns an empty string when speecher is null; otherwise the value comes unchanged from
     * SpeecherEntity.getName.
     */
    public String getSpeecherName() {
        if (null != getSpeecher()) {
            return getSpeecher().getName();
        }
        return "";
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTxtUrl() {
        return txtUrl;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    /**
     * A null list is replaced once by Collections.emptyList(), which is immutable, so callers can
     * iterate without a null check but must use setVideos rather than add to the returned list in
     * that case.
     */
    public List<IdeaVideoEntity> getVideos() {
        if (null == videos) {
            videos = Collections.emptyList();
        }
        return videos;
    }

    /**
     * Hashes the same two values that equals compares, so equal entities land in the same HashMap
     * or HashSet bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getTitle());
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUpvote() {
        return isUpvote;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverHome(String coverHome) {
        this.coverHome = coverHome;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setIdeaType(String ideaType) {
        this.ideaType = ideaType;
    }

    public void setImage(HashMap<String, String> image) {
        this.image = image;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShareCoverImage(String shareCoverImage) {
        this.shareCoverImage = shareCoverImage;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public void setSpeecher(SpeecherEntity speecher) {
        this.speecher = speecher;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTxtUrl(String txtUrl) {
        this.txtUrl = txtUrl;
    }

    public void setUpvote(boolean upvote) {
        isUpvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public void setVideos(List<IdeaVideoEntity> videos) {
        this.videos = videos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // 写入顺序须与 IdeaDetailEntity(Parcel) 的读取顺序一致
        dest.writeString(this.recommendType);
        dest.writeString(this.description);
        dest.writeString(this.shareCoverImage);
        dest.writeString(this.coverHome);
        dest.writeString(this.cover);
        dest.writeLong(this.publishTime);
        dest.writeString(this.location);
        dest.writeString(this.ideaType);
        dest.writeInt(this.playCount);
        dest.writeLong(this.duration);
        dest.writeInt(this.favoriteCount);
        dest.writeInt(this.upvoteCount);
        // Each video is written through IdeaVideoEntity.writeToParcel; a null list is recorded as
        // such and read back as null.
        dest.writeTypedList(this.videos);
        dest.writeParcelable(this.speecher, flags);
        dest.writeString(hls);
        dest.writeLong(percent);
        dest.writeInt(isNew);
        dest.writeLong(skipTime);
        dest.writeByte(this.isUpvote ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.audio, flags);
        dest.writeString(this.txtUrl);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeSerializable(image);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        // Last value in the stream; anything appended after it must also be read after textSize in
        // the constructor.
        dest.writeFloat(this.textSize);
    }
}
