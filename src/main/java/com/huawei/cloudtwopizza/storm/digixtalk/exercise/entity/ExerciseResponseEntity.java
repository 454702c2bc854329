/*
 * Wraps an HttpBaseResult with an ExerciseListEntity payload in data. toString prints only data,
 * relying on that object's own toString.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 接口响应实体类
 *
 */
public class ExerciseResponseEntity extends HttpBaseResult {
    /**
     * 活动信息列表
     */
    private ExerciseListEntity data;

    public ExerciseListEntity getData() {
        return data;
    }

    public void setData(ExerciseListEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ExerciseResponseEntity{"
                + "data=" + data
                + '}';
    }
}
