/*
 * Shows the results of a quotation search as a list and opens a share dialog for a tapped entry.
 * searchKeyword stamps each search with a fresh elapsed-time id and passes it to the presenter;
 * the success and failure callbacks only touch the list when the response tag equals that latest
 * id, so only the newest search updates the screen. Tapping an item asks the presenter to share
 * it, and a "path_get_share_body" response either opens the share dialog or shows a toast.
 * showList and showEmpty switch between the list and the empty view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeechListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SearchKeyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ViewpointListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.ClassicSearchProxyPresenter;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.MvpFragment;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment2;
import unnamed.ToastUtils;

public class ClassicSearchFragment extends MvpFragment<ClassicSearchProxyPresenter> {
    /**
     * recyclerview.
     */
    private RecyclerView recyclerView;

    /**
     * 数据适配器.
     */
    private SpeechListAdapter adapter;

    /**
     * 没有搜索数据.
     */
    private View emptyView;

    /**
     * 推荐数据.
     */
    private List<TalkEntity> recommendList = new ArrayList<>();

    /**
     * 关键字.
     */
    private String keyword;

    /**
     * Tag of the most recent search, taken from SystemClock.elapsedRealtime in searchKeyword; it
     * stays null until the first search, so no response can match it before then.
     */
    private String requestId;
    /**
     * 分享弹窗.
     */
    private ShareDialogFragment2 shareDialog;

    /**
     * Returns the server suggestions unchanged when there is at least one; otherwise builds a
     * one-element list whose only entry has the current keyword as input. For example, keyword
     * "love" with null suggestions gives a single key with input "love", so the adapter always
     * gets a non-empty key list.
     */
    private List<SearchKeyEntity> defaultSearchKeys(List<SearchKeyEntity> keys) {
        if (keys != null && keys.size() != 0) {
            return keys;
        } else {
            List<SearchKeyEntity> list = new ArrayList<>();
            SearchKeyEntity searchKey = new SearchKeyEntity();
            searchKey.setInput(keyword);
            list.add(searchKey);
            return list;
        }
    }

    /**
     * Does nothing once the fragment has no context. The share layout is inflated fresh on every
     * call, while the dialog object is created once and reused for later shares.
     */
    private void showShareDialog(final ShareContent shareContent) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout
                .layout_classics_share_content, null);
        ImageView qrCode = root.findViewById(R.id.iv_share_im);
        ImageLoader.loadCircleImage(context, shareContent.getImageUrl(),
                0, qrCode);
        if (shareDialog == null) {
            shareDialog = new ShareDialogFragment2();
        }
        shareDialog.show(getChildFragmentManager(), shareContent, root,
                2, null);
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
    }

    @Override
    protected ClassicSearchProxyPresenter createPresenter() {
        return new ClassicSearchProxyPresenter();
    }

    @Override
    public void onFailure(String tag, int code, Object data, String msg) {
        super.onFailure(tag, code, data, msg);
        // && binds tighter than ||, so this reads as "tag is the current search id, or tag is the
        // share-body path"; both cases go through onError with a null throwable so failures and
        // errors share one handling path.
        if (requestId != null && requestId.equals(tag)
                || TextUtils.equals("path_get_share_body", tag)) {
            onError(tag, (Throwable) null);
        }
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);

        // A failed search hides the list and shows the empty view; a failed share request only
        // shows a toast and leaves the list as it is.
        if (requestId != null && requestId.equals(tag)) {
            showEmpty();
        } else if (TextUtils.equals("path_get_share_body", tag)) {
            ToastUtils.showLongToast(R.string.get_data_failed);
        }
    }

    /**
     * Returns early while the presenter is not a ClassicSearchProxyPresenter, for example before
     * it exists. The keyword is stored before the request because defaultSearchKeys falls back to
     * it when the response carries no suggestions.
     */
    public void searchKeyword(String keyword) {
        if (!(presenter instanceof ClassicSearchProxyPresenter)) {
            return;
        }

        this.keyword = keyword;
        requestId = String.valueOf(SystemClock.elapsedRealtime());
        presenter.searchClassics(this.keyword, requestId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classic_quotations_search_layout;
    }


    /**
     * Reached through the adapter click listener set in initView; it asks the presenter to share
     * the tapped entity.
     */
    private void onTalkClick(TalkEntity talkEntity) {
        if (presenter instanceof ClassicSearchProxyPresenter) {
            presenter.shareTalk(talkEntity);
        }
    }

    /**
     * The adapter is created once and kept when the view is rebuilt, and it is refilled from
     * recommendList so that the last shown results come back with the new view.
     */
    @Override
    public void initView() {
        emptyView = findView(R.id.ll_empty);
        recyclerView = (RecyclerView) findView(R.id.rv_search);

        if (adapter == null) {
            adapter = new SpeechListAdapter(getContext());
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }

        adapter.updateItems(recommendList, true);
        adapter.notifyDataSetChanged();
        adapter.setClickListener((view, entity) -> onTalkClick(entity));
    }

    private void showList() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        // A response that cannot be cast, or that has a null or empty recommend list, shows the
        // empty view and leaves the previous items in the adapter.
        if (requestId != null && requestId.equals(tag)) {
            ViewpointListEntity viewpointListEntity = CastUtils.cast(data, ViewpointListEntity.class);
            if (viewpointListEntity == null) {
                showEmpty();
                return;
            } else {
                if (viewpointListEntity.getRecommendList() == null
                        || viewpointListEntity.getRecommendList().isEmpty()) {
                    showEmpty();
                    return;
                }
            }

            // Kept in a field so that initView can restore these results if the view is recreated.
            recommendList = viewpointListEntity.getRecommendList();
            if (recommendList.size() == 0) {
                showEmpty();
                return;
            }

            showList();
            if (adapter != null) {
                // 本地加入搜索关键字
                List<SearchKeyEntity> searchKeyEntityList =
                        defaultSearchKeys(viewpointListEntity.getSuggests());
                adapter.setSearchKeys(searchKeyEntityList);

                adapter.updateItems(recommendList, true);
                adapter.notifyDataSetChanged();
            }
        }

        // This check is separate from the search branch above, so a share response is handled on
        // its own; share data that is not a ShareContent shows the same toast as a failure.
        if (TextUtils.equals("path_get_share_body", tag)) {
            if (data instanceof ShareContent) {
                showShareDialog((ShareContent) data);
            } else {
                ToastUtils.showLongToast(R.string.get_data_failed);
            }
        }
    }
}
