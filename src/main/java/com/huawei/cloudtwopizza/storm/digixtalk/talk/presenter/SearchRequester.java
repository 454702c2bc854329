/*
 * Serves the search page's three data sources through the inherited subscribe. Hot-search terms
 * and text search come from the talk service. Search history is read from the local database and
 * wrapped as if it were an HTTP response, so every result reaches the callback the same way. Text
 * search also stores voice-input queries in the history and tags each returned item with a type
 * number according to the list it came from.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.TalkService;

/**
 * 搜索数据加载类
 */
public class SearchRequester extends HttpResponsePresenter {

    public SearchRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    public void requestHotSearch(String action) {
        // The service is created inside flatMap, so nothing is built until subscribe subscribes.
        subscribe(action, Flowable.just("").flatMap(
                s -> HttpPresenter
                        .createService(TalkService.class)
                        .getHotSearch()
        ), true);
    }

    /**
     * Empty or null content fails at once through onFailure with code -1 and a localized message,
     * and no request is made.
     */
    public void requestSearch(String content, boolean isVoiceInput, String action) {
        if (TextUtils.isEmpty(content)) {
            onFailure(action, -1, null, ResourceUtils.getStringById(R.string.search_input_empty));
            return;
        }
        subscribe(action,
                Flowable.just(content)
                        .flatMap(s -> {
                                    // Only voice input is saved, and only when the stream is
                                    // subscribed, so an empty query never reaches the history. The
                                    // save runs before the search call, so it is kept even if the
                                    // search then fails.
                                    if (isVoiceInput) {
                                        DatabaseHelper.getInstance().getSearchHistoryDao().insert(content);
                                    }
                                    return HttpPresenter
                                            .createService(TalkService.class)
                                            .search(s);
                                }
                        )
                        .doOnNext(response -> {
                            // Tagging runs only on a 200 result with data; other codes and null
                            // data pass through to the callback unchanged.
                            if (response == null) {
                                return;
                            }
                            if (response.getResultCode() == 200) {
                                if (response.getData() == null) {
                                    return;
                                }

                                // Each list gets its own type: talks 1, clips 2, episodes 3, ideas
                                // 4. A null list is skipped, so a response with two talks and no
                                // clips leaves both talks at type 1.
                                if (response.getData().getSearchTalkList() != null) {
                                    for (int i = 0; i < response.getData()
                                            .getSearchTalkList().size(); i++) {
                                        response.getData().getSearchTalkList()
                                                .get(i).setType(1);
                                    }
                                }
                                if (response.getData().getSearchIdeaList() != null) {
                                    for (int i = 0; i < response.getData()
                                            .getSearchIdeaList().size(); i++) {
                                        response.getData().getSearchIdeaList()
                                                .get(i).setType(4);
                                    }
                                }
                                if (response.getData().getSearchClipList() != null) {
                                    for (int i = 0; i < response.getData()
                                            .getSearchClipList().size(); i++) {
                                        response.getData().getSearchClipList()
                                                .get(i).setType(2);
                                    }
                                }
                                if (response.getData().getSearchEpisodeList() != null) {
                                    for (int i = 0; i < response.getData()
                                            .getSearchEpisodeList().size(); i++) {
                                        response.getData().getSearchEpisodeList()
                                                .get(i).setType(3);
                                    }
                                }
                            }
                        }),
                true);
    }

    public void requestSearchHistory(String action) {
        subscribe(action, Flowable.just("").flatMap(
                s -> {
                    List<SearchHistoryEntity> searchHistory = DatabaseHelper.getInstance()
                            .getSearchHistoryDao().getAll();
                    // Duplicates are dropped and first-seen order is kept: stored contents "a",
                    // "b", "a" give ["a", "b"].
                    List<String> searchContents = new ArrayList<>(16);
                    if (searchHistory != null && !searchHistory.isEmpty()) {
                        for (SearchHistoryEntity record : searchHistory) {
                            if (!searchContents.contains(record.getSearchContent())) {
                                searchContents.add(record.getSearchContent());
                            }
                        }
                    }
                    // Wrapping the list in a response with result code 200 sends it through the
                    // same success handling as network results. With no history the data is an
                    // empty list, not null.
                    HttpResponse content = new HttpResponse<>();
                    content.setResultCode(200);
                    content.setData(searchContents);
                    return Flowable.just(content);
                }
        ), true);
    }
}
