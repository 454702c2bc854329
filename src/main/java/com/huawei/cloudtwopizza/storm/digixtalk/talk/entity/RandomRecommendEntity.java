package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.ArrayList;
import java.util.List;

public class RandomRecommendEntity {
    private List<HomeTalkEntity> speechList;

    /**
     * get Random Recommend speechList
     *
     * @return List<HomeTalkEntity>
     */
    public List<HomeTalkEntity> getSpeechList() {
        // A null list yields a new empty list that is not stored, so each call returns a different
        // list and additions to it are lost.
        if (this.speechList == null) {
            return new ArrayList<>(16);
        } else {
            return speechList;
        }
    }

    /**
     * set Random Recommend speech List
     *
     * @param speechList List<HomeTalkEntity>
     */
    public void setSpeechList(List<HomeTalkEntity> speechList) {
        this.speechList = speechList;
    }
}
