/*
 * Shows a paged list of filming albums from FeaturedProxyPresenter, using the same refresh and
 * load-more scheme as the activity list: onRefresh and onLoadMore feed requestData, and onSuccess
 * fills the adapter. Tapping an item stores the item and its position, then opens
 * VideoPlayActivity for a result with request code 1. onActivityResult reads the returned play
 * count and updates that row in place. The viewing timer restarts each time the fragment is shown,
 * and hiding the fragment reports the elapsed time.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.DigixFilmingListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixFilmingRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.FeaturedProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.LogManager;

public class DigixFilmingListFragment extends BaseFragment<FeaturedProxyPresenter> {
    private DigixFilmingListAdapter listAdapter;
    private RecyclerView recyclerView;
    private LinearLayout hintLayout;
    private SwipeRefreshLayout refreshLayout;
    private int pageIndex;
    /**
     * The show opened most recently, kept so that the play count returned by the player can be
     * written back to it; selectedPosition is its adapter position, used to refresh that row.
     */
    private DigixShowEntity selectedShow;
    private int selectedPosition;
    private long startTime;

    private void requestData() {
        // No request goes out until the presenter, the root view and the adapter all exist.
        if (!(presenter instanceof FeaturedProxyPresenter) || !hasRootView()
                || listAdapter == null) {
            return;
        }
        // Id 0 means the first page; otherwise the id of the last loaded show is the cursor for
        // the next page.
        if (pageIndex == 0 || listAdapter.getItems().size() <= 0) {
            presenter.getFilming(0);
        } else {
            DigixShowEntity item = listAdapter.getItem(listAdapter
                    .getItems().size() - 1);
            presenter.getFilming(item.getId());
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        requestData();
    }

    @Override
    public void onFailure(String action, int code, Object handle, String msg) {
        // Failures of the filming request reuse onError so both paths show the hint; other actions
        // go to the base class.
        if ("action_get_filming".equals(action)) {
            onError(action, null);
        } else {
            super.onFailure(action, code, handle, msg);
        }
    }

    @Override
    public void onError(String action, Throwable exception) {
        if ("action_get_filming".equals(action)) {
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
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digix_filming_layout;
    }


    @Override
    public void onLoadMore(boolean isPullDown) {
        // Only pull-up loads advance pageIndex; a pull-down at pageIndex 0 fetches the first page
        // again.
        if (isPullDown == false) {
            pageIndex++;
        }
        requestData();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_digix_filming);
        hintLayout = (LinearLayout) findView(R.id.ll_hint);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sf_refresh);
        setupAdapter();
    }

    @Override
    public void onSuccess(String action, Object handle) {
        if ("action_get_filming".equals(action)) {
            if (hintLayout != null) {
                hintLayout.setVisibility(View.GONE);
            }
            DigixFilmingRspEntity entity = CastUtils.cast(handle, DigixFilmingRspEntity.class);
            if (listAdapter == null || entity == null) {
                return;
            }
            List<DigixShowEntity> data = entity.getAlbumList();
            // The flag is true only for the first page, so the adapter can tell a fresh list from
            // a following page.
            listAdapter.updateItems(data, pageIndex == 0);
            listAdapter.notifyDataSetChanged();
            // Load-more stays on only while the response says more pages exist.
            setLoadMoreEnabled(entity.isHasNextPage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the play request started with code 1 are handled, and only when a show
        // was selected and the adapter exists.
        if (requestCode != 1 || selectedShow == null || listAdapter == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(data);
        String count = intent.getStringExtra("playCount");
        try {
            // A returned "42" sets the count to 42. A missing extra gives null, which parseInt
            // also rejects with NumberFormatException, so the count stays unchanged and a warning
            // is logged.
            int playCount = Integer.parseInt(count);
            selectedShow.setPlayCount(playCount);
            listAdapter.notifyItemChanged(selectedPosition);
            // getAdapter2 returns this same adapter, so the single-row update is followed by a
            // full rebind.
            getAdapter2().notifyDataSetChanged();
        } catch (NumberFormatException nef) {
            LogManager.warn("DigixFilmingFragment", "onActivityResult nef");
        }
    }

    @Override
    protected void onHidden() {
        long duration = SystemClock.elapsedRealtime()-startTime;
        // A zero elapsed time is not reported.
        if (0 < duration) {
            EventTracker.reportFilmingList("\u82b1\u7d6e\u89c6\u9891", duration);
        }
    }

    @Override
    protected void onVisible() {
        // Restarts the timer on showing, so the next hidden report measures time since the
        // fragment was shown.
        startTime = SystemClock.elapsedRealtime();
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
        listAdapter = new DigixFilmingListAdapter(getContext());
        listAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Out-of-range positions are ignored before any state changes, so selectedShow
                // keeps the previous show.
                if (position < 0 || position >= listAdapter.getItemCount()) {
                    return;
                }
                selectedShow = listAdapter.getItem(position);
                selectedPosition = position;
                EventTracker.reportTidbitsClick(selectedShow);
                VideoPlayActivity.setRouteFlag(10);
                Intent intent = VideoPlayActivity.buildPlayIntent(getContext(), selectedShow.getId(), -1);
                // The activity is started from the fragment, so its result returns to this
                // fragment's onActivityResult with code 1.
                DigixFilmingListFragment.this.startActivityForResult(intent, 1);
            }
        });
    }
}
