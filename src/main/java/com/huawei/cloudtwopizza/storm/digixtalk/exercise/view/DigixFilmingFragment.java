/*
 * Shows a paged, pull-to-refresh list of show entries fetched through FeaturedProxyPresenter, and
 * reports how long the fragment stays visible. Refresh and load-more both set pageIndex and then
 * call requestPage, which asks the presenter for the page after the last listed item's id.
 * onSuccess then fills the adapter, while onFailure and onError reveal the hint layout. initView
 * must run before the list callbacks, because the create* methods and requestPage rely on the
 * views and adapter it builds. startTime is shared by initData, onVisible and onInvisible.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.fragment.ListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.DigixFilmingListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixFilmingRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.FeaturedProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

public class DigixFilmingFragment extends ListFragment<FeaturedProxyPresenter> {

    private RecyclerView filmRecyclerView;

    private LinearLayout hintLayout;

    private SwipeRefreshLayout refreshLayout3;

    DigixFilmingListAdapter adapter;

    /**
     * None of the methods here assign selectedShow or selectedPosition; onActivityResult reads
     * them to update the play count of the item that was opened.
     */
    DigixShowEntity selectedShow;

    int selectedPosition;

    /**
     * Elapsed-realtime timestamp in milliseconds, set on initData and on each onVisible, and
     * subtracted from the current time in onInvisible.
     */
    private long startTime;

    /**
     * 0 means the first page; onLoadMore raises it, and onSuccess uses it to choose the first-page
     * or later-page adapter update.
     */
    private int pageIndex;

    @Override
    protected void onInvisible() {
        // elapsedRealtime is monotonic, so clock changes do not affect the difference; for
        // example, visible at 10000 ms and hidden at 25000 ms reports 15000, and a zero or
        // negative duration is not reported.
        long currentElapsedTime = SystemClock.elapsedRealtime();
        long duration = currentElapsedTime - startTime;
        if (duration > 0) {
            AnalyticsReporter.reportVideoDuration("花絮视频", duration);
        }
    }

    @Override
    protected void onVisible() {
        startTime = SystemClock.elapsedRealtime();
        // Only an empty list triggers a fetch when the fragment is shown, so returning to it keeps
        // the pages already loaded; adapter is null before initView.
        if (adapter != null && adapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    private void requestPage() {
        if (!(presenter instanceof FeaturedProxyPresenter) || !hasRootView()) {
            return;
        }

        CommonAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        // Paging uses the last item's id as a cursor: page 0 asks with id 0, and later pages pass
        // the id of the last listed item, so a last id of 57 requests getFilming(57); an empty
        // adapter on a later page falls back to 0.
        if (pageIndex == 0) {
            presenter.getFilming(0);
        } else {
            if (adapter.getItems().size() > 0) {
                DigixShowEntity entity = (DigixShowEntity) adapter.getItem(adapter.getItems().size() - 1);
                presenter.getFilming(entity.getId());
            } else {
                presenter.getFilming(0);
            }
        }
    }

    @Override
    protected RecyclerView createRecyclerView() {
        return filmRecyclerView;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    protected SwipeRefreshLayout createRefreshLayout() {
        return refreshLayout3;
    }

    @Override
    public void onLoadMore(boolean isReFresh) {
        // A refresh call re-requests the current pageIndex; otherwise, for example, pageIndex 2
        // becomes 3 before the request.
        if (!isReFresh) {
            pageIndex += 1;
        }
        requestPage();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes requestPage fetch from id 0 and makes onSuccess pass true to
        // updateItems.
        pageIndex = 0;
        requestPage();
    }

    public String initRecyclerView() {
        return "";
    }

    @Override
    public void initView() {
        filmRecyclerView = (RecyclerView) findView(R.id.rc_filming);
        hintLayout = (LinearLayout) findView(R.id.ll_hint);
        refreshLayout3 = (SwipeRefreshLayout) findView(R.id.sf_refresh);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new DigixFilmingListAdapter(getContext());
        adapter.setOnItemClickListener(new FilmingItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a remembered selection and a built adapter is handled; the play
        // count comes back as a string extra.
        if (requestCode != 1 || selectedShow == null || adapter == null) {
            return;
        }

        String playCountStr = data.getStringExtra("playCount");
        try {
            // A missing or non-numeric extra throws NumberFormatException, which is logged and
            // leaves the item unchanged.
            int playCount = Integer.parseInt(playCountStr);
            selectedShow.setPlayCount(playCount);
            adapter.notifyItemChanged(selectedPosition);
            createAdapter().notifyDataSetChanged();
        } catch (NumberFormatException e) {
            Logger2.getInstance().info("DigixFilmingFragment", "onActivityResult nef");
        }
    }

    @Override
    public void onSuccess(String operation, Object result) {
        if ("action_get_filming".equals(operation)) {
            if (hintLayout != null) {
                hintLayout.setVisibility(View.GONE);
            }

            DigixFilmingRspEntity rspEntity = JsonParser.getInstance().parse(result, DigixFilmingRspEntity.class);
            if (adapter != null && rspEntity != null) {
                // The second updateItems argument is true only when pageIndex is 0, that is, for a
                // refresh.
                if (pageIndex != 0) {
                    adapter.updateItems(rspEntity.getAlbumList(), false);
                } else {
                    adapter.updateItems(rspEntity.getAlbumList(), true);
                }
                adapter.notifyDataSetChanged();
                // hasNextPage from the response tells the base list whether further load-more is
                // possible.
                onLoadMoreComplete(rspEntity.isHasNextPage());
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected FeaturedProxyPresenter createPresenter() {
        return new FeaturedProxyPresenter();
    }

    @Override
    public void onFailure(String operation, int errCode, Object data, String errMsg) {
        if ("action_get_filming".equals(operation)) {
            // Failures of the filming request go through onError, so both paths show the hint
            // layout and end the load-more state; other operations are left to the base class.
            onError(operation, null);
        } else {
            super.onFailure(operation, errCode, data, errMsg);
        }
    }

    @Override
    public void onError(String operation, Throwable throwable) {
        if ("action_get_filming".equals(operation)) {
            if (hintLayout != null) {
                hintLayout.setVisibility(View.VISIBLE);
            }
            onLoadMoreError();
        } else {
            super.onError(operation, throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.film_fragment_digix_film;
    }

}
