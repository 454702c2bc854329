/*
 * Holds the activity type list from a response. Its getter returns an empty list instead of null,
 * so callers can iterate without a null check.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import java.util.Collections;
import java.util.List;

/**
 * Description: 列表实体
 */
public class ExerciseTypeResponseEntity {
    private List<ExercisTypeEntity> activityTypeList;

    public List<ExercisTypeEntity> getActivityTypeList() {
        // The list from Collections.emptyList cannot be modified, so callers must not add to the
        // null-case result.
        return activityTypeList == null ? Collections.emptyList() : activityTypeList;
    }

    public void setActivityTypeList(List<ExercisTypeEntity> activityTypeList) {
        this.activityTypeList = activityTypeList;
    }
}
