/*
 * Holds one talk's data as a MediaEntity subclass that Gson can fill from JSON and that Android
 * can pass between components as a Parcelable. The Parcel constructor and writeToParcel both
 * handle the superclass part first and then the same fields in the same order, so the two must
 * always change together. equals and hashCode use only the id and title, so talks with the same id
 * and title collapse into one entry in hash sets and maps whatever their other fields hold. The
 * remaining members are accessors, apart from the null handling in getVideos and getSpeecherName.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TalkEntity extends MediaEntity
{

    /**
     * 30000 ms, that is 30 seconds.
     */
    public static final long DEFAULT_VIDEO_START_TIME_MS = 30000L;

    /**
     * Has the same type as the isNew field; nothing in this class compares against it.
     */
    public static final int IS_NEW = 1;

    /**
     * Starts at 0.0f and changes only through setTextSize or when read back from a parcel.
     */
    private float textSize = 0.0f;

    /**
     * Android uses this creator to rebuild talks from a Parcel: createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<TalkEntity> CREATOR =
            new Parcelable.Creator<TalkEntity>()
    {

        @Override
        public TalkEntity createFromParcel(Parcel in)
        {
            return new TalkEntity(in);
        }

        @Override
        public TalkEntity[] newArray(int size)
        {
            return new TalkEntity[size];
        }

    };


    private String description;

    private String recommendType;

    // 分享时使用的封面图
    private String shareCoverImage;


    // 封面图片url
    private String cover;
    // 首页封面图片url
    private String coverHome;
    // 发布时间
    private long publishTime;
    // 类型
    private String speechType;
    // 地点
    private String location;
    // 播放时长
    private long duration;
    // 播放次数
    private int playCount;
    private int upvoteCount;
    // true已收藏，false未收藏
    @SerializedName(value = "favorite")
    private boolean isFavorite;

    // 收藏数
    private int favoriteCount;
    // true已点赞，false未点赞
    @SerializedName(value = "upvote")
    private boolean isUpvote;
    // 演讲者
    private SpeecherEntity speecher;
    // 视频列表
    private List<VideoEntity> videos;
    // 播放视频地址
    private String hls;
    // 是否是新演讲
    private int isNew;
    // 音频
    private AudioEntity audio;

    // 是否选中
    private boolean isSelected;

    // 标签列表
    private List<String> labelList;

    private String subtitle;

    private String highLight;

    private long percent;

    private long skipTime;

    private String txtUrl;

    // 图片URL
    private HashMap<String,String> image;

    // 评论数量
    private int commentCount;

    /**
     * Leaves every field at its Java default, with textSize at 0.0f, so Gson can create the object
     * and then fill it from JSON.
     */
    public TalkEntity(){

    }

    /**
     * Reads in exactly the order writeToParcel writes, with the MediaEntity part first via super.
     * Adding, removing or reordering a field in only one of the two methods shifts every later
     * read and gives wrong values or a failed read. labelList, subtitle and highLight are not
     * read, so they stay null on a rebuilt copy.
     */
    protected TalkEntity(Parcel in)
    {
        super(in);
        description = in.readString();
        recommendType = in.readString();
        shareCoverImage = in.readString();
        cover = in.readString();
        coverHome = in.readString();
        publishTime = in.readLong();
        speechType = in.readString();
        location = in.readString();
        duration = in.readLong();
        playCount = in.readInt();
        upvoteCount = in.readInt();
        favoriteCount = in.readInt();
        speecher = in.readParcelable(SpeecherEntity.class.getClassLoader());
        // Pairs with writeTypedList; a null list written on the other side comes back as null,
        // which getVideos later replaces.
        videos = in.createTypedArrayList(VideoEntity.CREATOR);
        hls = in.readString();
        isNew = in.readInt();
        percent = in.readLong();
        skipTime = in.readLong();
        audio = in.readParcelable(AudioEntity.class.getClassLoader());
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isUpvote = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        txtUrl = in.readString();
        isSelected = in.readByte() != 0;
        // The cast is unchecked: the map was written with writeSerializable, so a new HashMap is
        // deserialized here, or null if none was written.
        image = (HashMap<String,String>) in.readSerializable();
        textSize = in.readFloat();
        commentCount = in.readInt();
    }


    /**
     * Must mirror the Parcel constructor field for field; textSize and commentCount come last, so
     * a field appended here must also be read after them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeString(recommendType);
        dest.writeString(shareCoverImage);
        dest.writeString(cover);
        dest.writeString(coverHome);
        dest.writeLong(publishTime);
        dest.writeString(speechType);
        dest.writeString(location);
        dest.writeLong(duration);
        dest.writeInt(playCount);
        dest.writeInt(upvoteCount);
        dest.writeInt(favoriteCount);
        // writeParcelable records the class name, which lets readParcelable recreate the object
        // through SpeecherEntity's class loader; a null speecher is written and read back as null.
        dest.writeParcelable(speecher, flags);
        dest.writeTypedList(videos);
        dest.writeString(hls);
        dest.writeInt(isNew);
        dest.writeLong(percent);
        dest.writeLong(skipTime);
        dest.writeParcelable(audio, flags);
        dest.writeByte(isUpvote ? (byte) 1 : (byte) 0);
        dest.writeByte(isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(txtUrl);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeSerializable(image);
        dest.writeFloat(textSize);
        dest.writeInt(commentCount);
    }

    /**
     * Returns 0 to report no special contents, such as file descriptors, in the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Equal only when both objects have exactly the same class and share id and title, so a
     * subclass instance never equals a plain TalkEntity. Titles are compared null-safely, so two
     * null titles count as equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()){
            return false;
        }

        TalkEntity that = (TalkEntity) o;

        return getId() == that.getId() && Objects.equals(getTitle(), that.getTitle());
    }

    public AudioEntity getAudio()
    {
        return audio;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCover()
    {
        return cover;
    }

    public String getCoverHome()
    {
        return coverHome;
    }

    public String getDescription()
    {
        return description;
    }

    public long getDuration()
    {
        return duration;
    }

    public int getFavoriteCount()
    {
        return favoriteCount;
    }

    public String getHighLight()
    {
        return highLight;
    }

    public String getHls()
    {
        return hls;
    }

    public HashMap<String, String> getImage()
    {
        return image;
    }

    public int getIsNew()
    {
        return isNew;
    }

    public List<String> getLabelList()
    {
        return labelList;
    }

    public String getLocation()
    {
        return location;
    }

    public long getPercent()
    {
        return percent;
    }

    public int getPlayCount()
    {
        return playCount;
    }

    public long getPublishTime()
    {
        return publishTime;
    }

    public String getRecommendType()
    {
        return recommendType;
    }

    public String getShareCoverImage() {
        return shareCoverImage;
    }

    public long getSkipTime()
    {
        return skipTime;
    }

    public String getSpeechType()
    {
        return speechType;
    }

    public SpeecherEntity getSpeecher()
    {
        return speecher;
    }

    /**
     * Returns an empty string instead of null when no speecher is set, so call sites need no null
     * check.
     */
    public String getSpeecherName()
    {
        if (getSpeecher() != null)
        {
            return getSpeecher().getName();
        }

        return "";
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public float getTextSize()
    {
        return textSize;
    }

    public String getTxtUrl()
    {
        return txtUrl;
    }

    public int getUpvoteCount()
    {
        return upvoteCount;
    }

    /**
     * Replaces a null list with Collections.emptyList() and keeps it, so later calls return that
     * same immutable list. Adding to it throws UnsupportedOperationException, so pass a mutable
     * list through setVideos before changing the contents.
     */
    public List<VideoEntity> getVideos()
    {
        if (videos == null)
        {
            videos = Collections.emptyList();
        }
        return videos;
    }

    /**
     * Hashes the same id and title that equals compares, keeping hashing consistent with equality;
     * two talks with id 5 and the same title hash alike even when their counts differ.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(getId(), getTitle());
    }

    public boolean isFavorite()
    {
        return isFavorite;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public boolean isUpvote()
    {
        return isUpvote;
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public void setCoverHome(String coverHome)
    {
        this.coverHome = coverHome;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite)
    {
        isFavorite = favorite;
    }

    public void setFavoriteCount(int favoriteCount)
    {
        this.favoriteCount = favoriteCount;
    }

    public void setHighLight(String highLight)
    {
        this.highLight = highLight;
    }

    public void setHls(String hls)
    {
        this.hls = hls;
    }

    public void setImage(HashMap<String, String> image)
    {
        this.image = image;
    }

    public void setIsNew(int isNew)
    {
        this.isNew = isNew;
    }

    public void setLabelList(List<String> labelList)
    {
        this.labelList = labelList;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setPercent(long percent)
    {
        this.percent = percent;
    }

    public void setPlayCount(int playCount)
    {
        this.playCount = playCount;
    }

    public void setPublishTime(long publishTime)
    {
        this.publishTime = publishTime;
    }

    public void setRecommendType(String recommendType)
    {
        this.recommendType = recommendType;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public void setShareCoverImage(String shareCoverImage) {
        this.shareCoverImage = shareCoverImage;
    }

    public void setSkipTime(long skipTime)
    {
        this.skipTime = skipTime;
    }

    public void setSpeechType(String speechType)
    {
        this.speechType = speechType;
    }

    public void setSpeecher(SpeecherEntity speecher)
    {
        this.speecher = speecher;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }

    public void setTxtUrl(String txtUrl)
    {
        this.txtUrl = txtUrl;
    }

    public void setUpvote(boolean upvote)
    {
        isUpvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount)
    {
        this.upvoteCount = upvoteCount;
    }

    /**
     * Stores the list as given; a null stored here becomes an empty immutable list on the next
     * getVideos call.
     */
    public void setVideos(List<VideoEntity> videos)
    {
        this.videos = videos;
    }
}
