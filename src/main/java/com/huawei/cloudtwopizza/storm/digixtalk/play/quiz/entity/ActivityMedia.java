/*
 * Pairs a media item with an activity id to key quiz requests. Equality and hashing both use the
 * media id, the media type and the activity id, so instances that match on those three values are
 * interchangeable.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;

import java.util.Objects;

/**
 * Bean ActivityMedia.
 */
public class ActivityMedia {
    private MediaEntity media;
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setMedia(MediaEntity mediaEntity) {
        media = mediaEntity;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Never returns null: a missing media yields a fresh entity, so equals and hashCode can read
     * its id and type without checks.
     */
    public MediaEntity getMedia() {
        return media == null ? new MediaEntity() : media;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityMedia)) {
            return false;
        }
        ActivityMedia other = (ActivityMedia) obj;
        return Objects.equals(getMedia().getId(), other.getMedia().getId())
                && Objects.equals(getMedia().getMediaType(), other.getMedia().getMediaType())
                && Objects.equals(getActivityId(), other.getActivityId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getMedia().getId(), getMedia().getMediaType(), getActivityId());
    }
}
