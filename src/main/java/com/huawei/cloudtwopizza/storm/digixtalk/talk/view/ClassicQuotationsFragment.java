/*
 * Shows a paged list of daily classic quotations with pull-to-refresh and load-more, and opens a
 * share card when an item is tapped. Refresh resets page to 0 and requests from id 0. Load-more
 * requests the items after the id of the adapter's last item. Presenter replies arrive tagged
 * "path_get_every_day_classics_list" for list data or "path_get_share_body" for share content.
 * Failures for either tag go through onError. The page counter decides whether a progress dialog
 * and the empty view appear, and the flag passed to updateItems.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.ListFragmentContainEmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeechListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ViewpointListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.ClassicProxyPresenter;

import unnamed.CastUtils;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment2;

public class ClassicQuotationsFragment extends ListFragmentContainEmptyView<ClassicProxyPresenter> {
    private int page;
    private SpeechListAdapter adapter;
    private ShareDialogFragment2 shareFragment;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected RecyclerView createRecyclerView() {
        return (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    protected SwipeRefreshLayout createRefreshLayout() {
        return (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }

    @Override
    public void onLoadMore(boolean isRefreshData) {
        // page advances only on a real load-more; a refresh-triggered call keeps it. The request
        // itself is keyed by the last item's id, not by page.
        if (!isRefreshData) {
            page++;
        }
        if (adapter != null && adapter.getItemCount() > 0) {
            // Uses the last held item as a cursor: with items of ids 10, 9, 8 the next request is
            // loadTalksFrom(8). The list's items are assumed to be TalkEntity.
            Object object = adapter.getItems().get(adapter.getItems().size() - 1);
            loadTalksFrom(((TalkEntity) object).getId());
        } else {
            // An empty list starts from id 0, the same as a refresh.
            loadTalksFrom(0);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes onStart show the progress dialog, and makes onSuccess pass true to
        // updateItems.
        page = 0;
        loadTalksFrom(0);
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new SpeechListAdapter(getContext());
        adapter.setClickListener((view, entity) -> onTalkClicked(entity));
    }

    private void onTalkClicked(TalkEntity entity) {
        // The instanceof test is also false for a null presenter, so a tap before the presenter
        // exists does nothing.
        if (presenter instanceof ClassicProxyPresenter) {
            presenter.shareTalk(entity);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the empty view retries with a full refresh.
        if (view.getId() == R.id.layout_empty_view) {
            onRefresh();
        }
    }

    @Override
    public void onFailure(String tag, int code, Object obj, String msg) {
        super.onFailure(tag, code, obj, msg);
        // Both failure tags are forwarded to onError with a null throwable, so failures and errors
        // share one handling path.
        if ("path_get_every_day_classics_list".equals(tag) || TextUtils.equals("path_get_share_body", tag)) {
            onError(tag, null);
        }
    }

    @Override
    public void onError(String tag, Throwable ex) {
        super.onError(tag, ex);
        if ("path_get_every_day_classics_list".equals(tag)) {
            // A failed first page shows the empty view. If items are already listed, only the
            // refresh spinner is stopped; otherwise the load-more error state is set.
            if (page == 0) {
                showEmptyView();
            }
            if (page == 0 && adapter != null && adapter.getItemCount() > 0) {
                setRefreshing(false);
            } else {
                onLoadMoreError();
            }
        } else if (TextUtils.equals("path_get_share_body", tag)) {
            ToastUtils.showToast(R.string.error_share_get_data);
            dismissDialog();
        }
    }

    @Override
    protected ClassicProxyPresenter createPresenter() {
        return new ClassicProxyPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading is driven by onRefresh and onLoadMore, not here.
        return;
    }

    @Override
    public void onStart(String requestId, String description) {
        // The blocking dialog appears only for the first page, so load-more requests do not cover
        // the list.
        if (page == 0) {
            showDialog("");
        }
    }

    @Override
    public void onSuccess(String requestId, Object obj) {
        super.onSuccess(requestId, obj);
        if ("path_get_every_day_classics_list".equals(requestId)) {
            // The empty view is hidden before the result is checked, so it stays hidden even when
            // the cast below yields null.
            hideEmptyView();
            ViewpointListEntity result = CastUtils.cast(obj, ViewpointListEntity.class);
            if (result == null) {
                // A reply that is not a ViewpointListEntity ends paging with no further pages.
                onLoadMoreComplete(false);
                return;
            }
            if (result.getRecommendList() != null && !result.getRecommendList().isEmpty()) {
                if (adapter != null) {
                    // The second argument is true only when page is 0.
                    adapter.updateItems(result.getRecommendList(), page == 0);
                    adapter.notifyDataSetChanged();
                }
                // The server's hasNextPage flag decides whether further load-more calls are
                // allowed.
                onLoadMoreComplete(result.isHasNextPage());
            } else {
                onLoadMoreComplete(false);
            }
        } else if (TextUtils.equals("path_get_share_body", requestId)) {
            // A share reply of any other type only shows an error toast.
            if (obj instanceof ShareContent) {
                showShareCard((ShareContent) obj);
            } else {
                ToastUtils.showToast(R.string.error_share_get_data);
            }
        }
    }

    private void showShareCard(ShareContent shareInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated without a parent, the card is handed to the share dialog as its content view.
        View shareCard = inflate.inflate(R.layout.layout_share_card_view_1, null);
        ImageView imageView = shareCard.findViewById(R.id.img_picture);
        ImageLoader.loadImage(context, shareInfo.getImageUrl(), 0, imageView);
        // The dialog fragment is created on first use and reused for later shares.
        if (shareFragment == null) {
            shareFragment = new ShareDialogFragment2();
        }
        shareFragment.show(getChildFragmentManager(), shareInfo, shareCard, 2, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classic;
    }

    private void loadTalksFrom(int lastId) {
        // Refresh and an empty list both pass 0; load-more passes the last item's id.
        if (presenter != null && presenter instanceof ClassicProxyPresenter) {
            presenter.loadEveryDayClassics(lastId);
        }
    }
}
