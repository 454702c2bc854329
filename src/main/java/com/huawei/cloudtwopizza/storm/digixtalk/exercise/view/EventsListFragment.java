/*
 * Lists events of the kind chosen by the "KEY_TYPE" argument. newInstance stores that argument,
 * and handleIntent reads it back into the type field. getAdapter2 builds the adapter lazily, and a
 * tap on an item reports the event and routes to it. onSuccess for the online or scene events
 * action hands the activity list to showEvents, which replaces the items, toggles the hint and
 * sets load-more. Failures go through onError, which calls onDataChanged and shows a network error
 * toast. onLoadMore requests the events after the last item's id, and helper methods let a host
 * query scroll state, scroll to the top or shift the hint.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.EventsListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixActivityRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.EventsProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.RouteManager;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * Lists events of one kind, chosen by the "KEY_TYPE" argument. In onLoadMore, type 1
 * requests online events, type 2 requests scene events, and any other value requests nothing.
 */
public class EventsListFragment extends BaseFragment<EventsProxyPresenter> {
    private RecyclerView recyclerView;
    private EventsListAdapter adapter;
    /**
     * Stays 0 when the fragment has no arguments, and in that case onLoadMore requests nothing.
     */
    private int type;
    private View hintView;

    public static EventsListFragment newInstance(int type) {
        EventsListFragment fragment = new EventsListFragment();
        Bundle bundle = new Bundle();
        // Must match the key handleIntent reads, or the type falls back to its default.
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setHintVisible(boolean shown) {
        // The list becomes INVISIBLE rather than GONE, so it keeps its layout space while the hint
        // is shown.
        ViewUtils.setVisibility(hintView, shown ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(recyclerView, shown ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean canScrollUp() {
        if (recyclerView == null) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Assumes a LinearLayoutManager. The result is also true when no item is completely
        // visible, because the manager then returns -1, which is not 0.
        return layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
    }

    public int getAdapterItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        if (getArguments() != null) {
            SafeBundle safeIntent = new SafeBundle(getArguments());
            type = safeIntent.getInt("KEY_TYPE");
        }
    }

    @Override
    public void onFailure(final String action, int code, Object obj, String msg) {
        super.onFailure(action, code, obj, msg);
        if ("action_get_online_events".equals(action) ||
                "action_get_scene_events".equals(action)) {
            // Both event actions are routed through onError so that failures and thrown errors get
            // the same refresh and toast.
            onError(action, null);
        }
    }

    @Override
    public void onError(String action, Throwable error) {
        super.onError(action, error);
        if ("action_get_online_events".equals(action) ||
                "action_get_scene_events".equals(action)) {
            onDataChanged();
            ToastUtils.showShortToast(getString(R.string.net_error_reminder));
        }
    }

    public void showEvents(List<ExerciseEntity> list, boolean isAppend, boolean hasNextPage) {
        if (adapter == null) {
            return;
        }
        // Evaluated before updateItems, so it sees the old items. Replacing 5 items with an empty
        // list keeps the hint hidden, because isAppend is false and the adapter is not empty.
        // Appending an empty list to those 5 items shows the hint.
        setHintVisible(ArrayUtils.isEmpty(list) &&
                (ArrayUtils.isEmpty(adapter.getItems()) || isAppend));
        adapter.updateItems(list, isAppend);
        adapter.notifyDataSetChanged();
        // Load-more stays enabled only while the server reports another page.
        setLoadMoreEnabled(hasNextPage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_events_list;
    }

    @Override
    public void onLoadMore(boolean isVisible) {
        super.onLoadMore(isVisible);
        // Paging needs the last item's id, so nothing is requested before the first page arrives.
        if (adapter == null || presenter == null || ArrayUtils.isEmpty(adapter.getItems())) {
            return;
        }
        // Request the events following the last loaded item
        List<ExerciseEntity> items = adapter.getItems();
        // Despite its name, this is the id of the last item, not a position, e.g. loaded ids 10,
        // 11, 12 give 12.
        int lastPos = items.get(items.size() - 1).getId();
        // Only types 1 and 2 issue a request, and both use the same cursor.
        if (presenter instanceof EventsProxyPresenter) {
            if (type == 1) {
                presenter.getOnlineEvents(lastPos);
            } else if (type == 2) {
                presenter.getSceneEvents(lastPos);
            }
        }
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.rv_events_list);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(0, 0,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_24));
        recyclerView.addItemDecoration(itemDecoration);
        hintView = findView(R.id.ll_hint);
    }

    public void setBottomMargin(int margin) {
        // Margins are changed only while the hint is visible, so a hidden hint keeps its earlier
        // layout.
        if (hintView == null || !ViewUtils.isVisible(hintView)) {
            return;
        }
        ViewGroup.LayoutParams params = hintView.getLayoutParams();
        // Layout params of any other type are left unchanged.
        if (params instanceof ConstraintLayout.LayoutParams) {
            // Constrain the hint to the parent layout and apply the bottom margin
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) params;
            // Pins all four edges to cl_parent so that the bottom margin shifts the centred hint
            // upward.
            lp.topToTop = R.id.cl_parent;
            lp.bottomToBottom = R.id.cl_parent;
            lp.startToStart = R.id.cl_parent;
            lp.endToEnd = R.id.cl_parent;
            lp.bottomMargin = margin;
            hintView.setLayoutParams(lp);
        }
    }

    @Override
    public void onSuccess(String action, Object obj) {
        super.onSuccess(action, obj);
        if ("action_get_online_events".equals(action) ||
                "action_get_scene_events".equals(action)) {
            DigixActivityRspEntity entity = CastUtils.cast(obj, DigixActivityRspEntity.class);
            // An uncastable or empty response disables load-more and shows the network error
            // toast, leaving the current items as they are.
            if (entity == null || ArrayUtils.isEmpty(entity.getActivityList())) {
                setLoadMoreEnabled(false);
                ToastUtils.showShortToast(getString(R.string.net_error_reminder));
                return;
            }
            // Passes isAppend as false, so the received list replaces the current items.
            showEvents(entity.getActivityList(), false, entity.isHasNextPage());
        }
    }

    @Override
    protected EventsProxyPresenter createPresenter() {
        return new EventsProxyPresenter();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns null, because this fragment supplies no pull-to-refresh container.
        return null;
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        // The cached adapter is returned, so every caller shares one instance and the click
        // listener is attached only once.
        if (adapter != null) {
            return adapter;
        }
        adapter = new EventsListAdapter(getContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int parentPos,
                    int childPos, Object data) {
                super.onItemChildClick(view, holder, parentPos, childPos, data);
                // Ignores negative parent positions and child data that is not an ExerciseEntity.
                if (parentPos < 0 || !(data instanceof ExerciseEntity)) {
                    return;
                }
                ExerciseEntity entity = (ExerciseEntity) data;
                // The click is reported before routing, using the same entity.
                EventTracker.reportMarketingClick(entity);
                RouteManager.routeExercise(EventsListFragment.this.getActivity(), entity);
            }
        });
        return adapter;
    }
}
