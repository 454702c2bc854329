/*
 * Plain holder that the share flow fills and each channel reads. Per-channel titles and
 * descriptions fall back to the common ones, while every channel gets the same link. The numeric
 * fields pair up across accessors: category is written by setShareType and setCategory and read by
 * getType and getStatus, while contentType is written by setContentType and read by getShareType.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * What is shared: the item, its title, description, link and image, with a title, description and
 * image per channel (keyed by the channel order as text). contentType is what kind of item is
 * shared (1 an activity) and category 1 a share as picture (set by setShareType or setCategory).
 */
public class ShareContent {
    private int id;
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private Bitmap bitmap;
    private String content;
    private String channel;
    private int contentType;
    private int category;
    private int scene;
    private String speakerName;
    private String recommendType;
    private long delay;
    private String fileName;
    /**
     * Keyed by the channel order as text, for example "1" for a WeChat chat and "2" for moments.
     */
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, String> descriptions = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();

    public int getId() {
        return id;
    }

    /**
     * Another name for getId; both return the same field.
     */
    public int getShareId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void putTitle(String channel, String title) {
        titles.put(channel, title);
    }

    /**
     * The title for the channel, or the common title when the channel has none.
     */
    public String getTitleFor(String channel) {
        // containsKey is used, not a null check, so a channel mapped to null yields null rather
        // than the common title. For example, after putTitle("1", "A"), channel "1" gives "A" and
        // channel "2" gives the common title.
        return titles.containsKey(channel) ? titles.get(channel) : title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void putDescription(String channel, String description) {
        descriptions.put(channel, description);
    }

    /**
     * Follows the same rule as getTitleFor: an entry for the channel wins, even a null one, and
     * otherwise the common description is used.
     */
    public String getDescriptionFor(String channel) {
        return descriptions.containsKey(channel) ? descriptions.get(channel) : description;
    }

    public void putImage(String channel, String imageUrl) {
        images.put(channel, imageUrl);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Every channel shares the same link.
     */
    public String getUrlFor(String channel) {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the same bitmap as getBitmap; no separate thumbnail is made.
     */
    public Bitmap getThumb() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns the field set by setContent.
     */
    public String getText() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getShareType() {
        return contentType;
    }

    /**
     * Writes category, so its value is read back through getType or getStatus, not through
     * getShareType.
     */
    public void setShareType(int shareType) {
        this.category = shareType;
    }

    public int getType() {
        return category;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getStatus() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public long getDelay() {
        return delay;
    }

    public String getFileName() {
        return fileName;
    }
}
