/*
 * Holds one page of activity results: the activity list and whether another page follows. No field
 * is defaulted, so the list stays null until set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import java.util.List;

/**
 * 接口响应实体类
 */
public class DigixActivityRspEntity {
    private List<ExerciseEntity> activityList;

    private boolean hasNextPage;

    public List<ExerciseEntity> getActivityList() {
        return activityList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setActivityList(List<ExerciseEntity> activityList) {
        this.activityList = activityList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
