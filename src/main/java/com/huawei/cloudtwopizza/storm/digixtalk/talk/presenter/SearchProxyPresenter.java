/*
 * Fronts the search page. Search, hot-search and history loads go to one SearchRequester, and the
 * speech-type list goes through a TalkDataPresenter, all reporting back to this proxy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 搜索页面代理presenter
 */
public class SearchProxyPresenter extends ProxyPresenter {
    private SearchRequester searchProxy = new SearchRequester(this);

    private TalkDataPresenter speechTypeProxy = new TalkDataPresenter(this);

    public void search(String resId, boolean isVoiceInput, String query) {
        // The first argument becomes the text that is checked for emptiness and searched, and the
        // third becomes the action key the result is reported under.
        searchProxy.requestSearch(resId, isVoiceInput, query);
    }

    public void loadHotSearch() {
        searchProxy.requestHotSearch("query_hot_search_recommend");
    }

    public void loadSearchHistory() {
        searchProxy.requestSearchHistory("query_search_history");
    }

    public void loadSpeechTypes() {
        speechTypeProxy.loadFavorites("action_get_speech_type");
    }
}
