/*
 * Mutable data holder for one video entry. It carries its ids, titles, cover, description and hls
 * string, the album it belongs to, the author entity, a label list and counters for favorites,
 * upvotes and shares. Every field has a plain getter and setter with no validation, copying or
 * null handling.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;

import java.util.List;

/**
 * Until set, int and long fields read 0, booleans read false and reference fields read null.
 */
public class VideoItem {
    private String albumCover;
    private int albumId;
    private int albumNum;
    private String albumTitle;
    private SpeecherEntity author;
    private String cover;
    private String description;
    /**
     * Boxed, so getDuration can return null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long duration;
    private int episodeTotal;
    private boolean favorite;
    private int favoriteCount;
    private String hls;
    private int id;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * through either reference are shared.
     */
    private List<String> labelList;
    private int objId;
    /**
     * Declared as a long, unlike the int counters; no range is enforced.
     */
    private long percent;
    private int shareCount;
    private String shareIcon;
    private int speechId;
    private String speechQuote;
    private String title;
    private boolean upvote;
    private int upvoteCount;

    /**
     * No-argument constructor that leaves every field at its default.
     */
    public VideoItem() {
    }

    public String getAlbumCover() {
        return this.albumCover;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public int getAlbumNum() {
        return this.albumNum;
    }

    public String getAlbumTitle() {
        return this.albumTitle;
    }

    public SpeecherEntity getAuthor() {
        return this.author;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * May return null, unlike the getters for primitive fields.
     */
    public Long getDuration() {
        return this.duration;
    }

    public int getEpisodeTotal() {
        return this.episodeTotal;
    }

    public int getFavoriteCount() {
        return this.favoriteCount;
    }

    public String getHls() {
        return this.hls;
    }

    public int getId() {
        return this.id;
    }

    public List<String> getLabelList() {
        return this.labelList;
    }

    public int getObjId() {
        return this.objId;
    }

    public long getPercent() {
        return this.percent;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public String getShareIcon() {
        return this.shareIcon;
    }

    public int getSpeechId() {
        return this.speechId;
    }

    public String getSpeechQuote() {
        return this.speechQuote;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUpvoteCount() {
        return this.upvoteCount;
    }

    /**
     * Boolean flags use is- getters rather than get-.
     */
    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isUpvote() {
        return this.upvote;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * Stores the given SpeecherEntity as the author, by reference.
     */
    public void setAuthor(SpeecherEntity speecherEntity) {
        this.author = speecherEntity;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which getDuration then returns.
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEpisodeTotal(int episodeTotal) {
        this.episodeTotal = episodeTotal;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * No copy is made, and null is accepted.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    /**
     * Any long value is accepted as it stands.
     */
    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setSpeechId(int speechId) {
        this.speechId = speechId;
    }

    public void setSpeechQuote(String speechQuote) {
        this.speechQuote = speechQuote;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpvote(boolean upvote) {
        this.upvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }
}
