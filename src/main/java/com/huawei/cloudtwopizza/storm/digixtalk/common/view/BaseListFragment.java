/*
 * Paged, pull-to-refresh list fragment built on a LoadMoreAdapter around the subclass's
 * CommonAdapter, without a header. The adapter is created once in createView and kept across view
 * recreation; each new view marks a refresh as pending, which onInvisible or requestRefresh turns
 * into onRefresh. onRefresh and onLoadMore move the page counter and call loadPage, bindData feeds
 * results to the adapter, and events from getEventNames stop the spinner and finish the load with
 * success or failure.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.LoadMoreAdapter;

import java.util.List;

/**
 * Base ListFragment
 *
 * @param <T> T can be any classes
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {
    private LoadMoreAdapter<T> loadMoreAdapter;

    /**
     * Zero-based page counter; subclasses can read or overwrite it through getPage and setPage.
     */
    private int page;

    private boolean pendingRefresh = false;

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(loadMoreAdapter);
            onAdapterBound();
        }
        // Runs a queued refresh once, after scrolling to the top.
        if (pendingRefresh) {
            pendingRefresh = false;
            getRecyclerView().scrollToPosition(0);
            onRefresh();
        }
    }

    public LoadMoreAdapter<T> getLoadMoreAdapter() {
        return loadMoreAdapter;
    }

    protected int getPage() {
        return page;
    }

    protected void markPendingRefresh() {
        pendingRefresh = true;
    }

    /**
     * requestRefresh
     */
    public void requestRefresh() {
        // When the inherited isReady is false the refresh is only queued and runs at the next
        // onInvisible.
        if (isReady()) {
            onRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);

        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
        RecyclerView recyclerView = getRecyclerView();
        // On first creation the adapter is attached before its load-more listener is set and
        // onAdapterBound is not called; a rebuilt view reattaches the kept adapter and calls
        // onAdapterBound.
        if (loadMoreAdapter == null) {
            CommonAdapter<T> adapter = createAdapter();
            loadMoreAdapter = new LoadMoreAdapter<>(adapter);
            recyclerView.setAdapter(loadMoreAdapter);
            loadMoreAdapter.setLoadMoreListener(this);
        } else {
            recyclerView.setAdapter(loadMoreAdapter);
            onAdapterBound();
        }

        refreshLayout.setOnRefreshListener(this);
        onViewReady();
        // Every new view queues a refresh for the next onInvisible.
        markPendingRefresh();
        return view;
    }

    @Override
    public void onRequestFinished(String eventName) {
        super.onRequestFinished(eventName);
        // Only this list's events stop the spinner; a null event list means none do.
        if (getEventNames() != null && getEventNames().contains(eventName)) {
            if (getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    /**
     * Load Data
     *
     * @param success boolean
     */
    public void loadData(boolean success) {
        getLoadMoreAdapter().finishLoadMore(success);
    }

    protected void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        if (!getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
        page = 0;
        loadPage(page);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load-more is in progress; otherwise page 1 becomes page 2 before
        // loadPage runs.
        if (!getLoadMoreAdapter().isLoadingMore()) {
            page = page + 1;
            loadPage(page);
        }
    }

    @Override
    public void onSuccess(String eventName, Object object) {
        if (getEventNames() != null && getEventNames().contains(eventName)) {
            loadData(true);
        }
    }

    /**
     * Bind Data
     *
     * @param results List<T> list
     * @param cleanData boolean
     */
    protected void bindData(List<T> results, boolean cleanData) {
        // firstPage is read from the current counter, so a refresh result at page 0 is passed as
        // the first page. A null or empty result ends load-more; otherwise hasMore follows
        // cleanData.
        boolean firstPage = page == 0;
        if (results == null || results.isEmpty()) {
            getLoadMoreAdapter().setHasMore(false);
        } else {
            getLoadMoreAdapter().setHasMore(cleanData);
        }
        getLoadMoreAdapter().updateData(results, firstPage);
        // onAdapterBound runs after every bind as well as on reattachment.
        onAdapterBound();
    }

    @Override
    public void onServerErrorToast(String eventName, String message, boolean status, boolean auth) {
        super.onServerErrorToast(eventName, message, status, auth);
        // Called after the superclass, so the load finishes as failed even for a suppressed
        // no_login error on one of these events.
        if (getEventNames() != null && getEventNames().contains(eventName)) {
            loadData(false);
        }
    }

    /**
     * RecyclerView
     *
     * @return RecyclerView
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * SwipeRefreshLayout
     *
     * @return SwipeRefreshLayout
     */
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract List<String> getEventNames();

    /**
     * OnAdapterBound
     */
    public abstract void onAdapterBound();

    /**
     * Create Adapter
     *
     * @return CommonAdapter<T>
     */
    public abstract CommonAdapter<T> createAdapter();

    /**
     * ViewReady
     */
    public void onViewReady() {
    }

    /**
     * CreateContentView
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * loadPage
     *
     * @param page int
     */
    public abstract void loadPage(int page);
}
