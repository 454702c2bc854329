/*
 * Holds one search response split into five lists: clips, talks, episodes and ideas as
 * HotRecommend, and activities as SearchActivityEntity. It is a plain getter and setter bean with
 * no logic.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import java.util.List;

/**
 * search result dto.
 *
 */
public class SearchResultEntity {
    private List<HotRecommend> searchClipList;

    private List<HotRecommend> searchTalkList;

    private List<HotRecommend> searchEpisodeList;

    private List<HotRecommend> searchIdeaList;

    private List<SearchActivityEntity> searchActivityList;

    /**
     * Getters return the stored list reference, not a copy, and return null for any list never
     * set, so callers must check for null before iterating.
     */
    public List<HotRecommend> getSearchTalkList() {
        return searchTalkList;
    }

    public List<HotRecommend> getSearchEpisodeList() {
        return searchEpisodeList;
    }

    public List<SearchActivityEntity> getSearchActivityList() {
        return searchActivityList;
    }

    public List<HotRecommend> getSearchIdeaList() {
        return searchIdeaList;
    }

    public List<HotRecommend> getSearchClipList() {
        return searchClipList;
    }

    /**
     * Setters keep the passed list itself, so later changes to that list show through the getters.
     */
    public void setSearchActivityList(List<SearchActivityEntity> searchActivityList) {
        this.searchActivityList = searchActivityList;
    }

    public void setSearchClipList(List<HotRecommend> searchClipList) {
        this.searchClipList = searchClipList;
    }

    public void setSearchEpisodeList(List<HotRecommend> searchEpisodeList) {
        this.searchEpisodeList = searchEpisodeList;
    }

    public void setSearchIdeaList(List<HotRecommend> searchIdeaList) {
        this.searchIdeaList = searchIdeaList;
    }

    public void setSearchTalkList(List<HotRecommend> searchTalkList) {
        this.searchTalkList = searchTalkList;
    }
}
