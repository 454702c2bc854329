/*
 * Lists the talks of one explore type ordered by play time, with swipe refresh and paging that
 * uses the id of the last shown item as the cursor. createContentView binds the views, builds the
 * presenter and takes the type id from a BaseTalkListActivity host. loadPage requests a page in
 * the current order, and onSuccess hands matching results to bindData. onAdapterBound then toggles
 * the empty hint. setAscending switches the order and asks for a refresh, and onDestroyView
 * unbinds the views and detaches the presenter.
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
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ExploreDetailPlayTimeAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter.ExploreListPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ExploreListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;

public class ExploreTypeTimeFragment extends BaseListFragment<TalkEntity> {
    RecyclerView mRvExploreTypeDetail;
    LinearLayout mLlHint;
    SwipeRefreshLayout mSfRefresh;
    ExploreDetailPlayTimeAdapter adapter;
    Unbinder unbinder;
    private ExploreListPresenter presenter;

    /**
     * Order of the previous loadPage call. Together with requested, it marks a repeated request in
     * the same order.
     */
    private String lastSortOrder;
    private boolean requested;

    /**
     * Remains -1 when the host is not a BaseTalkListActivity, and that value is then sent with
     * every request.
     */
    private int exploreTypeId = -1;
    private boolean ascending = false;

    /**
     * Action names handled here. The list is filled when the view is created and returned
     * unchanged by getEventNames.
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
     * Hint visible exactly when the adapter is empty, hidden otherwise. Skipped while no adapter
     * exists.
     */
    @Override
    public void onAdapterBound() {
        if (null != adapter) {
            if (adapter.getItems().isEmpty()) {
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                mLlHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommonAdapter<TalkEntity> createAdapter() {
        adapter = new ExploreDetailPlayTimeAdapter(getContext());

        adapter.setOnItemClickListener(new PlayTimeItemClickListener(this));
        return adapter;
    }

    public String getTitle() {
        return getString(R.string.explore_play_time);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_explore_type_time, container, false);
        // The recycler view field is only filled by this binding, so it must precede the next
        // lines.
        unbinder = ButterKnife.bind(this, root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        mRvExploreTypeDetail.setLayoutManager(layoutManager);
        presenter = new ExploreListPresenter(this);
        requestActions.add("action_get_type_play_time_list");
        if (getActivity() != null && getActivity() instanceof BaseTalkListActivity) {
            exploreTypeId = ((BaseTalkListActivity) getActivity()).getTypeId();
        }
        return root;
    }

    /**
     * Page 0 always uses cursor 0. Other pages continue after the last item's id, so with items
     * ending at id 7 the call is (typeId, 7, order). An empty adapter restarts from 0, and no
     * adapter means no request.
     */
    @Override
    public void loadPage(int page) {
        String curOrder = ascending ? "asc" : "desc";
        if (presenter == null) {
            return;
        }
        // Event 4 is reported for each call after the first whose order matches the previous call.
        // A call right after the order changed is not reported.
        if (requested && curOrder.equals(lastSortOrder)) {
            AnalyticsReporter.reportEvent(4);
        }
        lastSortOrder = curOrder;
        requested = true;

        if (page == 0) {
            presenter.loadPlayTimeList(exploreTypeId, 0, curOrder);
        } else {
            if (adapter != null) {
                if (adapter.getItems().size() > 0) {
                    TalkEntity entity = adapter.getItem(adapter.getItems().size() - 1);
                    presenter.loadPlayTimeList(exploreTypeId, entity.getId(), curOrder);
                } else {
                    presenter.loadPlayTimeList(exploreTypeId, 0, curOrder);
                }
            }
        }
    }

    /**
     * 设置排序
     *
     * @param ascending asc
     */
    public void setAscending(boolean ascending) {
        // Set before requestRefresh so that later page loads read the new order.
        this.ascending = ascending;
        requestRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the three view fields are null.
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void onSuccess(String actionName, Object data) {
        super.onSuccess(actionName, data);
        // Unlike the play-count list, the presenter check here comes before the action check.
        // Without a presenter, every result is dropped after the base class has seen it.
        if (null == presenter) {
            return;
        }
        if ("action_get_type_play_time_list".equals(actionName)) {
            ExploreListEntity entity = CastUtils.cast(data, ExploreListEntity.class);
            // Binds only when the cast produced an entity, passing its speech list and next-page
            // flag.
            if (entity != null) {
                bindData(entity.getSpeechList(), entity.isHasNextPage());
            }
        }
    }
}
