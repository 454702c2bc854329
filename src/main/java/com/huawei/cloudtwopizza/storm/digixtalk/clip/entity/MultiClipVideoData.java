/*
 * Represents one entry in a mixed feed that can hold a clip, a clip album, an idea or a zone
 * story, together with an object id, a comment count and an int type code; nothing here checks
 * that the filled field matches the type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HwStoryDetailEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

/**
 * 切片实体
 */
public class MultiClipVideoData {
    /**
     * clip and clipAlbum share the ShortVideoEntity type, so only the field an entry is stored in,
     * or the type code, separates a single clip from an album.
     */
    private ShortVideoEntity clip;
    private ShortVideoEntity clipAlbum;
    private int commentCount;
    private ClipIdealEntity idea;
    /**
     * objId and commentCount are plain ints that stay 0 until set, independent of any id or count
     * inside the wrapped entities.
     */
    private int objId;
    //所属类型
    private int type;
    private HwStoryDetailEntity zone;

    public MultiClipVideoData() {
    }

    public ShortVideoEntity getClip() {
        return clip;
    }

    public ShortVideoEntity getClipAlbum() {
        return clipAlbum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public ClipIdealEntity getIdea() {
        return idea;
    }

    public int getObjId() {
        return objId;
    }

    public int getType() {
        return type;
    }

    public HwStoryDetailEntity getZone() {
        return zone;
    }

    public void setClip(ShortVideoEntity clip) {
        this.clip = clip;
    }

    public void setClipAlbum(ShortVideoEntity clipAlbum) {
        this.clipAlbum = clipAlbum;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIdea(ClipIdealEntity idea) {
        this.idea = idea;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZone(HwStoryDetailEntity zone) {
        this.zone = zone;
    }
}
