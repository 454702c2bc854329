/*
 * Wraps a list of BannerEntity quick entries. The field starts as an empty ArrayList, so the
 * getter returns a list until the setter replaces it. The setter stores whatever reference it
 * receives, null included.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class MultQuickEntry {
    private List<BannerEntity> quickEntryEntityList = new ArrayList<>();

    public List<BannerEntity> getQuickEntryEntityList() {
        return quickEntryEntityList;
    }

    public void setQuickEntryEntityList(List<BannerEntity> quickEntryEntityList) {
        this.quickEntryEntityList = quickEntryEntityList;
    }
}
