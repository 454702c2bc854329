/*
 * Base for pull-to-refresh lists that load data page by page. Each pass of handleIntent sets the
 * wrapped adapter on the RecyclerView and starts a refresh; only the first pass creates the
 * subclass adapter and wraps it in LoadMoreAdapter. A refresh reloads page 0 and load-more
 * requests the next page. Network callbacks whose request id is in getIdList stop the refresh
 * spinner and finish load-more.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.LoadMoreAdapter;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

import unnamed.StatusBarUtils;

public abstract class BaseListActivity<T, P extends ProxyPresenter> extends NetMonitorActivity<P>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {
    private LoadMoreAdapter<T> adapterWrapper;

    /**
     * Zero-based page index: onRefresh resets it to 0 and onLoadMore increments it.
     */
    private int page;

    protected int getPage() {
        return page;
    }

    protected void setPageIndex(int page) {
        this.page = page;
    }

    @Override
    public void initView() {
        StatusBarUtils.setLightBarStyle(this);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        RecyclerView recyclerView = getRecyclerView();
        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        CommonAdapter<T> adapter = null;
        // On a later intent the existing wrapper and its data are reattached, and subclasses are
        // told through onDataUpdated.
        if (adapterWrapper == null) {
            adapter = createAdapter();
            adapterWrapper = new LoadMoreAdapter<>(adapter);
            adapterWrapper.setLoadMoreListener(this);
            recyclerView.setAdapter(adapterWrapper);
        } else {
            recyclerView.setAdapter(adapterWrapper);
            onDataUpdated();
        }

        refreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    public abstract CommonAdapter<T> createAdapter();

    public abstract SwipeRefreshLayout getRefreshLayout();

    public abstract List<String> getIdList();

    private void handleResult(String reqId, boolean success) {
        // Results for request ids outside getIdList are ignored, so unrelated requests do not end
        // the spinner.
        if (null != getIdList() && getIdList().contains(reqId)) {
            if (getRefreshLayout().isRefreshing()) {
                getRefreshLayout().setRefreshing(false);
            }
            getAdapterWrapper().finishLoadMore(success);
        }
    }

    @Override
    public void onError(String reqId, Throwable throwable) {
        super.onError(reqId, throwable);
        handleResult(reqId, false);
    }

    @Override
    public void onFailure(String reqId, int code, Object data, String msg) {
        super.onFailure(reqId, code, data, msg);
        handleResult(reqId, false);
    }

    @Override
    public void onSuccess(String reqId, Object data) {
        handleResult(reqId, true);
    }

    @Override
    public final void onRefresh() {
        if (!getRefreshLayout().isRefreshing()) {
            getRefreshLayout().setRefreshing(true);
        }

        page = 0;
        loadPage(page);
    }

    @Override
    public final void onLoadMore() {
        // While a load is in progress the page is not advanced, so repeated triggers do not skip
        // pages.
        if (!getAdapterWrapper().isLoadingMore()) {
            page++;
            loadPage(page);
        }
    }

    protected void setData(List<T> list, boolean isEndOfList) {
        // Compared before the update, so page 0 tells updateData this is the first page.
        boolean firstPage = page == 0;
        // A null or empty page turns further loading off, whatever isEndOfList says.
        if (list == null || list.isEmpty()) {
            getAdapterWrapper().setHasMore(false);
        } else {
            getAdapterWrapper().setHasMore(isEndOfList);
        }
        getAdapterWrapper().updateData(list, firstPage);
        onDataUpdated();
    }

    public abstract RecyclerView getRecyclerView();

    public abstract void loadPage(int page);

    public abstract void onDataUpdated();

    public LoadMoreAdapter<T> getAdapterWrapper() {
        return adapterWrapper;
    }
}
