/*
 * Shows one tab of clip videos in a paged RecyclerView with pull-to-refresh, sharing and
 * tap-to-play. newInstance stores the tab type and position as arguments, and handleIntent reads
 * them back. initData pre-fills the list from VideoStateCache, keyed by tab type. onRefresh and
 * onLoadMore go through requestVideos, which asks the presenter for tab videos using the last
 * loaded video's id as a cursor. onSuccess converts the "get_tab_clip_videos" result, replaces or
 * appends items by pageIndex, and writes the full list back to the cache; onError and onFailure
 * stop refreshing and show the hint on a first page. Sharing goes through the presenter, and a
 * "get_clip_share_entity" result opens the share dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ClipTabListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.MultiClipVideoData;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ClipVideoProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ShortVideoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.BaseHintFragment;
import unnamed.CastUtils;
import unnamed.ShareContent;
import unnamed.SessionManager;
import unnamed.ShareDialogFragment2;
import unnamed.VideoItem;
import unnamed.VideoStateCache;

public class ClipVideoListFragment extends BaseHintFragment<ClipVideoProxyPresenter> {
    private ClipTabListAdapter adapter;
    /**
     * One dialog instance is reused for every share; updateShareCount checks isAdded so it is
     * never shown twice at once.
     */
    private ShareDialogFragment2 shareManager = new ShareDialogFragment2();
    /**
     * Sent as the request parameter and also used as the VideoStateCache key, in both initData and
     * onSuccess.
     */
    private int tabType;
    /**
     * onRefresh uses the position to let only tabs 0, 1 and 2 preload while hidden.
     */
    private int tabPosition;
    /**
     * Holds the cursor id sent in the most recent tab request.
     */
    private int lastVideoId;
    private RecyclerView recyclerView;
    /**
     * True after onVisible and false after onHidden. onRefresh loads unconditionally only while
     * this is true.
     */
    private boolean resumed;
    /**
     * 0 means the first page: onRefresh resets it, onLoadMore advances it, and onSuccess and
     * onError use it to choose between replacing and appending and whether to show the hint.
     */
    private int pageIndex;

    private void requestVideos() {
        if (!(presenter instanceof ClipVideoProxyPresenter) || !hasRootView()) {
            return;
        }
        int videoId;
        // The first page sends cursor 0. Later pages send the objId of the last adapter item; for
        // example, a list ending with objId 812 sends 812.
        if (pageIndex == 0) {
            videoId = 0;
        } else {
            // With no items there is no cursor, so a load-more before any data has arrived sends
            // nothing.
            if (adapter == null || adapter.getItems().size() == 0) {
                return;
            }
            ShortVideoEntity video = adapter.getItems().get(adapter.getItems().size() - 1);
            if (video == null) {
                return;
            }
            videoId = video.getObjId();
        }
        lastVideoId = videoId;
        presenter.loadTabVideos(tabType, lastVideoId);
    }

    private void initList() {
        recyclerView = (RecyclerView) findView(R.id.rv_clip_list);

        int commonMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_24);

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(commonMargin, 0, bottomMargin);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new ClipTabListAdapter(getContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(
                View view, RecyclerView.ViewHolder holder, int position, int viewId, Object data) {
                switch (viewId) {
                    case R.id.iv_short_video_share:
                        shareVideo(position);
                        break;
                    case R.id.iv_cover:
                        // The position is checked against the item count so a stale tap cannot
                        // index past the list; the items are copied into a new ArrayList because
                        // startFromTab takes an ArrayList for its parcelable extra.
                        if (adapter != null && position < adapter.getItemCount()) {
                            ArrayList<ShortVideoEntity> list = new ArrayList<>(adapter.getItems());
                            // The tapped position goes into startFromTab's clipId parameter, along
                            // with the full list.
                            ShortPlayDetailActivity.startFromTab(getActivity(), tabType, position, list);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private List<ShortVideoEntity> toShortVideoList(ClipTabVideoEntity data) {
        // Returns null when the response or its list is missing or empty. Otherwise it returns the
        // converted entries and drops any the converter returns as null, so the result can still
        // be empty; onSuccess treats null and empty alike.
        if (data == null) {
            return null;
        }

        List<MultiClipVideoData> dataList = data.getHomeVideoList();
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        List<ShortVideoEntity> entityList = new ArrayList<>();
        for (int i = 0, len = dataList.size(); i < len; i++) {
            MultiClipVideoData temp = dataList.get(i);
            ShortVideoEntity entity = ShortVideoConverter.toShortVideo(temp);
            if (entity != null) {
                entityList.add(entity);
            }
        }

        return entityList;
    }

    private void updateShareCount(ShareContent shareContent) {
        // Skips when the dialog is already showing or there is nothing to share.
        if (shareManager.isAdded() || shareContent == null) {
            return;
        }
        shareManager.show(getParentFragmentManager(), shareContent, new ShareDialogFragment2.ShareDialogListener() {
            @Override
            public void onShare(ShareContent shareContent) {
                if (adapter == null || shareContent == null) {
                    return;
                }
                // Increments the share count of the first adapter item whose id matches the shared
                // content, then stops; only the in-memory item changes.
                for (VideoItem video : adapter.getItems()) {
                    if (video.getId() == shareContent.getId()) {
                        video.setShareCount(video.getShareCount() + 1);
                        return;
                    }
                }
            }
        });
    }

    public static ClipVideoListFragment newInstance(int tabType, int tabPosition) {
        ClipVideoListFragment fragment = new ClipVideoListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones handleIntent reads.
        bundle.putInt("tabType", tabType);
        bundle.putInt("tabPosition", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void shareVideo(int position) {
        ShortVideoEntity entity = null;
        if (adapter != null) {
            entity = adapter.getItem(position);
        }

        if (entity == null) {
            return;
        }

        // No dialog opens here; it opens in updateShareCount once a "get_clip_share_entity" result
        // reaches onSuccess.
        if (presenter != null && presenter instanceof ClipVideoProxyPresenter) {
            ClipVideoProxyPresenter clipPresenter = presenter;
            clipPresenter.shareClip(entity);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        if (!resumed && tabPosition >= 3) {
            // 非当前页只预加载前三个tab的数据
            return;
        }
        // A hidden tab loads only when its adapter is empty, so cached or already loaded lists are
        // not fetched again off-screen. For example, a hidden tab at position 1 with 10 cached
        // items sends no request, while a hidden tab at position 4 has already returned above.
        if (resumed || (adapter != null && adapter.getItemCount() == 0)) {
            setRefreshing(true);
            requestVideos();
        }
    }

    public void scrollToTopAndRefresh() {
        if (getRecyclerView() != null) {
            // Refreshing is switched on before the scroll, so the indicator shows even if
            // onRefresh then decides not to load.
            setRefreshing(true);

            // scroll to the top
            getRecyclerView().smoothScrollToPosition(0);
            onRefresh();
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // Without arguments, tabType and tabPosition both stay 0.
        if (getArguments() != null) {
            SafeBundle safeBundle = new SafeBundle(getArguments());
            tabType = safeBundle.getInt("tabType");
            tabPosition = safeBundle.getInt("tabPosition");
        }
    }

    @Override
    public void onFailure(String action, int errCode, Object result, String errMsg) {
        super.onFailure(action, errCode, result, errMsg);
        // Tab-load failures are sent on to onError with a null throwable, so both failure paths
        // share one handling.
        if ("get_tab_clip_videos".equals(action)) {
            onError(action, null);
        }
    }

    @Override
    public void onError(String action, Throwable throwable) {
        super.onError(action, throwable);
        if ("get_tab_clip_videos".equals(action)) {
            setRefreshing(false);
            // On a failed first page the hint is shown. If items already exist, for instance from
            // the cache in initData, the method returns and keeps them; otherwise onDataChanged
            // runs.
            if (pageIndex == 0) {
                showHint();
            }
            if (pageIndex == 0 && adapter != null && adapter.getItemCount() > 0) {
                setRefreshing(false);
                return;
            }
            onDataChanged();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_clip_video_list;
    }

    @Override
    protected void initData() {
        super.initData();

        // Restores the list that onSuccess last cached for this tabType, so the tab shows earlier
        // items before the network answers.
        List<ShortVideoEntity> list = VideoStateCache.getInstance().getVideosByAlbumId(tabType);
        if (!ArrayUtils.isEmpty(list) && adapter != null) {
            adapter.updateItems(list, true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(boolean resetPage) {
        // With resetPage true the current page is requested again without advancing pageIndex.
        if (!resetPage) {
            pageIndex++;
        }
        requestVideos();
    }

    @Override
    public void initView() {
        super.initView();
        initList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_refresh) {
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        if (adapter == null) {
            return;
        }
        if ("get_tab_clip_videos".equals(action)) {
            setRefreshing(false);

            // The cast can yield null; the comment permission is stored as the session token only
            // when data is present.
            ClipTabVideoEntity data = CastUtils.cast(result, ClipTabVideoEntity.class);
            if (data != null) {
                SessionManager.getInstance().setToken(data.getCommentPermission());
            }

            List<ShortVideoEntity> list = toShortVideoList(data);
            // An empty page turns load-more off. On the first page it shows the hint but leaves
            // any existing adapter items in place.
            if (list == null || list.isEmpty()) {
                setLoadMoreEnabled(false);
                if (pageIndex == 0) {
                    showHint();
                }
                return;
            }
            hideHint();

            // The replace flag is true only for the first page; later pages pass false.
            adapter.updateItems(list, pageIndex == 0);
            adapter.notifyDataSetChanged();

            // Load-more stays enabled only while the server reports a next page.
            setLoadMoreEnabled(data.isHasNextPage());

            // A copy of the whole adapter list, not just the new page, is cached under tabType.
            VideoStateCache.getInstance().putVideosByAlbumId(tabType, new ArrayList<>(adapter.getItems()));
        } else if ("get_clip_share_entity".equals(action)) {
            if (result instanceof ShareContent) {
                ShareContent shareContent = (ShareContent) result;
                updateShareCount(shareContent);
            }
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        resumed = false;
    }

    @Override
    protected void onVisible() {
        // Marks the tab as resumed before onRefresh runs, so an empty tab loads even at position 3
        // or higher.
        resumed = true;
        if (adapter != null && adapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    @Override
    protected ClipVideoProxyPresenter createPresenter() {
        return new ClipVideoProxyPresenter();
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return adapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        // The layout is looked up again on every call rather than kept in a field.
        return (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }
}
