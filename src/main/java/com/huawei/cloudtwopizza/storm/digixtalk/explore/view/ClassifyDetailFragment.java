/*
 * Shows one category's videos, sorted by time in descending order, as a refreshable list that
 * pages. setTypeId clears the list and calls onRefresh, which resets pageIndex and calls
 * requestPage. onLoadMore advances pageIndex, after which requestPage sends the last shown item's
 * id as the page cursor. Results come back through onSuccess or onError tagged with the play-time
 * action; these fill the adapter, toggle the empty hint and enable or disable further loading.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ClassifyItemDetailAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter.ClassifyProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ExploreListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.ArrayUtils;
import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 类别详情
 *
 */
public class ClassifyDetailFragment extends BaseFragment<ClassifyProxyPresenter> {
    /**
     * Category to load; 0 until setTypeId runs, and any value of 0 or below blocks every request.
     */
    private long typeId;
    /**
     * At 0 the next response replaces the list; above 0 it is appended.
     */
    private int pageIndex;
    private View emptyHint;
    private ClassifyItemDetailAdapter adapter;

    private void requestPage() {
        if (typeId <= 0) {
            return;
        }

        // Page cursor: 0 asks for the first page, otherwise the id of the last loaded item is
        // used. For example, with pageIndex 2 and a last item with id 512,
        // loadPlayTimeList(typeId, 512) is called.
        int startId = 0;

        if (pageIndex > 0 && adapter != null && !ArrayUtils.isEmpty(adapter.getItems())) {
            TalkEntity last = ArrayUtils.getOrNull(adapter.getItems(), adapter.getItemCount() - 1);
            startId = last == null ? 0 : last.getId();
        }

        if (!(presenter instanceof ClassifyProxyPresenter)) {
            return;
        }

        presenter.loadPlayTimeList(typeId, startId);
    }

    @Override
    public void onRefresh() {
        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();

        // Without a category nothing is requested, so a spinner started by a swipe is stopped
        // here; otherwise it would keep spinning.
        if (typeId <= 0) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            return;
        }

        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        pageIndex = 0;

        requestPage();
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // If setTypeId has not run yet, typeId is 0 and this only clears the spinner.
        onRefresh();
    }

    @Override
    public void onFailure(String action, int resultCode, Object data, String message) {
        onError(action, null);
    }

    @Override
    public void onError(String action, Throwable cause) {
        if (StringUtils.equalsSafe(action, "action_get_type_play_time_list")) {
            onDataChanged();

            if (adapter != null) {
                // The hint appears only when no items are loaded, so a failed next-page request
                // keeps earlier items visible without it.
                ViewUtils.setVisibility(emptyHint, ArrayUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 设置列表ID
     *
     * @param typeId 类别ID
     */
    public void setTypeId(long typeId) {
        // Reselecting the current category does nothing, so its loaded pages are kept.
        if (this.typeId == typeId) {
            return;
        }

        this.typeId = typeId;

        if (adapter != null) {
            // Clears the previous category's items at once, instead of leaving them on screen
            // until the new response arrives.
            adapter.updateItems(null, true);
            adapter.notifyDataSetChanged();
        }

        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_detail;
    }

    @Override
    public void onLoadMore(boolean isFirstPage) {
        // Only later pages advance pageIndex; once it is above 0, requestPage switches from cursor
        // 0 to the last item's id.
        if (!isFirstPage) {
            ++pageIndex;
        }

        requestPage();
    }

    @Override
    public void initView() {
        emptyHint = findView(R.id.ll_hint);
    }

    @Override
    public void onSuccess(String action, Object data) {
        if (!StringUtils.equalsSafe(action, "action_get_type_play_time_list")) {
            return;
        }

        ExploreListEntity listEntity = CastUtils.cast(data, ExploreListEntity.class);
        // A response that is not an ExploreListEntity disables further loading.
        if (listEntity == null) {
            setLoadMoreEnabled(false);
            return;
        }

        if (adapter != null) {
            // 初始化页数为0,刷新,重置数据
            adapter.updateItems(listEntity.getSpeechList(), pageIndex == 0);
            adapter.notifyDataSetChanged();

            ViewUtils.setVisibility(emptyHint, ArrayUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
        }

        // More pages are allowed only when the response reports another page.
        setLoadMoreEnabled(listEntity.isHasNextPage());
    }

    @Override
    protected ClassifyProxyPresenter createPresenter() {
        return new ClassifyProxyPresenter();
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        // Created once and reused. The click listener opens the tapped video with -1L as the
        // second id and ignores positions outside the item list.
        if (adapter == null) {
            adapter = new ClassifyItemDetailAdapter(getContext());
            adapter.setOnItemClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    TalkEntity talkEntity = ArrayUtils.getOrNull(adapter.getItems(), position);
                    if (talkEntity == null) {
                        return;
                    }
                    VideoPlayActivity.startWithMedia(getContext(), talkEntity.getId(), -1L);
                }
            });
        }

        return adapter;
    }

    @Override
    protected int getLoadMoreLayoutId() {
        return R.layout.foot_view_classify_detail;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return findView(R.id.rv_list);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return findView(R.id.swipe_refresh_layout);
    }
}
