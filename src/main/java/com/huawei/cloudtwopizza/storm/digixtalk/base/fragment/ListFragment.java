package com.huawei.cloudtwopizza.storm.digixtalk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.adapter.LoadMoreAdapter;

/**
 * List fragment
 *
 * @param <T> presenter class
 */
public abstract class ListFragment<T extends ProxyPresenter>
        extends BasePresenterFragment<T>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadMoreListener
{
    /**
     * List recycler view
     */
    private RecyclerView recyclerView;

    /**
     * Load more adapter
     */
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Swipe refresh layout
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Create the swipe refresh layout
     *
     * @return the swipe refresh layout
     */
    protected abstract SwipeRefreshLayout createRefreshLayout();

    /**
     * Create recycler view
     *
     * @return the recycler view
     */
    protected abstract RecyclerView createRecyclerView();

    /**
     * Create adapter
     *
     * @return the adapter
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * For initial data when refresh
     */
    @Override
    public void onRefresh()
    {
    }

    /**
     * For initial data when load more
     *
     * @param refresh is add more data
     */
    @Override
    public void onLoadMore(boolean refresh)
    {
    }

    /**
     * Initialize recycler view
     */
    private void initRecyclerView()
    {
        // A null refresh layout is allowed. Loads then start only from onViewCreated or subclass
        // code.
        refreshLayout = createRefreshLayout();
        if (refreshLayout != null)
        {
            refreshLayout.setOnRefreshListener(this);
        }

        recyclerView = createRecyclerView();
        // Without a recycler view no load-more adapter is built here, and the load state methods
        // skip a null adapter.
        if (recyclerView == null)
        {
            return;
        }
        // A layout manager set in XML is kept. A vertical linear one is only the fallback.
        if (recyclerView.getLayoutManager() == null)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        loadMoreAdapter = new LoadMoreAdapter();
        loadMoreAdapter.setLoadMoreListener(this);

        // The subclass adapter is wrapped before the wrapper is attached, so the first layout pass
        // already sees its items.
        loadMoreAdapter.setWrappedAdapter(createAdapter());
        recyclerView.setAdapter(loadMoreAdapter);
    }

    /**
     * Load data failed
     */
    protected void onLoadMoreError()
    {
        if (loadMoreAdapter != null)
        {
            loadMoreAdapter.setLoadState(3);
        }
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Load data completed
     *
     * @param hasMore if has more pages
     */
    protected void onLoadMoreComplete(boolean hasMore)
    {
        // The refresh spinner stops even when there is no load-more adapter.
        if (refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
        }
        if (loadMoreAdapter == null)
        {
            return;
        }
        if (hasMore)
        {
            loadMoreAdapter.setLoadState(5);
        }
        else
        {
            loadMoreAdapter.setLoadState(4);
        }
    }

    /**
     * Set refreshing
     *
     * @param refreshing if refreshing
     */
    protected void setRefreshing(boolean refreshing)
    {
        if (refreshLayout == null)
        {
            return;
        }
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so initView and initData have already run and the create
        // methods may use views found there.
        initRecyclerView();
        // The first load starts on every view creation, including when the view is recreated.
        onRefresh();
    }
}
