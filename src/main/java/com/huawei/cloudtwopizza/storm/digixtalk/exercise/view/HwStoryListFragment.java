/*
 * Shows story items as a vertical list on top of BaseListFragment. The base class asks for pages
 * through loadPage, the presenter fetches them, and onSuccess hands each response back through
 * bindData along with whether another page exists. Paging uses the id of the last loaded story as
 * a cursor, and the empty hint follows the adapter's item count whenever the adapter is bound.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.HwStoryListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.HwStoryRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.HwStoryPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;

public class HwStoryListFragment extends BaseListFragment<HuaweiStory> {
    /**
     * Event names returned by getEventNames; bindViews adds the story action.
     */
    private List<String> requestActions = new ArrayList<>(16);

    private HwStoryPresenter storyPresenter;

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by createAdapter and read by loadPage and onAdapterBound, which both return early while
     * it is null.
     */
    HwStoryListAdapter adapter;

    private void bindViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_hw_story);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_hint);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sf_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        // The presenter is created here, so loadPage relies on the content view having been
        // created first.
        this.storyPresenter = new HwStoryPresenter(this);
        this.requestActions.add("action_get_huawei_story");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    @Override
    public List<String> getEventNames() {
        return this.requestActions;
    }

    @Override
    public void onAdapterBound() {
        if (this.adapter == null)
            return;
        // The empty hint follows the item count each time the adapter is bound.
        if (this.adapter.getItems().isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonAdapter<HuaweiStory> createAdapter() {
        // Each call creates a new adapter with a click listener bound to this fragment and stores
        // it in place of the old one.
        this.adapter = new HwStoryListAdapter(getContext());
        this.adapter.setOnItemClickListener(new HwStoryItemClickListener(this));
        return this.adapter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_hw_story_list, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void loadPage(int pageToken) {
        // Token 0 always requests the first page. Any other token ignores its value and pages by
        // cursor: if the last loaded story has id 42, the next request passes 42, and an empty
        // adapter falls back to 0.
        if (pageToken == 0) {
            this.storyPresenter.getHuaweiStory(0);
            return;
        }
        if (this.adapter == null)
            return;
        if (this.adapter.getItems().size() > 0) {
            HuaweiStory story = this.adapter.getItem(this.adapter.getItems().size() - 1);
            this.storyPresenter.getHuaweiStory(story.getId());
        } else {
            this.storyPresenter.getHuaweiStory(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.storyPresenter != null) {
            this.storyPresenter.detachView();
        }
    }

    @Override
    public void onSuccess(String actionName, Object event) {
        super.onSuccess(actionName, event);
        // The response is cast to HwStoryRspEntity, and its album list is passed to bindData
        // together with its next-page flag.
        if ("action_get_huawei_story".equals(actionName) &&
                this.storyPresenter != null) {
            HwStoryRspEntity entity = CastUtils.cast(event, HwStoryRspEntity.class);
            bindData(entity.getAlbumList(), entity.isHasNextPage());
        }
    }

    @Override
    public void onServerErrorToast(String actionName, String reason, boolean forceOffline, boolean finished) {
        super.onServerErrorToast(actionName, reason, forceOffline, finished);
    }
}
