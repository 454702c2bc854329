/*
 * Groups the data for an events area: online and scene activity lists, a list of Huawei stories
 * with its column name, and a separate next-page flag for each activity list. It only stores
 * values. No getter creates a default, so any list or the name may be null when unset.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.List;

/**
 * 活动专区实体类
 *
 */
public class EventsEntity {
    private List<ExerciseEntity> onlineActivityList;

    private List<ExerciseEntity> sceneActivityList;

    private List<HuaweiStory> huaweiStory;

    /**
     * Heading text shown for the story list.
     */
    private String huaweiStoryColumnName;

    /**
     * Paging flag for the online list only; the scene list has its own flag below.
     */
    private boolean hasOnlineNextPage;

    private boolean hasSceneNextPage;

    public List<HuaweiStory> getHuaweiStory() {
        return huaweiStory;
    }

    public String getHuaweiStoryColumnName() {
        return huaweiStoryColumnName;
    }

    public List<ExerciseEntity> getOnlineActivityList() {
        return onlineActivityList;
    }

    public List<ExerciseEntity> getSceneActivityList() {
        return sceneActivityList;
    }

    public boolean isHasOnlineNextPage() {
        return hasOnlineNextPage;
    }

    public boolean isHasSceneNextPage() {
        return hasSceneNextPage;
    }

    public void setHasOnlineNextPage(boolean hasOnlineNextPage) {
        this.hasOnlineNextPage = hasOnlineNextPage;
    }

    public void setHasSceneNextPage(boolean hasSceneNextPage) {
        this.hasSceneNextPage = hasSceneNextPage;
    }

    public void setHuaweiStory(List<HuaweiStory> huaweiStory) {
        this.huaweiStory = huaweiStory;
    }

    public void setHuaweiStoryColumnName(String huaweiStoryColumnName) {
        this.huaweiStoryColumnName = huaweiStoryColumnName;
    }

    public void setOnlineActivityList(List<ExerciseEntity> onlineActivityList) {
        this.onlineActivityList = onlineActivityList;
    }

    public void setSceneActivityList(List<ExerciseEntity> sceneActivityList) {
        this.sceneActivityList = sceneActivityList;
    }
}
