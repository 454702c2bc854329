/*
 * Base list screen for comment replies or approvals, chosen by getListType: 0 uses the
 * comment-reply action strings, and any other value uses the approve ones. Refresh and load-more
 * ask the presenter for a page from a cursor id and tag the request with an action string. Results
 * come back through onSuccess, onFailure or onError, which branch on that string. A successful
 * page fills the adapter, sets paging, marks unread messages read for the reply list, and requests
 * video statuses whose answer underlines items whose video was deleted. Failures show a
 * permission, empty, network or server hint, or only a toast when items are already listed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.CommentReplyAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusReqListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.InteractiveProxyPresenter;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.BaseFragment;
import unnamed.CastUtils;
import unnamed.NetworkUtil;
import unnamed.RouteManager;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public abstract class ReplyListFragment extends BaseFragment<InteractiveProxyPresenter>
        implements CommentReplyAdapter.CommentClickListener {
    protected ImageView errorIcon;
    protected TextView errorText;
    protected LinearLayout emptyHintLayout;
    protected CommonAdapter adapter;

    /**
     * Selects what showErrorState renders: COMMENT_PERMISSION_INVISIBLE always shows its hint,
     * while the others show a hint only when the list is empty.
     */
    public enum ReplyListState {
        NO_REPLY,
        NET_ERROR,
        SERVER_ERROR,
        COMMENT_PERMISSION_INVISIBLE
    }

    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Restarts from cursor 0, so a refresh always fetches the first page and its result replaces
     * the items.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter != null && presenter instanceof InteractiveProxyPresenter) {
            setRefreshing(true);
            presenter.loadVideoStatusRange(0,
                    getListType(), getListType() == 0
                            ? "action_get_comment_reply_list"
                            : "action_get_approve_list");
        }
    }

    /**
     * 0 selects the comment-reply actions and any other value selects the approve actions, for
     * both refresh and load-more.
     */
    protected abstract int getListType();

    /**
     * Called only after a first page of the reply list succeeds, not for approvals or load-more.
     * Its action "action_update_unread_message" has no branch in onSuccess.
     */
    private void markUnreadRead() {
        if (presenter == null || !(presenter instanceof InteractiveProxyPresenter)) {
            return;
        }
        presenter.removeVideoStatus(0, "action_update_unread_message");
    }

    protected abstract CommonAdapter createAdapter();

    /**
     * Builds a status request from the page just received and sends it only when the request holds
     * entries. The answer arrives as "action_get_video_status" and feeds applyVideoStatus.
     */
    private void requestVideoStatus(CommentReplyListEntity listEntity) {
        if (presenter == null || !(presenter instanceof InteractiveProxyPresenter)) {
            return;
        }
        VideoStatusReqListEntity videoStatusReqListEntity = presenter
                .toVideoStatusRequest(listEntity);
        if (videoStatusReqListEntity == null || ArrayUtils.isEmpty(videoStatusReqListEntity.getVideoReqList())) {
            return;
        }
        presenter.updateVideoStatus(videoStatusReqListEntity, "action_get_video_status");
    }

    /**
     * Passes true to updateItems for a first page, the same flag used to clear the list on an
     * empty first page, and false for load-more. It then hides the hint; empty pages never reach
     * here from onSuccess.
     */
    private void showReplies(CommentReplyListEntity listEntity, boolean loadMore) {
        if (listEntity == null || ArrayUtils.isEmpty(listEntity.getCommentMsgList()) || adapter == null) {
            return;
        }
        adapter.updateItems(listEntity.getCommentMsgList(), !loadMore);
        adapter.notifyDataSetChanged();
        ViewUtils.setVisibility(emptyHintLayout, View.GONE);
    }

    /**
     * The permission state shows its hint even over loaded items. For the other states, a list
     * that already has items gets only a toast and is kept. Otherwise NO_REPLY shows the
     * empty-news icon and no-message text, while NET_ERROR and SERVER_ERROR share the
     * network-error text and differ only in icon. For example, a server error with 5 items listed
     * gives just the toast.
     */
    private void showErrorState(ReplyListState state) {
        if (state == ReplyListState.COMMENT_PERMISSION_INVISIBLE) {
            ViewUtils.setImageResource(errorIcon, R.drawable.my_empty_news);
            ViewUtils.setText(errorText, getString(R.string.tip_disallow_view_comment));
            ViewUtils.setVisibility(emptyHintLayout, View.VISIBLE);
            return;
        }
        if (null != adapter && adapter.getItems().size() > 0) {
            ToastUtils.showShortToast(getString(R.string.net_error_reminder));
        } else {
            if (state == ReplyListState.NO_REPLY) {
                ViewUtils.setImageResource(errorIcon, R.drawable.my_empty_news);
                ViewUtils.setText(errorText, getString(R.string.no_message));
            } else {
                ViewUtils.setImageResource(errorIcon, state == ReplyListState.NET_ERROR
                        ? R.drawable.explore_empty
                        : R.drawable.server_gap_white_bg);
                ViewUtils.setText(errorText, getString(R.string.refresh_with_network_error));
            }
            ViewUtils.setVisibility(emptyHintLayout, View.VISIBLE);
        }
    }

    /**
     * 刷新每个条目对应视频是否已删除的状态
     *
     * @param videoStatusList 视频状态列表
     */
    private void applyVideoStatus(List<VideoStatusRspEntity> videoStatusList) {
        if (adapter == null) {
            return;
        }
        List<CommentReplyEntity> itemList = adapter.getItems();
        if (ArrayUtils.isEmpty(itemList)) {
            return;
        }
        // Compares every status with every item, so the cost is statuses × items; an item matched
        // by several statuses keeps the last one's flag.
        for (VideoStatusRspEntity videoStatus : videoStatusList) {
            for (CommentReplyEntity entity : itemList) {
                if (videoStatus.getVideoId() == entity.getVideoId()) {
                    // Any value other than 1 clears the underline, so a later response can undo an
                    // earlier one.
                    entity.setVideoUnderline(videoStatus.getIsDeleted() == 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected InteractiveProxyPresenter createPresenter() {
        return new InteractiveProxyPresenter();
    }

    /**
     * Item type 1 goes to the text module, passing the root comment id only when the video is not
     * underlined. Other types go to search by video id when underlined, and otherwise to the
     * module for that type with the root comment id.
     */
    @Override
    public void onItemClick(CommentReplyEntity entity) {
        if (entity.getType() == 1) {
            if (entity.isVideoUnderline()) {
                RouteManager.routeToModuleWithText(getActivity(), entity.getVideoId(),
                        "", 16);
            } else {
                RouteManager.routeToModuleWithTextAndArgs(getActivity(), entity.getVideoId(),
                        "",
                        entity.getRootCommentId(), 16);
            }
        } else {
            if (entity.isVideoUnderline()) {
                RouteManager.routeToSearch(getActivity(), entity.getVideoId());
            } else {
                RouteManager.routeToModuleWithArgs(getActivity(),
                        entity.getType(), entity.getVideoId(), entity.getRootCommentId());
            }
        }
    }

    /**
     * Wires the hint's click listener and creates the subclass adapter, which getAdapter2 later
     * hands to the base class.
     */
    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        ViewUtils.setOnClickListener(this.emptyHintLayout, createClickListener());
        adapter = createAdapter();
    }

    @Override
    public void onFailure(String action, int statusCode, Object obj, String message) {
        super.onFailure(action, statusCode, obj, message);
        if (TextUtils.equals(action, "action_get_comment_reply_list")
                || TextUtils.equals(action, "action_get_approve_list")
                || TextUtils.equals(action, "action_comment_reply_load_more")
                || TextUtils.equals(action, "action_approve_load_more")) {
            // A 403 on a list or page request only stops refreshing when logged out. Otherwise it
            // requests permission, stops refreshing and shows the permission hint; a page request
            // also finishes load-more.
            if (statusCode == 403) {
                if (!AccountLoginGuard.isLoggedIn()) {
                    setRefreshing(false);
                    return;
                }
                // The token string this request returns is stored by onSuccess.
                if (presenter != null && presenter instanceof InteractiveProxyPresenter) {
                    presenter.loadAllVideoStatus(
                            "action_get_comment_permission");
                }
                setRefreshing(false);
                showErrorState(ReplyListState.COMMENT_PERMISSION_INVISIBLE);
                if (TextUtils.equals(action, "action_comment_reply_load_more")
                        || TextUtils.equals(action, "action_approve_load_more")) {
                    onDataChanged();
                }
            } else {
                // Any other status code on these four actions is handled like a thrown error.
                onError(action, (Throwable) null);
            }
        }
    }

    /**
     * Stops the spinner for any action. Only list and page actions then show a state: server error
     * when the network is available, network error otherwise. A page failure also calls
     * onDataChanged to finish load-more.
     */
    @Override
    public void onError(String action, Throwable throwable) {
        super.onError(action, throwable);
        setRefreshing(false);
        if (TextUtils.equals(action, "action_get_comment_reply_list")
                || TextUtils.equals(action, "action_get_approve_list")) {
            showErrorState(NetworkUtil.isNetworkAvailable() ? ReplyListState.SERVER_ERROR : ReplyListState.NET_ERROR);
        } else if (TextUtils.equals(action, "action_comment_reply_load_more")
                || TextUtils.equals(action, "action_approve_load_more")) {
            showErrorState(NetworkUtil.isNetworkAvailable() ? ReplyListState.SERVER_ERROR : ReplyListState.NET_ERROR);
            onDataChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply_list;
    }

    /**
     * Uses the id of the last listed item as the cursor for the next page. With no presenter, no
     * adapter or no items, nothing is requested. For example, items with ids 90, 85, 80 request
     * from 80.
     */
    @Override
    public void onLoadMore(boolean isReload) {
        super.onLoadMore(isReload);
        if (presenter == null || adapter == null || ArrayUtils.isEmpty(adapter.getItems())) {
            return;
        }
        List<CommentReplyEntity> list = adapter.getItems();
        int statusId = list.get(list.size() - 1).getId();
        if (presenter instanceof InteractiveProxyPresenter) {
            presenter.loadVideoStatusRange(statusId,
                    getListType(), getListType() == 0
                            ? "action_comment_reply_load_more"
                            : "action_approve_load_more");
        }
    }

    @Override
    public void initView() {
        this.emptyHintLayout = (LinearLayout) findView(R.id.ll_hint);
        this.errorIcon = (ImageView) findView(R.id.iv_error_icon);
        this.errorText = (TextView) findView(R.id.iv_error_text);
    }

    @Override
    public void onSuccess(String action, Object obj) {
        super.onSuccess(action, obj);
        if (TextUtils.equals(action, "action_get_comment_reply_list")
                || TextUtils.equals(action, "action_get_approve_list")
                || TextUtils.equals(action, "action_comment_reply_load_more")
                || TextUtils.equals(action, "action_approve_load_more")) {
            // The spinner stops before any branching, so empty and filled pages both end
            // refreshing.
            setRefreshing(false);
            boolean loadMore = TextUtils.equals(action, "action_comment_reply_load_more")
                    || TextUtils.equals(action, "action_approve_load_more");

            CommentReplyListEntity listEntity = CastUtils.cast(obj, CommentReplyListEntity.class);
            // An empty page on load-more only turns paging off; an empty first page clears the list.
            if (listEntity == null || ArrayUtils.isEmpty(listEntity.getCommentMsgList())) {
                if (loadMore) {
                    setLoadMoreEnabled(false);
                } else {
                    if (adapter != null) {
                        adapter.updateItems(new ArrayList<CommentReplyEntity>(), true);
                        adapter.notifyDataSetChanged();
                    }
                    showErrorState(ReplyListState.NO_REPLY);
                }

                // Unread messages are marked read even when the first reply page is empty.
                if (TextUtils.equals(action, "action_get_comment_reply_list")) {
                    markUnreadRead();
                }
            } else {
                showReplies(listEntity, loadMore);
                // Paging stays on only while the response reports another page.
                setLoadMoreEnabled(listEntity.isHasNextPage());
                if (TextUtils.equals(action, "action_get_comment_reply_list")) {
                    markUnreadRead();
                }
                // Video status is fetched for each page, covering the items just received.
                requestVideoStatus(listEntity);
            }
        } else if (TextUtils.equals(action, "action_get_video_status")) {
            List<VideoStatusRspEntity> videoStatusRspEntityList = CastUtils.castList(obj,
                    VideoStatusRspEntity.class);
            if (!ArrayUtils.isEmpty(videoStatusRspEntityList)) {
                applyVideoStatus(videoStatusRspEntityList);
            }
        } else if ("action_get_comment_permission".equals(action) && obj instanceof String) {
            // The permission request's string result replaces the session token.
            SessionManager.getInstance().setToken((String) obj);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return adapter;
    }

    /**
     * Looked up on each call rather than cached in a field.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findView(R.id.rv_reply_list);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }
}
