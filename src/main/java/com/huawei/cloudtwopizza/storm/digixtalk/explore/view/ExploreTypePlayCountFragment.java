/*
 * Shows the talks of one explore type, ranked by play count, in a list with swipe refresh, loading
 * further pages by using the id of the last item shown as a cursor. createContentView binds the
 * views, creates the presenter and reads the type id from the hosting activity. loadPage then asks
 * the presenter for a page in the current sort order. onSuccess passes matching results to
 * bindData, and onAdapterBound shows or hides the empty hint. setAscending changes the order and
 * asks for a refresh, and onDestroyView releases the bindings and detaches the presenter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseTalkListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ExploreDetailPlayCountAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter.ExploreListPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ExploreListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;

public class ExploreTypePlayCountFragment extends BaseListFragment<TalkEntity> {
    RecyclerView mRvExploreTypeDetail;
    LinearLayout mLlHint;
    SwipeRefreshLayout mSfRefresh;
    ExploreDetailPlayCountAdapter adapter;
    Unbinder unbinder;
    private ExploreListPresenter presenter;

    /**
     * Sort order used by the previous loadPage call. Together with requested, it lets loadPage
     * tell a repeated request in the same order from one made after the order changed.
     */
    private String lastSortOrder;
    private boolean requested;

    /**
     * Stays -1 unless createContentView finds a BaseTalkListActivity host, so requests from any
     * other host carry -1.
     */
    private int exploreTypeId = -1;
    private boolean ascending = false;

    /**
     * Action names this fragment answers to. The list is filled in createContentView and returned
     * as-is by getEventNames.
     */
    private List<String> requestActions = new ArrayList<>(16);

    @Override
    public RecyclerView getRecyclerView() {
        return mRvExploreTypeDetail;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSfRefresh;
    }

    @Override
    public List<String> getEventNames() {
        return requestActions;
    }

    /**
     * Shows the hint layout only while the adapter holds no items, as after an empty first page.
     * Does nothing before createAdapter has run.
     */
    @Override
    public void onAdapterBound() {
        if (adapter != null) {
            if (adapter.getItems().isEmpty()) {
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                mLlHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommonAdapter<TalkEntity> createAdapter() {
        adapter = new ExploreDetailPlayCountAdapter(getContext());

        adapter.setOnItemClickListener(new PlayCountItemClickListener(this));
        return adapter;
    }

    public String getTitle() {
        return getString(R.string.explore_play_count);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_explore_type_play_count, container, false);
        // Must come before the layout manager is set, since mRvExploreTypeDetail is null until the
        // binding fills it.
        unbinder = ButterKnife.bind(this, root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        mRvExploreTypeDetail.setLayoutManager(layoutManager);
        presenter = new ExploreListPresenter(this);
        requestActions.add("action_get_type_play_count_list");
        if (getActivity() != null && getActivity() instanceof BaseTalkListActivity) {
            exploreTypeId = ((BaseTalkListActivity) getActivity()).getTypeId();
        }
        return root;
    }

    /**
     * Page 0 starts from cursor 0. A later page uses the last item's id, so a list ending at id 42
     * requests (typeId, 42, order). An empty list falls back to cursor 0, and a missing adapter
     * sends nothing.
     */
    @Override
    public void loadPage(int page) {
        String curOrder = ascending ? "asc" : "desc";
        if (presenter == null) {
            return;
        }
        // Every call after the first that keeps the previous order, such as a reload or the next
        // page, reports event 5. The first call, and the first call after a sort change, report
        // nothing.
        if (requested && curOrder.equals(lastSortOrder)) {
            AnalyticsReporter.reportEvent(5);
        }
        lastSortOrder = curOrder;
        requested = true;
        if (page == 0) {
            presenter.loadPlayCountList(exploreTypeId, 0, curOrder);
        } else {
            if (adapter == null) {
                return;
            }
            if (adapter.getItems().size() > 0) {
                TalkEntity entity = adapter.getItem(adapter.getItems().size() - 1);
                presenter.loadPlayCountList(exploreTypeId, entity.getId(), curOrder);
            } else {
                presenter.loadPlayCountList(exploreTypeId, 0, curOrder);
            }
        }
    }

    /**
     * 设置排序
     *
     * @param ascending asc
     */
    public void setAscending(boolean ascending) {
        // Stored before requestRefresh so that pages loaded from now on use the new order.
        this.ascending = ascending;
        requestRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the three view fields, so nothing that runs later may touch them.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onSuccess(String actionName, Object data) {
        super.onSuccess(actionName, data);

        // Results for other actions are left to the base class call above.
        if ("action_get_type_play_count_list".equals(actionName)) {
            if (presenter == null) {
                return;
            }
            ExploreListEntity entity = CastUtils.cast(data, ExploreListEntity.class);
            // Skips binding when the cast yields no entity. Otherwise the speech list and the
            // has-next-page flag go to bindData together.
            if (entity != null) {
                bindData(entity.getSpeechList(), entity.isHasNextPage());
            }
        }
    }
}
