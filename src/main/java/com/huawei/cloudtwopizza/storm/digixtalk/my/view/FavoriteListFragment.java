/*
 * Shows one type of the user's favourites in a paged, refreshable list, opens a tapped item's
 * media and handles batch selection and deletion for BatchEditCallback. Loads go through
 * loadFavorites to FavoriteProxyPresenter. Results for "action_get_my_favorite_list" come back in
 * onSuccess, onFailure or onError; on success, handleFavoriteResult fills the adapter, sets
 * load-more and the empty hint, and for the first page posts the item count on EventBus. The
 * isResumed and pendingRefresh flags, driven by onVisible, onHidden and setUserVisibleHint, decide
 * whether a refresh runs at once or waits.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.MyFavoriteListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.FavoriteProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ClipType;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.NetworkUtil;
import unnamed.RouteManager;
import unnamed.VideoStateCache;

/**
 * Favorite list fragment.
 */
public class FavoriteListFragment extends BaseFragment<FavoriteProxyPresenter> implements BatchEditCallback {

    /**
     * Created on the first getAdapter2 call and returned by every later one.
     */
    private MyFavoriteListAdapter adapter;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout emptyHint;

    /**
     * Holds 0 while the first page is shown. onRefresh and request code 110 reset it, and each
     * non-retry onLoadMore adds 1. It only decides whether a result starts the list and posts the
     * count event; the request itself carries the last item's id.
     */
    private int pageIndex;

    /**
     * Defaults to 1 and is replaced by the "play_record_type" argument in onCreate(Bundle).
     */
    private int recordType = 1;

    /**
     * True between onVisible and onHidden; gates host messages and immediate refreshes.
     */
    private boolean isResumed;

    /**
     * Set when a refresh is requested while hidden; consumed by the next onVisible.
     */
    private boolean pendingRefresh;

    /**
     * New type of instance fragment.
     *
     * @return FavoriteListFragment
     */
    public static FavoriteListFragment newInstanceOfType3() {
        // The four factories differ only in the "play_record_type" value (1 to 4) that onCreate(Bundle)
        // reads back.
        FavoriteListFragment f = new FavoriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_record_type", 3);
        f.setArguments(bundle);
        return f;
    }

    /**
     * New type of instance fragment.
     *
     * @return FavoriteListFragment
     */
    public static FavoriteListFragment newInstanceOfType4() {
        FavoriteListFragment f = new FavoriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_record_type", 4);
        f.setArguments(bundle);
        return f;
    }

    /**
     * New type of instance fragment.
     *
     * @return FavoriteListFragment
     */
    public static FavoriteListFragment newInstanceOfType1() {
        FavoriteListFragment f = new FavoriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_record_type", 1);
        f.setArguments(bundle);
        return f;
    }

