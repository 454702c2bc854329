/*
 * Base for the explore category lists that differ only in sort field. A subclass supplies the
 * action key, the adapter and a value to report. requestPage builds the order from the ascending
 * flag and asks ExploreProxyPresenter.loadList either for the first page or for the page after the
 * last shown item, using that item's id as the cursor. onSuccess passes a matching response to
 * showData. initView takes the category id from the host activity, and setAscending starts a new
 * load through refreshWhenVisible.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseRefreshListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseTalkListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter.ExploreProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ExploreListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.RequestCallback;

/**
 * 探索类别详情基类
 *
 */
public abstract class ExploreDetailFragment extends BaseRefreshListFragment<TalkEntity, ExploreProxyPresenter>
        implements RequestCallback<Object> {
    /**
     * 探索类别详情适配器
     */
    protected CommonAdapter<TalkEntity> mAdapter;

    /**
     * 类别ID
     */
    private int mTypeId = -1;

    /**
     * 升序
     */
    private boolean mIsAsc = false;

    /**
     * 是否请求过
     */
    private boolean mIsRequest;
    /**
     * 上次排序状态
     */
    private String mLastOrder;

    /**
     * Event keys this fragment listens for; initView adds the subclass action to this list.
     */
    private List<String> mActions = new ArrayList<>(16);
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyHintView;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * 获取接口的action
     *
     * @return 返回action
     */
    public abstract String getAction();

    /**
     * 重复排序请求时上报的数值
     *
     * @return 上报数值
     */
    public abstract int getPageSize();

    /**
     * 获取适配器,由子类实现
     *
     * @return 返回适配器
     */
    public abstract CommonAdapter<TalkEntity> createAdapter2();

    @Override
    public List<String> getEventKeys() {
        return mActions;
    }

    @Override
    public void onDataChanged() {
        // Shows the empty hint when the adapter has no items and hides it otherwise; nothing
        // happens until both the adapter and the hint view exist.
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getItems().isEmpty()) {
            if (mEmptyHintView == null) {
                return;
            }
            mEmptyHintView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyHintView == null) {
                return;
            }
            mEmptyHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonAdapter<TalkEntity> createAdapter() {
        // Stored in mAdapter because the click handler and requestPage read items from it.
        mAdapter = createAdapter2();
        if (mAdapter == null) {
            return null;
        }
        // 添加点击事件
        mAdapter.setOnItemClickListener(
                new EmptyItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mAdapter == null) {
                            return;
                        }

                        // The click is reported, and the route flag is set, both with the value 7,
                        // before the player is started.
                        EventTracker.reportLongVideoClick(
                                mAdapter.getItem(position).getId(),
                                mAdapter.getItem(position).getTitle(),
                                7);
                        VideoPlayActivity.setRouteFlag(7);
                        VideoPlayActivity.startWithMedia(getActivity(), mAdapter.getItem(position).getId(), -1L);
                    }
                });
        return mAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore_detail_type;
    }

    @Override
    public void initView() {
        mRecyclerView = findView(R.id.rv_explore_type_detail);
        mEmptyHintView = findView(R.id.ll_hint);
        mRefreshLayout = findView(R.id.sf_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireView().getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mActions.add(getAction());

        // mTypeId stays -1 when the host is not a BaseTalkListActivity.
        if (getActivity() != null && getActivity() instanceof BaseTalkListActivity) {
            mTypeId = ((BaseTalkListActivity) getActivity()).getTypeId();
        }
    }

    @Override
    public void requestPage(int page) {
        String order;

        if (mIsAsc) {
            order = "asc";
        } else {
            order = "desc";
        }

        if (presenter == null) {
            return;
        }
        // A report is sent only when an earlier request used the same order. The first desc
        // request sends none, a second desc request reports getPageSize(), and the first asc
        // request after setAscending(true) again sends none.
        if (mIsRequest && order.equals(mLastOrder)) {
            EventTracker.reportLoadMore(getPageSize());
        }

        // Recorded after the check, so the next call compares against this order.
        mLastOrder = order;

        mIsRequest = true;

        // Page 0 starts from cursor 0 whatever the adapter holds.
        if (page == 0) {
            if (!(presenter instanceof ExploreProxyPresenter)) {
                return;
            }
            presenter.loadList(mTypeId, 0, order, getAction());
            return;
        }

        if (mAdapter == null) {
            return;
        }
        // For later pages the last item's id is the cursor; for example, a last item with id 88
        // gives loadList(mTypeId, 88, order, action).
        if (mAdapter.getItems().size() > 0) {
            TalkEntity data = mAdapter.getItem(mAdapter.getItems().size() - 1);
            if (presenter instanceof ExploreProxyPresenter) {
                presenter.loadList(mTypeId, data.getId(), order, getAction());
            }
            return;
        }

        // With no items yet, a later page falls back to cursor 0, as a first page does.
        if (!(presenter instanceof ExploreProxyPresenter)) {
            return;
        }

        presenter.loadList(mTypeId, 0, order, getAction());
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);

        if (presenter == null) {
            return;
        }
        // Results for other actions are left to the superclass call above; a response that is not
        // an ExploreListEntity is ignored.
        if (getAction().equals(action)) {
            ExploreListEntity classifyItemDetailEntity = CastUtils.cast(data, ExploreListEntity.class);
            if (classifyItemDetailEntity != null) {
                this.showData(classifyItemDetailEntity.getSpeechList(), classifyItemDetailEntity.isHasNextPage());
            }
        }
    }

    @Override
    protected ExploreProxyPresenter createPresenter() {
        return new ExploreProxyPresenter();
    }

    /**
     * 设置排序方式
     *
     * @param isAsc 是否升序
     */
    public void setAscending(boolean isAsc) {
        // Only the flag is stored here; the new order takes effect in the next requestPage.
        mIsAsc = isAsc;
        refreshWhenVisible();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }
}
