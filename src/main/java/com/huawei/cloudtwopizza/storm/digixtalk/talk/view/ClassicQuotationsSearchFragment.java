/*
 * Runs a quotation search through ClassicSearchProxyPresenter and shows either a results list or
 * an empty view. Tapping a result requests share content and opens a share card. Each search()
 * tags its request with a fresh token from SystemClock.elapsedRealtime. Search replies and
 * failures are acted on only when their tag equals the latest token, so replies to earlier
 * searches are dropped. Share replies use the fixed tag "path_get_share_body". results keeps the
 * last non-empty list so initView can rebind it when the view is recreated.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.BasePresenterFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeechListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SearchKeyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ViewpointListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.ClassicSearchProxyPresenter;

import unnamed.CastUtils;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 名言搜索结果
 */
public class ClassicQuotationsSearchFragment extends BasePresenterFragment<ClassicSearchProxyPresenter>{
    private SpeechListAdapter adapter;
    /**
     * Starts as an empty list so the first bind in initView has something to show.
     */
    private List<TalkEntity> results = new ArrayList<>();
    private RecyclerView resultList;
    private View emptyView;
   /**
    * Kept for buildSuggestions, which falls back to the typed keyword.
    */
   private String keyword;
    /**
     * Null until the first search, so no reply can match before search() has run.
     */
    private String requestToken;

    private ShareDialogFragment2 shareFragment;


    /**
     * Both views are null-checked because a reply can arrive before initView has found them.
     */
    private void showResults(){
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (resultList != null) {
            resultList.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty(){
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (resultList != null) {
            resultList.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list is returned as is. For null or empty input with keyword "time", the result
     * is one SearchKeyEntity whose input is "time".
     */
    private List<SearchKeyEntity> buildSuggestions(List<SearchKeyEntity> suggests) {
        if(suggests != null && suggests.size() != 0) {
            return suggests;
        }
        List<SearchKeyEntity> result = new ArrayList<>();
        SearchKeyEntity entity = new SearchKeyEntity();
        entity.setInput(keyword);
        result.add(entity);
        return result;
    }

    public void search(String keyword) {
        // Does nothing until a ClassicSearchProxyPresenter is attached.
        if (!(presenter instanceof ClassicSearchProxyPresenter)) {
            return;
        }
        this.keyword = keyword;
        // The elapsed milliseconds as text, such as "123456", become the request id. A newer
        // search overwrites the token, so the older reply no longer matches in onSuccess.
        requestToken = String.valueOf(SystemClock.elapsedRealtime());
        presenter.searchClassics(this.keyword, requestToken);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        return;
    }

    @Override
    public void initView() {
        emptyView = findView(R.id.empty_layout);
        resultList = (RecyclerView) findView(R.id.talk_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(layoutManager);
        // The adapter is created only once and kept across view recreation, while the RecyclerView
        // and layout manager are set up on each call.
        if (adapter == null) {
            adapter = new SpeechListAdapter(getContext());
        }
        resultList.setAdapter(adapter);
        // Rebinds whatever results the fragment already holds, such as a previous search's list.
        adapter.updateItems(results, true);
        adapter.notifyDataSetChanged();
        adapter.setClickListener((view, entity) -> onTalkClicked(entity));
    }

    @Override
    public void onSuccess(String requestId, Object obj) {
        super.onSuccess(requestId,obj);
        // Only the reply to the most recent search is applied.
        if(requestToken != null && requestToken.equals(requestId)) {
            ViewpointListEntity result = CastUtils.cast(obj,
                    ViewpointListEntity.class);
            // A reply that does not cast to ViewpointListEntity is treated as no results.
            if(result == null) {
                showEmpty();
                return;
            }
            if(result.getRecommendList() == null || result.getRecommendList().isEmpty()) {
                showEmpty();
                return;
            }
            // results is replaced only by a non-empty list, so an empty reply hides the old list
            // but keeps it in memory.
            results = result.getRecommendList();
            if(results.size() == 0) {
                showEmpty();
                return;
            }
            showResults();
            if(adapter != null) {
                // If the server sends no suggestions, the typed keyword is shown as the only one.
                List<SearchKeyEntity> suggests = buildSuggestions(result.getSuggests());
                adapter.setSearchKeys(suggests);
                adapter.updateItems(results,true);
                adapter.notifyDataSetChanged();
            }

        }
        // Checked on its own, not in an else branch: share replies are matched by fixed tag,
        // independently of the search token.
        if (TextUtils.equals("path_get_share_body", requestId)) {
            if (obj instanceof ShareContent) {
                showShareCard((ShareContent) obj);
            } else {
                ToastUtils.showToast(R.string.error_share_get_data);
            }
        }
    }

    private void onTalkClicked(TalkEntity entity) {
        if (presenter instanceof ClassicSearchProxyPresenter) {
            presenter.shareTalk(entity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected ClassicSearchProxyPresenter createPresenter() {
        return new ClassicSearchProxyPresenter();
    }

    @Override
    public void onFailure(String tag, int code, Object obj, String msg) {
        super.onFailure(tag,code,obj,msg);
        // Failures for the current search or for share content are forwarded to onError with a
        // null throwable.
        if((requestToken != null && requestToken.equals(tag)) || TextUtils.equals("path_get_share_body", tag)) {
            onError(tag, null);
        }
    }


    private void showShareCard(ShareContent shareInfo) {
        // Skips the card when the fragment is not attached to a context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        View shareCard = inflate.inflate(R.layout.layout_share_card_view_1, null);
        ImageView imageView = shareCard.findViewById(R.id.img_picture);
        ImageLoader.loadImage(context, shareInfo.getImageUrl(), 0, imageView);
        if (shareFragment == null) {
            shareFragment = new ShareDialogFragment2();
        }
        // The lazily created dialog fragment is reused across shares.
        shareFragment.show(getChildFragmentManager(), shareInfo, shareCard, 2, null);
    }

    @Override
    public void onError(String tag, Throwable ex) {
        super.onError(tag,ex);
        // A failed current search shows the empty view. A failed share request only shows a toast.
        if((requestToken != null && requestToken.equals(tag))) {
            showEmpty();
        } else if (TextUtils.equals("path_get_share_body", tag)) {
            ToastUtils.showToast(R.string.error_share_get_data);
        }
    }
}
