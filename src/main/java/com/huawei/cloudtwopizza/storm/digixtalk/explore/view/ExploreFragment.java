/*
 * Shows a paged, pull-to-refresh list of talks beneath a header that holds a three-column
 * speech-type grid and filter, see-more and change buttons. createContentView binds views and
 * creates a fresh ExplorePresenter. onInvisible asks for the first page until data has arrived,
 * and loadPage asks for later pages using the id of the last talk shown. Each
 * "action_get_explore_info" response comes back through onSuccess. It parses the response,
 * refreshes the type grid and header, and hands the talks and next-page flag to bindData.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseHeadListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ExploreSpeechAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.SpeechTypeAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.ExplorePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseHeadListFragment<HomeTalkEntity> {
    RecyclerView mRvSpeech;
    SwipeRefreshLayout mRefreshLayout;
    LinearLayout mllfloat;
    /**
     * False until a parsed response arrives. It is reset whenever the content view is recreated,
     * so the first page is requested again.
     */
    private boolean dataLoaded;
    private ExploreSpeechAdapter speechAdapter;
    private ExplorePresenter presenter;
    Unbinder unbinder;
    /**
     * Event names this fragment handles, returned by getEventNames and filled in
     * createContentView.
     */
    private List<String> actions = new ArrayList<>(2);
    SpeechTypeAdapter speechTypeAdapter;
    private RecyclerView speechTypeRecycler;
    ImageView filterIcon;
    private View.OnClickListener clickListener = new ExploreClickListener(this);
    /**
     * Read by the next onInvisible call, which always clears it whether or not it triggered a
     * refresh.
     */
    boolean refreshPending = false;

    private void setupSpeechTypeAdapter() {
        speechTypeAdapter = new SpeechTypeAdapter(getContext());
        speechTypeAdapter.setOnItemClickListener(new TypeSelectListener(this));
        // Must run after getEmptyView has assigned speechTypeRecycler. Otherwise setupTypeGrid
        // returns early and the adapter is never attached.
        setupTypeGrid();
    }

    private void setupListeners() {
        mRvSpeech.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvSpeech.addOnScrollListener(new ScrollListener(this));
        mllfloat.setOnClickListener(new FloatClickListener(this));
    }

    private void setupTypeGrid() {
        if (speechTypeRecycler == null) {
            return;
        }
        int spanCount = 3;
        GridLayoutManager gl = new GridLayoutManager(getContext(), spanCount);
        speechTypeRecycler.setLayoutManager(gl);
        // Nested scrolling is turned off so the grid, which sits inside the list header, moves
        // with the outer list instead of scrolling on its own.
        speechTypeRecycler.setNestedScrollingEnabled(false);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.list_item_horizontal_divide_space_small);
        int vSpace = getResources().getDimensionPixelSize(R.dimen.explore_list_item_horizontal_space);
        DefaultItemDecoration decoration = new DefaultItemDecoration(hSpace, 0, vSpace);
        speechTypeRecycler.addItemDecoration(decoration);
        speechTypeRecycler.setAdapter(speechTypeAdapter);
    }

    final void scrollToTop() {
        if (getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // 数据尚未加载时，请求第一页数据
        if (!dataLoaded && presenter != null) {
            presenter.requestPage(0);
        }
        // 数据已加载且标记了刷新时，重置筛选状态并结束加载
        if (dataLoaded && (filterIcon != null) && (presenter != null) && refreshPending) {
            filterIcon.setSelected(false);
            speechTypeAdapter.setLoaded(false);
            getHeadAdapter().refreshData();
        }
        // Cleared unconditionally so one refresh mark never applies to more than one call.
        refreshPending = false;
    }

    @Override
    public View getEmptyView() {
        // Inflates the list header and keeps the type grid and filter icon in fields. One shared
        // click listener serves all three buttons.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_holder_explore_talk, null, false);
        speechTypeRecycler = emptyView.findViewById(R.id.rv_speech_type);
        TextView tvSeeMore = emptyView.findViewById(R.id.tv_see_more);
        filterIcon = emptyView.findViewById(R.id.iv_filter);
        TextView tvChange = emptyView.findViewById(R.id.tv_change);
        tvSeeMore.setOnClickListener(clickListener);
        filterIcon.setOnClickListener(clickListener);
        tvChange.setOnClickListener(clickListener);
        setupSpeechTypeAdapter();
        return emptyView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRvSpeech;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public List<String> getEventNames() {
        return actions;
    }

    @Override
    public CommonAdapter<HomeTalkEntity> createAdapter() {
        speechAdapter = new ExploreSpeechAdapter(getContext());
        // The reference is kept so that loadPage can read the last loaded item.
        speechAdapter.setOnItemClickListener(new SpeechItemClickListener(this));
        return speechAdapter;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setupListeners();
    }

    @Override
    public void loadPage(int page) {
        if (speechAdapter == null) {
            return;
        }
        if (presenter != null) {
            /*
             * 第一页时，请求第一页
             */
            if (page == 0) {
                presenter.requestPage(0);
            } else if (speechAdapter.getItems().size() > 0) {
                /*
                 * 非第一页时，请求最后一条数据往前推的数据
                 */
                HomeTalkEntity entity = speechAdapter.getItem(speechAdapter.getItems().size() - 1);
                presenter.requestPage(entity.getId());
            } else {
                presenter.requestPage(0);
            }
        }
    }

    @Override
    public void onAdapterBound() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccess(String type, Object response) {
        super.onSuccess(type, response);
        if ("action_get_explore_info".equals(type)) {
            // Parsing needs the presenter's parser, so the response is dropped when there is no
            // presenter.
            if (presenter == null) {
                return;
            }
            ExploreEntity entity = presenter.getParser().fromJson(response, ExploreEntity.class);
            if (entity != null) {
                dataLoaded = true;
                // An empty type list leaves the current grid and header as they were.
                // speechTypeAdapter must already exist here, which getEmptyView ensures.
                if (entity.getSpeechTypes().size() > 0) {
                    speechTypeAdapter.updateItems(entity.getSpeechTypes(), true);
                    speechTypeAdapter.notifyDataSetChanged();
                    getHeadAdapter().refreshData();
                }
                // Runs for every parsed response. ExploreEntity never returns a null list, so an
                // empty page still reaches bindData.
                bindData(entity.getSpeechList(), entity.isHasNextPage());
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View background = inflater.inflate(R.layout.fragment_explore, container, false);
        unbinder = ButterKnife.bind(this, background);
        dataLoaded = false;
        // Any presenter from an earlier view of this same fragment is released before the new one
        // replaces it, so only one stays active.
        if (presenter != null) {
            presenter.release();
        }
        presenter = new ExplorePresenter(this);
        actions.add("action_get_explore_info");
        return background;
    }
}
