/*
 * Holds one page of recommended talks, search key suggestions and a hasNextPage flag. There is no
 * logic beyond accessors; both lists are returned as stored, so either can be null when it was
 * never set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.entity;

import java.util.List;

public class ViewpointListEntity
{

    private boolean hasNextPage;

    private List<TalkEntity> recommendList;

    private List<SearchKeyEntity> suggests;

    public List<TalkEntity> getRecommendList()
    {
        return recommendList;
    }

    public List<SearchKeyEntity> getSuggests()
    {
        return suggests;
    }

    public boolean isHasNextPage()
    {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage)
    {
        this.hasNextPage = hasNextPage;
    }

    public void setRecommendList(List<TalkEntity> recommendList)
    {
        this.recommendList = recommendList;
    }

    public void setSuggests(List<SearchKeyEntity> suggests)
    {
        this.suggests = suggests;
    }

}
