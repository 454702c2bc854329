/*
 * Shows the short-video album list with pull-to-refresh and load-more, and opens
 * ShortAlbumPlayActivity when an album is tapped. Each request goes through
 * ShortAlbumProxyPresenter with a cursor: 0 for the start, otherwise the id of the last loaded
 * album. Results come back through onDataLoaded and ends or failures through onRelease. The page
 * counter is set by onRefresh and onLoadMore and read by both callbacks, so they can tell the
 * first page from later ones. The views are looked up in initView, and the base class gets them
 * through createRecyclerView and createRefreshLayout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.ListFragmentContainEmptyView;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortVideoAlbumListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortAlbumProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.List;

import unnamed.DataListener;

/**
 * 短视频专辑列表页面
 */
public class ShortVideoAlbumListFragment extends ListFragmentContainEmptyView<ShortAlbumProxyPresenter>
        implements DataListener<HuaweiStory> {

    private RecyclerView recyclerView3;
    private SwipeRefreshLayout refreshLayout2;

    /**
     * Set to 0 by onRefresh and incremented by each non-refresh load-more; the callbacks treat 0
     * as the first page.
     */
    private int page;

    /**
     * Assigned only in createAdapter, so every use before that is guarded by a null check.
     */
    ShortVideoAlbumListAdapter adapter;

    /**
     * 请求专辑列表，lastId 为 0 时从头加载
     */
    private void requestList(int lastId) {
        // Skips the request when the presenter is absent.
        if (presenter != null) {
            presenter.queryAlbumList(lastId, 3);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_entry;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only reloads when the list is still empty, so returning to a list that already has data
        // does not fetch again.
        if (adapter != null && adapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new ShortVideoAlbumListAdapter(getContext());

        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                HuaweiStory album = adapter.getItem(position);
                if (album != null) {
                    ShortAlbumPlayActivity.startByAlbumId(getActivity(), album.getId());
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView createRecyclerView() {
        // Returns the field filled in initView; it is null if asked for before initView has run.
        return recyclerView3;
    }

    @Override
    protected SwipeRefreshLayout createRefreshLayout() {
        return refreshLayout2;
    }

    @Override
    public void onLoadMore(boolean isRefresh) {
        super.onLoadMore(isRefresh);
        if (!isRefresh) {
            // Incremented before the request, so the answer arriving in onDataLoaded sees page >
            // 0.
            page++;
        }
        if (adapter != null && adapter.getItemCount() > 0) {
            // The cursor is the id of the last album shown: if the last album's id is 57, this
            // calls requestList(57); an empty adapter falls back to 0.
            requestList(adapter.getItems().get(adapter.getItems().size() - 1).getId());
        } else {
            requestList(0);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting page makes onDataLoaded treat the next result as the first page.
        page = 0;
        requestList(0);
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout2 = (SwipeRefreshLayout) findView(R.id.refresh_layout3);
        recyclerView3 = (RecyclerView) findView(R.id.rc_live_list);
    }

    @Override
    public void onRelease() {
        // On the first page the empty view is shown even if the adapter holds items; with items,
        // the branch below only stops the refresh spinner.
        if (page == 0) {
            showEmptyView();
        }
        // Load-more pages and an empty adapter both end as a load-more error.
        if (page != 0 || adapter == null || adapter.getItemCount() <= 0) {
            onLoadMoreError();
        } else {
            setRefreshing(false);
        }
    }

    @Override
    protected ShortAlbumProxyPresenter createPresenter() {
        return new ShortAlbumProxyPresenter(this);
    }

    @Override
    public void onDataLoaded(List<HuaweiStory> list, boolean hasMore) {
        hideEmptyView();
        if (adapter != null) {
            // The second argument tells updateItems whether this result is the first page.
            adapter.updateItems(list, page == 0);
            adapter.notifyDataSetChanged();
        }
        // hasMore is passed on so the base list knows whether further loads are possible.
        onLoadMoreComplete(hasMore);
    }

}