    /**
     * New type of instance fragment.
     *
     * @return FavoriteListFragment
     */
    public static FavoriteListFragment newInstanceOfType2() {
        FavoriteListFragment f = new FavoriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("play_record_type", 2);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Shows the hint when the adapter is empty and, only while visible, tells the host which of
     * the two states holds.
     */
    private void updateEmptyHint() {
        emptyHint.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        if (isResumed) {
            // 254: list is empty, 255: list has data
            sendToHost(adapter.getItems().isEmpty() ? 254 : 255,
                    null);
        }
    }

    private void handleFavoriteResult(Object data) {
        // A result that does not cast to FavoritePageListEntity, or has no media list, passes an
        // empty list to the adapter and turns load-more off.
        FavoritePageListEntity pageEntity = CastUtils.cast(data, FavoritePageListEntity.class);
        if (pageEntity == null || pageEntity.getMediaList() == null) {
            List<FavoriteEntity> entityList = new ArrayList<>(0);
            adapter.updateItems(entityList, false);
            setLoadMoreEnabled(false);
        } else {
            // The flag is true only for the first page, for example after onRefresh, and false
            // once a load-more has raised pageIndex to 1.
            adapter.updateItems(pageEntity.getMediaList(), pageIndex == 0);
            setLoadMoreEnabled(pageEntity.isHasNextPage());
        }
        adapter.notifyDataSetChanged();
        updateEmptyHint();
        // Only a first-page result posts event 5, with arg1 0 and arg2 the item count; for
        // example, 8 rows give arg2 8.
        if (pageIndex == 0) {
            EventBusEntity entity = new EventBusEntity(5);
            entity.setArg1(0);
            entity.setArg2(adapter.getItems().size());
            EventBus.getDefault().post(entity);
        }
    }

    private void openMedia(int position) {
        FavoriteEntity entity = adapter.getItem(position);
        // When getItem returns null for the position, nothing opens.
        if (entity == null) {
            return;
        }

        // Dispatches on media type; 12, 1, 2 and 4 each route elsewhere, and any other type does
        // nothing.
        if (entity.getMediaType() == 12) {
            int clipId = entity.getObjId();
            // A positive album id with an album status other than 7 opens the clip inside its
            // album; otherwise the clip id goes through the search route.
            if (entity.getAlbumId() > 0 && entity.getAlbumStatus() != 7) {
                ShortAlbumPlayActivity.startByClipAndAlbum(
                        requireContext(), clipId, entity.getAlbumId());
            } else {
                RouteManager.routeToSearch(getActivity(), clipId);
            }
        } else if (entity.getMediaType() == 1) {
            RouteManager.routeToModuleWithText(getActivity(), entity.getObjId(),
                    entity.getTitle(), 8);
        } else if (entity.getMediaType() == 2) {
            // Albums of type DIGIX_SCENE open as a series from index 0; all others open the album
            // player by id.
            if (entity.getAlbumType() == ClipType.DIGIX_SCENE.getValue()) {
                VideoPlayActivity.startForSeries(requireContext(), entity.getObjId(), 0);
            } else {
                ShortAlbumPlayActivity.startByAlbumId(getActivity(), entity.getObjId());
            }
        } else if (entity.getMediaType() == 4) {
            // The click is reported before routing to the category.
            EventTracker.reportIdeaVideoClick(entity.getObjId(), entity.getTitle(),
                    8);
            RouteManager.routeToCategory(getActivity(), entity.getObjId());
        }
    }

    private void loadFavorites(int index) {
        // Nothing is requested without a FavoriteProxyPresenter. The index is 0 for the first
        // page, or the last shown item's id for later pages.
        if (presenter != null && presenter instanceof FavoriteProxyPresenter) {
            presenter.loadFavoriteList(index, recordType);
        }
    }

    @Override
    public void enterEditMode() {
        // Selection mode changes only for record types 1 to 4, the values the four factories set.
        if (recordType == 1
                || recordType == 2
                || recordType == 3
                || recordType == 4) {
            adapter.setSelectMode(true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex first makes the result start the list and post the count event.
        pageIndex = 0;
        loadFavorites(0);
    }

    @Override
    public void cancelSelectAll() {
        // Clears the selected flag on every loaded item, then redraws the whole list.
        List<FavoriteEntity> list = adapter.getItems();
        for (FavoriteEntity entity : list) {
            entity.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshWhenVisible() {
        // While visible it reloads at once; while hidden it only marks the refresh so that the
        // next onVisible performs it.
        if (isResumed) {
            onRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void exitEditMode() {
        if (recordType == 1
                || recordType == 2
                || recordType == 3
                || recordType == 4) {
            adapter.setSelectMode(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreate or initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 reloads from the first page; other results reach only the superclass.
        if (requestCode == 110) {
            pageIndex = 0;
            loadFavorites(0);
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // Only the layout manager is set here; the bundle is not read.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    @Override
    public void onFailure(String action, int failureCode, Object model, String msg) {
        // Favorite-list failures go through onError so the empty hint and onDataChanged apply;
        // super.onFailure is skipped for them.
        if ("action_get_my_favorite_list".equals(action)) {
            onError(action, null);
        } else {
            super.onFailure(action, failureCode, model, msg);
        }
    }

    @Override
    public void onError(String action, Throwable throwable) {
        if ("action_get_my_favorite_list".equals(action)) {
            // The hint shows when there is no adapter yet or it holds no rows; a list that already
            // has rows stays as it is.
            if (emptyHint != null && (adapter == null || adapter.getItems().isEmpty())) {
                emptyHint.setVisibility(View.VISIBLE);
            }
            onDataChanged();
            // Message 253 goes to the host only when the network is unavailable and the fragment
            // is visible.
            if (!NetworkUtil.isNetworkAvailable() && isResumed) {
                sendToHost(253, null);
            }
        }
        // Runs for every action, after the favourite-list handling above.
        super.onError(action, throwable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, recordType keeps its default of 1.
            recordType = new SafeBundle(getArguments()).getInt("play_record_type");
        }
        // initView repeats this only after onDestroyView has unregistered, because EventBus
        // refuses a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    public void onLoadMore(boolean errorReload) {
        // A retry after an error keeps pageIndex, so the same page is asked for again.
        if (!errorReload) {
            pageIndex++;
        }
        // The cursor is the last loaded item's id; for example, rows with ids 40, 52 and 57 give
        // 57. An empty or missing adapter sends 0, the first-page value.
        int lastId = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            lastId = adapter.getItems().get(adapter.getItems().size() - 1).getId();
        }
        loadFavorites(lastId);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_data_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        emptyHint = (LinearLayout) findView(R.id.ll_hint);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRecyclerView(EventBusEntity eventBusEntity) {
        // Event 3 redraws the list; getAdapter2 returns the same adapter, so both calls notify it.
        if (eventBusEntity.getWhat() == 3) {
            adapter.notifyDataSetChanged();
            getAdapter2().notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        // Favourite results fill the list, and an "action_video_favorite" success reloads from the
        // first page. super.onSuccess then runs for every action.
        if ("action_get_my_favorite_list".equals(action)) {
            handleFavoriteResult(data);
        } else if ("action_video_favorite".equals(action)) {
            onRefresh();
        }
        super.onSuccess(action, data);
    }

    @Override
    protected void onHidden() {
        isResumed = false;
    }

    @Override
    protected void onVisible() {
        isResumed = true;
        // The pager may show the page before its view is made; the view's own first load covers
        // that, and the deferred refresh waits for a later onVisible.
        if (pendingRefresh && getRecyclerView() != null) {
            // The flag is cleared before reloading so that a later onVisible does not repeat the
            // refresh; the list also scrolls back to the top.
            pendingRefresh = false;
            getRecyclerView().scrollToPosition(0);
            onRefresh();
        }
    }

    @Override
    public void selectAll() {
        List<FavoriteEntity> list = adapter.getItems();
        for (FavoriteEntity entity : list) {
            entity.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming invisible this refreshes at once if isResumed is still true; otherwise it
        // defers to the next onVisible.
        if (!isVisibleToUser) {
            refreshWhenVisible();
        }
    }

    @Override
    public void deleteSelected() {
        List<FavoriteEntity> list = adapter.getItems();
        // Record ids go to the presenter with "del", while the parallel object ids update
        // VideoStateCache.
        ArrayList<Integer> recordList = new ArrayList<>(16);
        List<Integer> clipList = new ArrayList<>(16);
        for (FavoriteEntity entity : list) {
            if (entity.isSelected()) {
                recordList.add(entity.getId());
                clipList.add(entity.getObjId());
            }
        }
        if (presenter != null && presenter instanceof FavoriteProxyPresenter) {
            presenter.updateFavorites(recordList, "del");
        }
        for (int clipId : clipList) {
            // Each removed item's object id is written to VideoStateCache with true only when
            // recordType is 3, and false for every other type.
            VideoStateCache.getInstance().updateFavorite(clipId, recordType
                    == 3);
        }
    }

    @Override
    protected FavoriteProxyPresenter createPresenter() {
        return new FavoriteProxyPresenter();
    }

    @Override
    public RecyclerView.Adapter getAdapter2() {
        // Built once and reused, so the click listener is attached a single time.
        if (adapter != null) {
            return adapter;
        }
        adapter = new MyFavoriteListAdapter(requireContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View parent, RecyclerView.ViewHolder holder,
                                         int position, int childType, Object object) {
                // Only child type 0 opens media; other child clicks are ignored here.
                if (childType == 0) {
                    openMedia(position);
                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
