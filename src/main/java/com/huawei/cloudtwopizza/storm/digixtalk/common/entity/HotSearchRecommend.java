package com.huawei.cloudtwopizza.storm.digixtalk.common.entity;

import java.util.List;

/**
 * Hot words and recommended videos of the search page.
 */
public class HotSearchRecommend {
    private List<String> hotWords;
    private List<HotRecommend> recommends;

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<HotRecommend> getRecommends() {
        return recommends;
    }
}
