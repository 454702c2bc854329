/*
 * Gson model carrying two horizontal rows, clips and ideas, each a list of
 * HomeBaseHorizontalEntity paired with its column name. Getters return the stored references as
 * they are, so a key missing from the response yields null rather than an empty list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;

import java.util.List;

public class HotNewListEntity {
    private List<HomeBaseHorizontalEntity> clips;

    private List<HomeBaseHorizontalEntity> ideas;

    /**
     * Column name paired with the clips list; ideasColumnName pairs with ideas in the same way.
     */
    private String clipsColumnName;

    private String ideasColumnName;

    public List<HomeBaseHorizontalEntity> getClips() {
        return clips;
    }

    public String getClipsColumnName() {
        return clipsColumnName;
    }

    public List<HomeBaseHorizontalEntity> getIdeas() {
        return ideas;
    }

    public String getIdeasColumnName() {
        return ideasColumnName;
    }

    public void setClips(List<HomeBaseHorizontalEntity> clips) {
        this.clips = clips;
    }

    public void setClipsColumnName(String clipsColumnName) {
        this.clipsColumnName = clipsColumnName;
    }

    public void setIdeas(List<HomeBaseHorizontalEntity> ideas) {
        this.ideas = ideas;
    }

    public void setIdeasColumnName(String ideasColumnName) {
        this.ideasColumnName = ideasColumnName;
    }
}
