/*
 * Holds one page of explore data: whether another page follows, the talks on this page and the
 * speech types. Both list getters replace a null field with a new empty list when read. Callers
 * can therefore size or iterate the lists without null checks, even after a setter stored null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

import java.util.ArrayList;
import java.util.List;

public class ExploreEntity {
    private boolean hasNextPage;
    private ArrayList<HomeTalkEntity> speechList;
    private List<ExploreTypeEntity> speechTypes;

    public ArrayList<HomeTalkEntity> getSpeechList() {
        if (speechList == null) {
            speechList = new ArrayList<>(0);
        }
        return speechList;
    }

    public List<ExploreTypeEntity> getSpeechTypes() {
        if (speechTypes == null) {
            speechTypes = new ArrayList<>(0);
        }
        return speechTypes;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setSpeechList(ArrayList<HomeTalkEntity> speechList) {
        this.speechList = speechList;
    }

    public void setSpeechTypes(List<ExploreTypeEntity> speechTypes) {
        this.speechTypes = speechTypes;
    }
}
