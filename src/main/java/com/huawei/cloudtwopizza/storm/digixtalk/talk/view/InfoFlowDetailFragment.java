/*
 * Shows one year's info-flow entries in a paged, pull-to-refresh list, with an inline panel for
 * empty and error states. newInstance stores the year in the arguments, onCreate reads it back,
 * and requestData asks the presenter for that year with the cursor from lastItemId. A pageIndex of
 * zero means first page: the cursor is 0 and the response replaces the list, while higher values
 * append. onSuccess for "info_flow_detail_by_year" sets load-more and hands the entries to
 * showFlows. Every failure ends in onError, which shows the panel with a retry button only when
 * nothing is listed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.InfoFlowDetailAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowResEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.InfoFlowProxypresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.RouteManager;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class InfoFlowDetailFragment extends BaseFragment<InfoFlowProxypresenter> {
    private InfoFlowDetailAdapter adapter;
    /**
     * Zero for the first page; raised by onLoadMore and reset by onRefresh.
     */
    private int pageIndex;
    private String year;

    public static InfoFlowDetailFragment newInstance(String year) {
        InfoFlowDetailFragment fragment = new InfoFlowDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestData() {
        if (presenter != null && presenter instanceof InfoFlowProxypresenter) {
            presenter.loadInfoFlowByYear(year,
                    lastItemId());
        }
    }

    /**
     * Returns 0 on the first page even if the adapter still holds items, so a refresh starts again
     * from the top. Otherwise it returns the last item's id, for example 17 for ids 30, 21 and 17
     * on page 2, or 0 when the list is empty.
     */
    private long lastItemId() {
        long lastItemId = 0;
        if (adapter != null && pageIndex != 0) {
            InfoFlowEntity lastItem = ArrayUtils.getOrNull(adapter.getItems(),
                    adapter.getItemCount() - 1);
            if (lastItem != null) {
                lastItemId = lastItem.getId();
            }
        }
        return lastItemId;
    }

    /**
     * flows is null when the response could not be cast. If the adapter is empty after the update,
     * the panel is made visible with the empty icon and text, and hintView is moved to the refresh
     * button; the final call then hides that button. If items exist, the final call hides the
     * whole panel instead.
     */
    private void showFlows(List<InfoFlowEntity> flows) {
        if (adapter == null) {
            return;
        }
        adapter.updateItems(flows, pageIndex == 0);
        adapter.notifyDataSetChanged();
        View hintView = findView(R.id.cl_error);
        if (ArrayUtils.isEmpty(adapter.getItems())) {
            ViewUtils.setVisibility(hintView, View.VISIBLE);
            ViewUtils.setImageResource((ImageView) findView(R.id.iv_error_icon), R.drawable.my_empty_news);
            ViewUtils.setText((TextView) findView(R.id.tv_error_detail), R.string.content_empty);
            hintView = findView(R.id.tv_error_refresh);
        }
        ViewUtils.setVisibility(hintView, View.GONE);
    }

    private void openItem(int position) {
        if (adapter == null) {
            return;
        }
        InfoFlowEntity item = ArrayUtils.getOrNull(adapter.getItems(), position);
        if (item == null) {
            return;
        }
        EventTracker.reportInfoFlowClick(item);
        RouteManager.routeAction(getActivity(), item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_flow_detail;
    }

    @Override
    public void onRefresh() {
        this.pageIndex = 0;
        requestData();
    }

    /**
     * isRefresh true re-requests without moving to the next page, so the cursor stays the same.
     */
    @Override
    public void onLoadMore(boolean isRefresh) {
        if (!isRefresh) {
            pageIndex++;
        }
        requestData();
    }

    @Override
    public void initView() {
        // Only adds spacing between list items, using the dp_8 and dp_24 dimensions.
        ViewUtils.addItemDecoration(getRecyclerView(),
                new DefaultItemDecoration(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_8),
                        ResourceUtils.getDimensionPixelSize2(R.dimen.dp_24), 0));
    }


    /**
     * Retry keeps the current pageIndex, so it repeats the request that failed rather than
     * resetting to the first page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_refresh:
                requestData();
                break;
            default:
                break;
        }
    }

    /**
     * Load-more stays on only when this page has entries and the server reports another page; an
     * uncastable response turns it off and shows null flows.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        if (StringUtils.equalsSafe(tag, "info_flow_detail_by_year")) {
            List<InfoFlowEntity> flows = null;
            InfoFlowResEntity resEntity = CastUtils.cast(data, InfoFlowResEntity.class);
            if (resEntity == null) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(!ArrayUtils.isEmpty(resEntity.getFlows()) && resEntity.isHasNextPage());
                flows = resEntity.getFlows();
            }
            showFlows(flows);
        }
    }

    /**
     * Every failure, whatever its tag, is sent to onError.
     */
    @Override
    public void onFailure(String tag, int requestType, Object data, String msg) {
        onError(tag, (Throwable) null);
    }

    /**
     * Always stops the refresh indicator. The error panel and its retry button appear only when no
     * items are shown, so a failed load-more keeps the list visible; the icon and text depend on
     * whether the network is available.
     */
    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        setRefreshing(false);
        if (adapter == null || ArrayUtils.isEmpty(adapter.getItems())) {
            ViewUtils.setVisibility(findView(R.id.cl_error), View.VISIBLE);
            ViewUtils.setVisibility(findView(R.id.tv_error_refresh), View.VISIBLE);
            ViewUtils.setOnClickListener(findView(R.id.tv_error_refresh), createClickListener());
            if (NetworkUtil.isNetworkAvailable()) {
                ViewUtils.setImageResource((ImageView) findView(R.id.iv_error_icon),
                        R.drawable.server_gap_white_bg);
                ViewUtils.setText((TextView) findView(R.id.tv_error_detail),
                        R.string.get_video_info_error);
            } else {
                ViewUtils.setImageResource((ImageView) findView(R.id.iv_error_icon),
                        R.drawable.explore_empty);
                ViewUtils.setText((TextView) findView(R.id.tv_error_detail),
                        R.string.refresh_with_network_error);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The year saved by newInstance is read here and reused by every later requestData call.
        year = new SafeBundle(getArguments()).getString("year");
    }

    /**
     * Only turns on the refresh indicator; this method sends no request itself.
     */
    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected InfoFlowProxypresenter createPresenter() {
        return new InfoFlowProxypresenter();
    }

    @Override
    protected int getLoadMoreLayoutId() {
        return R.layout.adapter_load_more_foot_without_complete_no_more_layout;
    }

    /**
     * Created once and reused; a tap opens the item at that position, and openItem skips positions
     * with no item.
     */
    @Override
    protected RecyclerView.Adapter getAdapter2() {
        if (adapter == null) {
            adapter = new InfoFlowDetailAdapter(getContext());
            adapter.setOnItemClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    openItem(position);
                }
            });
        }
        return adapter;
    }

    /**
     * Looked up on each call rather than cached in a field.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }
}
