package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

/**
 * An activity type of the activity list; its fields are not read yet.
 */
public class ExercisTypeEntity {
}
