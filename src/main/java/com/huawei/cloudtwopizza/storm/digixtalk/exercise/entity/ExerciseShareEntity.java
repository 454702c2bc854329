package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * Answer of the page to a share draw; addCount tells the page counted the share.
 */
public class ExerciseShareEntity {
    private boolean addCount;

    public boolean isAddCount() {
        return addCount;
    }
}
