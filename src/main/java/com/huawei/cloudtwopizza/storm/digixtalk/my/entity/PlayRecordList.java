/*
 * One page of play records: a list of talk entities plus a flag telling whether another page
 * follows.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.List;

/**
 * Play record list
 */
public class PlayRecordList {
    /**
     * Gson reads the JSON key hasNextPage into this field; without the annotation it would look
     * for a key named isHasNextPage.
     */
    @SerializedName("hasNextPage")
    private boolean isHasNextPage;

    private List<TalkEntity> speechList;

    public List<TalkEntity> getSpeechList() {
        return speechList;
    }

    public boolean isHasNextPage() {
        return isHasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        isHasNextPage = hasNextPage;
    }

    public void setSpeechList(List<TalkEntity> speechList) {
        this.speechList = speechList;
    }

    /**
     * Prints the flag and the list, delegating each talk's text to its own toString.
     */
    @Override
    public String toString() {
        return "PlayRecordList{" +
                "hasNextPage=" + isHasNextPage +
                ", speechList=" + speechList +
                '}';
    }
}
