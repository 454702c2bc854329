/*
 * Paged, pull-to-refresh list fragment whose RecyclerView uses a CommonAdapter wrapped by
 * LoadMoreAdapter and then HeadAndFootAdapter, with the subclass's empty view as a header.
 * createView builds that chain once and marks a refresh as pending; onInvisible attaches the
 * adapter if the list has none and runs the pending refresh. Refresh and load-more set the page
 * counter and call the subclass's loadPage, results come back through bindData, and events listed
 * in getEventNames stop the spinner and report success or failure to the adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.HeadAndFootAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.LoadMoreAdapter;

import java.util.List;

/**
 * Base ListFragment
 *
 * @param <T> T can be any classes
 */
public abstract class BaseHeadListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreAdapter.OnLoadMoreListener {

    /**
     * Kept across view recreation, so a rebuilt view reattaches the same adapter instance.
     */
    private HeadAndFootAdapter<T> headAdapter;

    /**
     * Zero-based index of the last page requested; onRefresh resets it and onLoadMore advances it.
     */
    private int page;
    private boolean pendingRefresh = false;

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(headAdapter);
            onAdapterBound();
        }
        // A refresh queued by createView or markPendingRefresh runs once here, after scrolling
        // back to the top.
        if (pendingRefresh) {
            pendingRefresh = false;
            getRecyclerView().scrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * Get Head Adapter
     *
     * @return HeadAndFootAdapter<T>
     */
    public HeadAndFootAdapter<T> getHeadAdapter() {
        return headAdapter;
    }

    /**
     * Mark Pending Refresh
     */
    protected void markPendingRefresh() {
        pendingRefresh = true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because getSwipeRefreshLayout and getRecyclerView must return views from
        // this layout.
        View view = createContentView(inflater, container, savedInstanceState);

        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
        RecyclerView recyclerView = getRecyclerView();
        // First creation builds the adapter chain without calling onAdapterBound; a rebuilt view
        // only reattaches the existing chain and calls onAdapterBound.
        if (headAdapter == null) {
            CommonAdapter<T> adapter = createAdapter();
            LoadMoreAdapter<T> loadMoreAdapter = new LoadMoreAdapter<>(adapter);
            loadMoreAdapter.setLoadMoreListener(this);
            headAdapter = new HeadAndFootAdapter<>(loadMoreAdapter);
            headAdapter.addHeaderView(getEmptyView());
            recyclerView.setAdapter(headAdapter);
        } else {
            recyclerView.setAdapter(headAdapter);
            onAdapterBound();
        }

        refreshLayout.setOnRefreshListener(this);
        onViewReady();
        // Every new view queues a refresh, so data reloads from page 0 on the next onInvisible.
        markPendingRefresh();
        return view;
    }

    @Override
    public void onRequestFinished(String eventName) {
        super.onRequestFinished(eventName);
        // Only events named by getEventNames stop the spinner; a null list means none do.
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
        getHeadAdapter().setLoadFinished(success);
    }

    @Override
    public final void onRefresh() {
        // Shows the spinner for refreshes not started by a swipe, then requests page 0.
        if (!getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
        page = 0;
        loadPage(page);
    }

    @Override
    public final void onLoadMore() {
        // Skipped while the adapter reports a load in progress; with page 2 loaded, the next call
        // requests page 3.
        if (!getHeadAdapter().isLoading()) {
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
     * @param result List<T> result
     * @param cleanData boolean
     */
    protected void bindData(List<T> result, boolean cleanData) {
        // firstPage uses the counter at bind time, so a page-0 result reaches updateData with
        // firstPage true. Load more stays enabled only for a non-empty result with cleanData true;
        // ten items with cleanData false disables it.
        boolean firstPage = page == 0;
        if (result == null || result.isEmpty()) {
            getHeadAdapter().setLoadMoreEnabled(false);
        } else {
            getHeadAdapter().setLoadMoreEnabled(cleanData);
        }
        getHeadAdapter().updateData(result, firstPage);
    }

    @Override
    public void onServerErrorToast(String eventName, String message, boolean status, boolean auth) {
        super.onServerErrorToast(eventName, message, status, auth);
        // Runs after the superclass, so even a no_login event, whose toast is suppressed, still
        // marks the load as failed when it is one of this list's events.
        if (getEventNames() != null && getEventNames().contains(eventName)) {
            loadData(false);
        }
    }

    public abstract View getEmptyView();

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
     * Base ViewReady
     */
    public void onViewReady() {
    }

    /**
     * Create Content View
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Load Page
     *
     * @param page int
     */
    public abstract void loadPage(int page);
}
