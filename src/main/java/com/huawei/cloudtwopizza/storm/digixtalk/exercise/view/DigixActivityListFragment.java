/*
 * Shows a paged list of activities fetched through FeaturedProxyPresenter, with pull-to-refresh
 * and load-more reaching it through onRefresh and onLoadMore. Both paths go through requestData,
 * which asks either for the first page or for the page after the id of the last item held. Results
 * come back through onSuccess, which fills the adapter and turns load-more on or off from the
 * response. onFailure and onError show a hint layout instead. The time since handleIntent is
 * reported when the fragment is hidden, and tapping an item reports the click and routes to the
 * exercise.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.DigixActivityListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixActivityRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.FeaturedProxyPresenter;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.RouteManager;

public class DigixActivityListFragment extends BaseFragment<FeaturedProxyPresenter> {
    private DigixActivityListAdapter listAdapter;
    private RecyclerView recyclerView;
    private LinearLayout hintLayout;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    private long startTime;

    private void requestData() {
        // Requests are skipped until the presenter, the root view and the adapter all exist; the
        // adapter is only created in initView.
        if (!(presenter instanceof FeaturedProxyPresenter) || !hasRootView()
                || listAdapter == null) {
            return;
        }
        // Id 0 asks for the first page; otherwise the last loaded item's id is the cursor, so with
        // 20 items loaded the request carries the id of the item at index 19.
        if (pageIndex == 0 || listAdapter.getItems().size() <= 0) {
            presenter.getActivity(0);
        } else {
            ExerciseEntity item = listAdapter.getItem(listAdapter
                    .getItems().size() - 1);
            presenter.getActivity(item.getId());
        }
    }

    @Override
    public void onFailure(String action, int code, Object handle, String msg) {
        // Failures of the activity request are passed to onError so both paths show the same hint;
        // other actions keep the base handling.
        if ("action_get_activity".equals(action)) {
            onError(action, null);
        } else {
            super.onFailure(action, code, handle, msg);
        }
    }

    @Override
    public void onError(String action, Throwable exception) {
        if ("action_get_activity".equals(action)) {
            if (hintLayout != null) {
                hintLayout.setVisibility(View.VISIBLE);
            }
            onDataChanged();
        } else {
            super.onError(action, exception);
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // Start time for the duration reported in onHidden.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digix_scene_layout;
    }

    @Override
    public void onLoadMore(boolean isPullDown) {
        // Only a pull-up load counts as a further page; a pull-down keeps pageIndex, so at
        // pageIndex 0 it fetches the first page again.
        if (isPullDown == false) {
            pageIndex++;
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex makes requestData send id 0 and makes onSuccess pass true as the
        // first-page flag.
        pageIndex = 0;
        requestData();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_digix_scene);
        hintLayout = (LinearLayout) findView(R.id.ll_hint);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sf_refresh);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        setupAdapter();
    }

    @Override
    public void onSuccess(String action, Object handle) {
        super.onSuccess(action, handle);
        if ("action_get_activity".equals(action)) {
            if (hintLayout != null) {
                hintLayout.setVisibility(View.GONE);
            }
            DigixActivityRspEntity entity = CastUtils.cast(handle, DigixActivityRspEntity.class);
            if (listAdapter == null || entity == null) {
                return;
            }
            List<ExerciseEntity> data = entity.getActivityList();
            // The flag is true only while pageIndex is 0, which lets the adapter tell a first page
            // from a following one.
            listAdapter.updateItems(data, pageIndex == 0);
            listAdapter.notifyDataSetChanged();
            // Load-more stays enabled only while the response reports another page.
            setLoadMoreEnabled(entity.isHasNextPage());
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // startTime is set only in handleIntent, so each report measures from that point; a zero
        // duration is not reported.
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (0 < duration) {
            EventTracker.reportSceneList("DIGIX\u73b0\u573a", duration);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // An empty list is reloaded from the first page whenever the fragment is shown.
        if (listAdapter != null && listAdapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    @Override
    protected FeaturedProxyPresenter createPresenter() {
        return new FeaturedProxyPresenter();
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return listAdapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    private void setupAdapter() {
        listAdapter = new DigixActivityListAdapter(getContext());
        listAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions outside the adapter range, such as -1, are dropped before getItem is
                // called.
                if (position < 0 || position >= listAdapter.getItemCount()) {
                    return;
                }
                ExerciseEntity item = listAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                EventTracker.reportMarketingClick(item);
                RouteManager.routeExercise(getActivity(), item);
            }
        });
    }
}
