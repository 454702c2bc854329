/*
 * Int constants for an activity's isNew marker; EventsListAdapter shows a badge only for NEW and
 * HOT. The private constructor keeps the class from being instantiated.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * 活动状态
 *
 */
public class ExerciseStatus {
    /**
     * 上新
     */
    public static final int NEW = 1;

    /**
     * 无标记
     */
    public static final int NONE = 2;

    /**
     * 热映
     */
    public static final int HOT = 3;

    private ExerciseStatus() {

    }
}
