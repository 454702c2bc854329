/*
 * Shows a paged, pull-to-refresh list of ideas, titled from the "key_idea_name" argument.
 * onRefresh and onLoadMore both call requestIdeas: a refresh sends 0, and a load-more sends the id
 * of the last item in the adapter as a cursor. pageIndex is shared state. When it is zero, the
 * next response replaces the list, onStart shows a loading dialog, and a failure shows the hint
 * page. Responses tagged "path_get_idea_list" go to onIdeasLoaded, and failures are sent on to
 * onError. Tapping an item reports a click and routes to that idea's category.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.IdeaListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.IdeaProxyPresenter;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHintFragment;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.RouteManager;

public class IdeaListFragment extends BaseHintFragment<IdeaProxyPresenter> {
    /**
     * 标题.
     */
    private CommonTopTitle titleBar;

    /**
     * 下拉刷新.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * recyclerview.
     */
    private RecyclerView recyclerView;

    /**
     * 列表适配器.
     */
    private IdeaListAdapter adapter;

    /**
     * 当前分页位置.
     */
    private int pageIndex = 0;

    /**
     * A missing response or list passes an empty list with false and turns load-more off.
     * Otherwise the page is passed with pageIndex == 0, which replaces the list on the first page,
     * and load-more follows hasNextPage. The hint is decided by all items in the adapter, so an
     * empty later page does not show it while earlier items remain.
     */
    private void onIdeasLoaded(IdeaEntity ideas) {
        if (adapter == null) {
            return;
        }

        if (ideas == null || ideas.getList() == null) {
            List<IdeaListEntity> newList = new ArrayList<>(0);
            adapter.updateItems(newList, false);
            this.setLoadMoreEnabled(false);
        } else {
            adapter.updateItems(ideas.getList(), this.pageIndex == 0);
            this.setLoadMoreEnabled(ideas.isHasNextPage());
        }
        adapter.notifyDataSetChanged();

        if (adapter.getItems().isEmpty()) {
            showHint();
        } else {
            hideHint();
        }
    }

    /**
     * Does nothing before the presenter exists; ideaId is the paging cursor, 0 for the first page.
     */
    private void requestIdeas(int ideaId) {
        if (presenter != null && presenter instanceof IdeaProxyPresenter) {
            presenter.loadIdeaList(ideaId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_idea_list;
    }

    @Override
    public void onRefresh() {
        // Reset before requesting, so the response replaces the list and onStart shows the
        // loading dialog.
        this.pageIndex = 0;
        requestIdeas(0);
    }

    /**
     * pageIndex only advances when isRefresh is false. The cursor is the id of the last adapter
     * item: for items with ids 12, 9 and 5 the request uses 5; with an empty adapter it uses 0.
     */
    @Override
    public void onLoadMore(boolean isRefresh) {
        if (!isRefresh) {
            this.pageIndex++;
        }
        int lastId = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            lastId = adapter.getItems().get(adapter.getItems().size() - 1).getId();
        }
        requestIdeas(lastId);
    }

    @Override
    public void onClick(View view) {
        // The back button reports code 1 to the host; the refresh button reloads from the first
        // page.
        switch (view.getId()) {
            case R.id.ll_left:
                sendToHost(1, null);
                break;
            case R.id.tv_refresh:
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the views that handleIntent and the recycler/refresh getters read later;
     * super.initView runs first.
     */
    @Override
    public void initView() {
        super.initView();
        titleBar = (CommonTopTitle) findView(R.id.ctt_title);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.rv_idea_list);
    }

    /**
     * Reads the fragment arguments and ignores the passed bundle; a missing or empty title falls
     * back to the R.string.idea text.
     */
    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        SafeBundle bundle = new SafeBundle(getArguments());
        String title = bundle.getString("key_idea_name");

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.idea);
        }
        if (titleBar != null) {
            titleBar.setLeftTitle(title);
            titleBar.setOnClickListener(createClickListener());
        }
    }

    /**
     * Built once on first request and reused afterwards; the click listener ignores positions with
     * no item, reports the click with the item id and title, then routes to its category.
     */
    @Override
    protected RecyclerView.Adapter getAdapter2() {
        if (adapter != null) {
            return adapter;
        }

        adapter = new IdeaListAdapter(this.getContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                IdeaListEntity ideaItem = adapter.getItem(position);
                if (ideaItem == null) {
                    return;
                }
                EventTracker.reportIdeaVideoClick(ideaItem.getId(), ideaItem.getTitle(),
                        7);
                RouteManager.routeToCategory(getActivity(), ideaItem.getId());
            }
        });

        return adapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);

        if ("path_get_idea_list".equals(tag)) {
            onIdeasLoaded(CastUtils.cast(data, IdeaEntity.class));
        }
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);

        // Only a first-page failure shows the hint, so a failed load-more keeps the items already
        // shown; the refresh indicator is stopped in both cases.
        if ("path_get_idea_list".equals(tag)) {
            // 首页请求失败时展示空白提示页
            if (this.pageIndex == 0) {
                showHint();
            }

            setRefreshing(false);
        }
    }

    @Override
    public void onStart(String tag, String msg) {
        super.onStart(tag, msg);

        // Runs for every request start, but the loading dialog only appears while on the first
        // page.
        if (this.pageIndex == 0) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onFailure(String tag, int requestType, Object data, String msg) {
        super.onFailure(tag, requestType, data, msg);

        // Failures for the idea list reuse onError, so they get the same hint and refresh
        // handling.
        if ("path_get_idea_list".equals(tag)) {
            onError(tag, (Throwable) null);
        }
    }

    @Override
    protected IdeaProxyPresenter createPresenter() {
        return new IdeaProxyPresenter();
    }
}
