/*
 * Groups story entries for one behind-the-scenes row, and that row's adapter shows only the first
 * two. The constructor starts with an empty list, never null. setDigixShowEntities can replace it
 * with any list, null included.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字幕后实体类
 *
 */
public class MultDigixShowEntity {
    private List<DigixShowEntity> digixShowEntities;

    public MultDigixShowEntity() {
        digixShowEntities = new ArrayList<>();
    }

    public List<DigixShowEntity> getDigixShowEntities() {
        return digixShowEntities;
    }

    public void setDigixShowEntities(List<DigixShowEntity> digixShowEntities) {
        this.digixShowEntities = digixShowEntities;
    }
}
