/*
 * Extends HuaweiStory with a play count, which the filming adapter turns into a plural string for
 * display.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

/**
 * 数字故事实体类
 *
 */
public class DigixShowEntity extends HuaweiStory {
    private int playCount;

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
