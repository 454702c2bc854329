/*
 * Shows a paged list of stories in a refresh-list fragment and opens a story's album player when
 * an item is tapped. initView finds the views, sets a vertical layout manager and adds the
 * "action_get_huawei_story" key that getEventKeys returns. requestPage asks the presenter for
 * stories with a cursor: 0 for the first page, otherwise the id of the last loaded story.
 * onSuccess casts the matching response and passes its album list and next-page flag to the
 * inherited showData. onDataChanged then shows or hides the empty hint according to whether the
 * adapter holds any items.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseRefreshListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.HwStoryListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.HwStoryRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.HwStoryExerciseProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;

public class DigixSceneFragment extends BaseRefreshListFragment<HuaweiStory,
        HwStoryExerciseProxyPresenter> {
    /**
     * Built in createAdapter; onDataChanged and requestPage treat a null adapter as nothing to do.
     */
    private HwStoryListAdapter adapter4;

    private RecyclerView recyclerView;

    private LinearLayout emptyView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Holds no key until initView adds one, so getEventKeys returns an empty list before the view
     * is set up.
     */
    private List<String> actions = new ArrayList<>(16);

    @Override
    public List<String> getEventKeys() {
        return actions;
    }

    @Override
    public void onDataChanged() {

        // Nothing happens if the adapter or the hint view does not exist yet, as before initView
        // runs; otherwise the hint is visible only while the item list is empty.
        if (adapter4 != null) {
            if (adapter4.getItems().isEmpty()) {
                if (emptyView == null) {
                    return;
                }
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView == null) {
                    return;
                }
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommonAdapter<HuaweiStory> createAdapter() {
        adapter4 = new HwStoryListAdapter(getContext());
        adapter4.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Rejects positions outside the adapter before getItem, e.g. position 3 when only
                // 3 items (0 to 2) exist.
                if (position < 0 || position >= adapter4.getItemCount()) {
                    return;
                }
                HuaweiStory entity = adapter4.getItem(position);
                if (null == entity) {
                    return;
                }
                // The player is opened by the story's id, the same value requestPage uses as its
                // paging cursor.
                ShortAlbumPlayActivity.startByAlbumId(DigixSceneFragment.this.getActivity()
                        , entity.getId());
            }
        });
        return adapter4;
    }

    @Override
    public void onAdapterReady() {
        super.onAdapterReady();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digix_scene_layout;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.rv_digix_scene);
        emptyView = findView(R.id.ll_hint);
        refreshLayout = findView(R.id.sf_refresh);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // This key is the same action string that onSuccess compares against.
        actions.add("action_get_huawei_story");
    }

    @Override
    public void requestPage(int currentPage) {
        // Page 0 is a fresh load, so the cursor is 0 and nothing already loaded is consulted.
        if (currentPage == 0) {
            if (presenter != null && presenter instanceof HwStoryExerciseProxyPresenter) {
                presenter.getHuaweiStory(0);
            }
        } else {
            if (adapter4 == null) {
                return;
            }
            // Later pages pass the last story's id rather than a page number, e.g. loaded ids 40,
            // 41, 42 give getHuaweiStory(42).
            if (adapter4.getItems().size() > 0) {
                // Continue after the last loaded story
                HuaweiStory entity = adapter4.getItem(adapter4.getItems().size() - 1);
                if (presenter != null && presenter instanceof HwStoryExerciseProxyPresenter) {
                    presenter.getHuaweiStory(
                            entity.getId());
                }
            } else {
                // With no stories loaded there is no cursor, so it falls back to the same request
                // as page 0.
                if (presenter != null && presenter instanceof HwStoryExerciseProxyPresenter) {
                    presenter.getHuaweiStory(0);
                }
            }
        }
    }

    @Override
    public void onSuccess(final String action, Object obj) {
        super.onSuccess(action, obj);
        if ("action_get_huawei_story".equals(action)) {
            HwStoryRspEntity entity = CastUtils.cast(obj, HwStoryRspEntity.class);
            // A response that does not cast to HwStoryRspEntity is dropped and nothing is shown.
            if (entity == null) {
                return;
            }
            // The next-page flag from the response decides whether showData keeps paging open.
            showData(entity.getAlbumList(), entity.isHasNextPage());
        }
    }

    @Override
    protected HwStoryExerciseProxyPresenter createPresenter() {
        return new HwStoryExerciseProxyPresenter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }
}
