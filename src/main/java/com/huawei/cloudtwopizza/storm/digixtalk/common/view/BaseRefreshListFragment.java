/*
 * Drives a paged list with pull-to-refresh and load-more. The subclass supplies the swipe layout,
 * the RecyclerView, the item adapter and the requestPage call; this class wraps the item adapter
 * in a LoadMoreAdapter and tracks the page number. A refresh resets the page to 0 and requests it,
 * and load-more requests the next page. Presenter callbacks whose key is in getEventKeys stop the
 * spinner and end load-more with success or failure. Results come back through showData, and the
 * pending-refresh flag set in handleIntent makes the next initData reload from page 0.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.LoadMoreAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.MvpFragment;

/**
 * 基础刷新类
 */
public abstract class BaseRefreshListFragment<T, P extends ProxyPresenter> extends MvpFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {
    /**
     * Zero-based index of the last requested page; showData reads it to tell a first page from an
     * appended one.
     */
    private int page;
    /**
     * Created once and kept, so a recreated view reattaches the same adapter and its items instead
     * of building new ones.
     */
    private LoadMoreAdapter<T> adapter;

    /**
     * A refresh that is wanted but not yet run; initData consumes and clears it.
     */
    private boolean pendingRefresh = false;

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        RecyclerView recyclerView = getRecyclerView();
        // The first call wraps a fresh item adapter. Later calls only reattach the kept adapter
        // and call onDataChanged so the subclass can react to the items it already holds.
        if (adapter == null) {
            CommonAdapter<T> mAdapter = createAdapter();
            adapter = new LoadMoreAdapter<>(mAdapter);
            recyclerView.setAdapter(adapter);
            adapter.setLoadMoreListener(this);
        } else {
            recyclerView.setAdapter(adapter);
            onDataChanged();
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        onAdapterReady();
        // Every handleIntent queues a refresh, so the following initData reloads from page 0.
        markPendingRefresh();
    }

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract RecyclerView getRecyclerView();

    public abstract List<String> getEventKeys();

    public abstract CommonAdapter<T> createAdapter();

    public void onAdapterReady() {
    }

    @Override
    public void onSuccess(String key, Object responseData) {
        super.onSuccess(key, responseData);
        updateForKey(key, true);
    }

    @Override
    public void onFailure(String key, int responseCode, Object errorPacket, String message) {
        super.onFailure(key, responseCode, errorPacket, message);
        updateForKey(key, false);
    }

    @Override
    public void onError(String key, Throwable ex) {
        super.onError(key, ex);
        updateForKey(key, false);
    }

    /**
     * Keys not listed by getEventKeys, or a null list, leave the list state alone, so responses to
     * other requests from the same presenter are ignored.
     */
    private void updateForKey(String key, boolean fetchSuccess) {
        if (getEventKeys() == null || !getEventKeys().contains(key)) {
            return;
        }
        setLoadMoreEnabled(fetchSuccess);
        if (getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }

    }

    public void setLoadMoreEnabled(boolean success) {
        getAdapter().finishLoadMore(success);
    }

    public abstract void requestPage(int page);

    /**
     * Refreshes at once if the fragment is loaded; otherwise it defers the refresh to the next
     * initData.
     */
    public void refreshWhenVisible() {
        if (isLoaded()) {
            onRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    protected void markPendingRefresh() {
        this.pendingRefresh = true;
    }

    @Override
    public void onRefresh() {
        // Shows the spinner for refreshes started from code as well; the guard skips this when a
        // user swipe already turned it on.
        if (!getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
        // Resetting to 0 makes showData treat the coming response as the first page.
        page = 0;
        requestPage(page);
    }

    @Override
    public void onLoadMore() {
        // Ignores the call while a load is in flight, so the page is not advanced twice for one
        // request. For example, with page 2 pending, repeated scroll triggers do not request page
        // 3.
        if (!getAdapter().isLoadingMore()) {
            page++;
            requestPage(page);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view is desaturated to 0 only when both the filter and shouldAdjustPadding are
        // on.
        if (ImageFilterUtil.isFilterEnabled() && shouldAdjustPadding()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }
        return view;
    }


    /**
     * Null or empty data turns load-more off whatever hasMore says. For example, page 3 returning
     * [] with hasMore true still calls setHasMore(false). isFirstPage is true only when page is 0.
     */
    protected void showData(List<T> data, boolean hasMore) {
        boolean isFirstPage = page == 0;
        if (data != null && !data.isEmpty()) {
            getAdapter().setHasMore(hasMore);
        } else {
            getAdapter().setHasMore(false);
        }
        getAdapter().updateData(data, isFirstPage);
        onDataChanged();
    }

    public abstract void onDataChanged();

    public LoadMoreAdapter<T> getAdapter() {
        return adapter;
    }

    protected int getPage() {
        return page;
    }

    /**
     * Changing the page moves the base for the next onLoadMore (page + 1) and changes showData's
     * first-page test.
     */
    protected void setPage(int page) {
        this.page = page;
    }

    @Override
    public void initData() {
        super.initData();
        // Reattaches the adapter when the RecyclerView has none.
        if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(adapter);
            onDataChanged();
        }

        // The flag is cleared before refreshing so the refresh runs once. Scrolling to the top
        // keeps the reloaded first page in view.
        if (pendingRefresh) {
            pendingRefresh = false;
            getRecyclerView().scrollToPosition(0);
            onRefresh();
        }
    }
}
