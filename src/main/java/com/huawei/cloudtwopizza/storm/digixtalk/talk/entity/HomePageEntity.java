package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * home entity.
 *
 */
public class HomePageEntity {
    /**
     * Filled from the JSON key recommend, not dailyQuote.
     */
    @SerializedName("recommend")
    private TalkEntity dailyQuote;

    /**
     * None of the fields below has a default. A list or name that is absent from the response
     * stays null, and the getters return it as is.
     */
    private List<String> introducerWords;

    /**
     * Holds the top info flow items, each carrying the action fields from
     * BaseMultiActionTypeEntity.
     */
    private List<InfoFlowEntity> flowTops;

    private List<HomeCardEntity> cards;

    private List<ExploreTypeEntity> speechTypes;

    private List<LiveBannerEntity> liveBannerList;

    /**
     * A plain string kept beside liveBannerList; nothing here ties the two together or checks that
     * both are present.
     */
    private String liveColumnName;

    private List<HomeBaseHorizontalEntity> ideas;

    /**
     * A plain string kept beside ideas; either one may be null without the other.
     */
    private String ideasColumnName;

    /**
     * get daily quote.
     *
     * @return TalkEntity
     */
    public TalkEntity getDailyQuote() {
        return dailyQuote;
    }

    /**
     * set daily quote
     *
     * @param dailyQuote TalkEntity
     */
    public void setDailyQuote(TalkEntity dailyQuote) {
        this.dailyQuote = dailyQuote;
    }

    /**
     * get introducer words
     *
     * @return List<String>
     */
    public List<String> getIntroducerWords() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter this
        // entity.
        return introducerWords;
    }

    /**
     * set introducer words
     *
     * @param words List<String>
     */
    public void setIntroducerWords(List<String> words) {
        this.introducerWords = words;
    }

    /**
     * getTopFlow
     *
     * @return List<InfoFlowEntity>
     */
    public List<InfoFlowEntity> getFlowTops() {
        return flowTops;
    }

    /**
     * set Flow Tops
     *
     * @param flowTops List<InfoFlowEntity>
     */
    public void setFlowTops(List<InfoFlowEntity> flowTops) {
        this.flowTops = flowTops;
    }

    /**
     * get Cards
     * @return List<HomeCardEntity>
     */
    public List<HomeCardEntity> getCards() {
        // Returns the stored list itself, so callers must check for null before iterating.
        return cards;
    }

    /**
     * set cards
     * @param cards List<HomeCardEntity>
     */
    public void setCards(List<HomeCardEntity> cards) {
        this.cards = cards;
    }

    /**
     * getSpeechTypes
     * @return List<ExploreTypeEntity>
     */
    public List<ExploreTypeEntity> getSpeechTypes() {
        return speechTypes;
    }

    /**
     * set speechTypes
     * @param speechTypes List<ExploreTypeEntity>
     */
    public void setSpeechTypes(List<ExploreTypeEntity> speechTypes) {
        this.speechTypes = speechTypes;
    }

    /**
     * getliveBannerList
     * @return List<LiveBannerEntity>
     */
    public List<LiveBannerEntity> getLiveBannerList() {
        return liveBannerList;
    }

    /**
     * setLiveBannerList
     * @param liveBannerList List<LiveBannerEntity>
     */
    public void setLiveBannerList(List<LiveBannerEntity> liveBannerList) {
        this.liveBannerList = liveBannerList;
    }

    /**
     * getter live column name.
     *
     * @return live column name.
     */
    public String getLiveColumnName() {
        return liveColumnName;
    }

    /**
     * setter live column name.
     *
     * @param liveColumnName live column name.
     */
    public void setLiveColumnName(String liveColumnName) {
        this.liveColumnName = liveColumnName;
    }

    /**
     * getter ideas.
     *
     * @return ideas.
     */
    public List<HomeBaseHorizontalEntity> getIdeas() {
        return ideas;
    }

    /**
     * setter Ideas.
     *
     * @param ideas ideas.
     */
    public void setIdeas(List<HomeBaseHorizontalEntity> ideas) {
        this.ideas = ideas;
    }

    /**
     * getter Idea column name.
     *
     * @return Idea column name.
     */
    public String getIdeasColumnName() {
        return ideasColumnName;
    }

    /**
     * setter Idea column name.
     *
     * @param ideasColumnName Idea column name.
     */
    public void setIdeasColumnName(String ideasColumnName) {
        this.ideasColumnName = ideasColumnName;
    }

}
