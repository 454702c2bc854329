package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * a model with some extra info variables for home speech list.
 *
 */
public class HomeSpeechListRspEntity {
    private List<HomeTalkEntity> speechBriefs;

    /**
     * The JSON key hasNextPage fills this field.
     */
    @SerializedName(value = "hasNextPage")
    private boolean isHasNextPage;

    /**
     * Together with requestSeqType, this has no JSON name mapping here and is set through the
     * setters.
     */
    private boolean isLoadMore;

    private HomeSpeechListReqEntity.SeqType requestSeqType;

    /**
     * Sets the starting state: not a load-more page, and no known request order until one is set.
     */
    public HomeSpeechListRspEntity() {
        this.isLoadMore = false;
        this.requestSeqType = null;
    }

    /**
     * getter speechBriefs.
     *
     * @return speeches.
     */
    public List<HomeTalkEntity> getSpeechBriefs() {
        return speechBriefs;
    }

    /**
     * setter speechBriefs.
     *
     * @param speechBriefs speeches.
     */
    public void setSpeechBriefs(List<HomeTalkEntity> speechBriefs) {
        this.speechBriefs = speechBriefs;
    }

    /**
     * is has next page.
     *
     * @return boolean.
     */
    public boolean isHasNextPage() {
        return isHasNextPage;
    }

    /**
     * set has next page.
     *
     * @param hasNextPage boolean.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.isHasNextPage = hasNextPage;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Null means no order has been set, the same result byCode gives for an unknown code.
     */
    public HomeSpeechListReqEntity.SeqType getRequestSeqType() {
        return requestSeqType;
    }

    public void setRequestSeqType(HomeSpeechListReqEntity.SeqType requestSeqType) {
        this.requestSeqType = requestSeqType;
    }
}
