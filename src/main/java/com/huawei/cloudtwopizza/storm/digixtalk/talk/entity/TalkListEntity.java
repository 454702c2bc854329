/*
 * Carries one list response: column names and item lists for live banners, stories, clips and
 * ideas, the talks themselves, talk types, a recommended talk, a search string, a total and a
 * paging flag. Gson fills the isHasNextPage field from the JSON key hasNextPage through its
 * SerializedName, because the Java name differs. There is no logic beyond accessors, and every
 * list except speechList is returned as stored, so it can be null when the data leaves it out.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TalkListEntity
{
    private List<LiveBannerEntity> liveBannerList;

    private String liveColumnName;

    private String huaweiStoryColumnName;

    private String clipsColumnName;

    private String ideasColumnName;

    private List<HuaweiStory> huaweiStory;

    private List<HomeBaseHorizontalEntity> clips;

    private List<HomeBaseHorizontalEntity> ideas;

    private String search;

    /**
     * Without this mapping Gson would look for a JSON key named isHasNextPage, find none and leave
     * the flag false.
     */
    @SerializedName(value = "hasNextPage")
    private boolean isHasNextPage;

    private List<HomeTalkEntity> speechList;

    private List<ExploreTypeEntity> speechTypes;

    private TalkEntity recommend;

    private int total;

    private List<String> introducerWords;

    public List<HomeBaseHorizontalEntity> getClips()
    {
        return clips;
    }

    public String getClipsColumnName()
    {
        return clipsColumnName;
    }

    public List<HuaweiStory> getHuaweiStory()
    {
        return huaweiStory;
    }

    public String getHuaweiStoryColumnName()
    {
        return huaweiStoryColumnName;
    }

    public List<HomeBaseHorizontalEntity> getIdeas()
    {
        return ideas;
    }

    public String getIdeasColumnName()
    {
        return ideasColumnName;
    }

    public List<String> getIntroducerWords()
    {
        return introducerWords;
    }

    public List<LiveBannerEntity> getLiveBannerList()
    {
        return liveBannerList;
    }

    public String getLiveColumnName()
    {
        return liveColumnName;
    }

    /**
     * The recommended talk is a full TalkEntity, so it follows that class's Parcelable and
     * equality rules.
     */
    public TalkEntity getRecommend()
    {
        return recommend;
    }

    public String getSearch() {
        return search;
    }

    /**
     * When the list is null, creates and stores an empty mutable ArrayList with initial capacity
     * 16. Callers can add to the result, and later calls see the same list. This differs from
     * TalkEntity.getVideos, whose empty result cannot be changed.
     */
    public List<HomeTalkEntity> getSpeechList()
    {
        if (speechList == null)
        {
            speechList = new ArrayList<>(16);
        }

        return speechList;
    }

    public List<ExploreTypeEntity> getSpeechTypes()
    {
        return speechTypes;
    }

    public int getTotal()
    {
        return total;
    }

    public boolean isHasNextPage()
    {
        return isHasNextPage;
    }

    public void setClips(List<HomeBaseHorizontalEntity> clips)
    {
        this.clips = clips;
    }

    public void setClipsColumnName(String clipsColumnName)
    {
        this.clipsColumnName = clipsColumnName;
    }

    public void setHasNextPage(boolean hasNextPage)
    {
        isHasNextPage = hasNextPage;
    }

    public void setHuaweiStory(List<HuaweiStory> huaweiStory)
    {
        this.huaweiStory = huaweiStory;
    }

    public void setHuaweiStoryColumnName(String huaweiStoryColumnName)
    {
        this.huaweiStoryColumnName = huaweiStoryColumnName;
    }

    public void setIdeas(List<HomeBaseHorizontalEntity> ideas)
    {
        this.ideas = ideas;
    }

    public void setIdeasColumnName(String ideasColumnName)
    {
        this.ideasColumnName = ideasColumnName;
    }

    public void setIntroducerWords(List<String> introducerWords)
    {
        this.introducerWords = introducerWords;
    }

    public void setLiveBannerList(List<LiveBannerEntity> liveBannerList)
    {
        this.liveBannerList = liveBannerList;
    }

    public void setLiveColumnName(String liveColumnName)
    {
        this.liveColumnName = liveColumnName;
    }

    public void setRecommend(TalkEntity recommend)
    {
        this.recommend = recommend;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * A null passed here is replaced by a new empty list on the next getSpeechList call.
     */
    public void setSpeechList(List<HomeTalkEntity> speechList)
    {
        this.speechList = speechList;
    }

    public void setSpeechTypes(List<ExploreTypeEntity> speechTypes)
    {
        this.speechTypes = speechTypes;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
}
