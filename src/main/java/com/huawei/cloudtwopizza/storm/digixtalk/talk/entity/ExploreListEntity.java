package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Explore list entity.
 *
 */
public class ExploreListEntity {
    /**
     * Stays null until it is set or first read through the getter.
     */
    private List<TalkEntity> speechList;

    private int total;

    /**
     * The JSON key hasNextPage fills this field.
     */
    @SerializedName(value = "hasNextPage")
    private boolean isHasNextPage;

    /**
     * get speech List.
     *
     * @return List<TalkEntity> speechList
     */
    public List<TalkEntity> getSpeechList() {
        // A missing list is replaced by an empty one and stored, so this getter never returns
        // null. Items added to the returned list stay in the entity. The 16 is only the initial
        // capacity.
        if (speechList == null) {
            speechList = new ArrayList<>(16);
        }
        return speechList;
    }

    /**
     * setSpeechList.
     *
     * @param value List
     */
    public void setSpeechList(List<TalkEntity> value) {
        this.speechList = value;
    }

    /**
     * get total.
     *
     * @return int total
     */
    public int getTotal() {
        return total;
    }

    /**
     * set total.
     *
     * @param value total
     */
    public void setTotal(int value) {
        this.total = value;
    }

    /**
     * is has next page
     *
     * @return boolean
     */
    public boolean isHasNextPage() {
        return isHasNextPage;
    }

    /**
     * set hasNextPage
     *
     * @param value
     */
    public void setHasNextPage(boolean value) {
        this.isHasNextPage = value;
    }

}
