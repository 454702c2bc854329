/*
 * Shows one comment and its replies in a pull-to-refresh list: the comment is item 0 (view type 0)
 * and each reply follows as a type 1 item. A caller hands over the comment with setComment, which
 * flags a reload so initData redraws the title and header before the base class takes over. Pages
 * are requested through the presenter in requestPage, and results come back to onSuccess by action
 * name, where they rebuild the list, flip like counts locally or trigger a refresh. Reply likes
 * rely on pendingLikePosition, which is recorded at click time and consumed when the success
 * arrives. Callbacks from the input dialog and popup menu are turned into presenter calls.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter.ReplyAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.LoadMoreAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseRefreshListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseRefreshListFragment<MultItemObject, CommentProxyPresenter>
        implements GestureCallback, ResultCallback3, View.OnClickListener {

    private static final String TAG = "ReplyFragment";

    private RecyclerView replyListView;

    private ImageView avatarView;

    private TextView inputView;

    /**
     * One dialog instance is reused for every reply; sendReply checks isAdded so it is never shown
     * twice at once.
     */
    private CommentInputFragment replyInputDialog = new CommentInputFragment();
    private ReplyAdapter replyAdapter;
    /**
     * The comment whose replies are listed; bindCommentInfo replaces it with the server's copy,
     * and most click handlers stop when it is null.
     */
    private CommendEntity commentEntity;
    private int commentId;

    /**
     * Set by setComment and cleared by initData once the header has been redrawn for the new
     * comment.
     */
    private boolean needsReload = false;

    private ImageView closeButton;

    private TextView titleView;

    private LinearLayout emptyHintLayout;

    private ImageView emptyHintImage;

    private TextView emptyHintText;

    private View dividerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Read from the fragment arguments; the value 12 selects a drawable background instead of
     * plain white.
     */
    private int mediaType;

    private CommentPopupWindow replyMenu;

    private List<String> actionNames = new ArrayList<>(2);

    /**
     * Adapter position of the reply whose like request is in flight, or -1 when there is none.
     */
    private int pendingLikePosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    public void initData() {
        // Runs only after setComment flagged a reload and the views exist, so stale replies from a
        // previous comment are replaced by just the new header before super.initData runs.
        if(needsReload && commentEntity != null && titleView != null){
            needsReload = false;
            String countText = getResources().getQuantityString(R.plurals.comment_text_reply_count,
                    commentEntity.getReplyCount(),
                    commentEntity.getReplyCount());
            titleView.setText(countText);
            // Resetting to page 0 makes the next handleReplyList treat its result as a first page
            // and prepend the header again.
            setPage(0);

            List<MultItemObject> data = new ArrayList<>(16);
            if(commentEntity != null){
                data.add(new MultItemObject(0,commentEntity));
            }
            showData(data,false);
            // The hint is hidden here even though only the header is listed, so it does not flash
            // while replies load.
            emptyHintLayout.setVisibility(View.GONE);
        }
        super.initData();
    }

    @Override
    public void initView() {
        // initIntentData must come first because updateRefreshStyle depends on mediaType, and
        // findViews must precede every step that touches a view.
        initIntentData();
        findViews();
        updateRefreshStyle();
        initRecyclerView();
        registerActions();
        updateReplyCount();
        loadUserAvatar();
    }

    /**
     * For findViewById(R.id...)
     */
    private void findViews(){
        titleView = (TextView) findView(R.id.tv_title);
        replyListView = (RecyclerView) findView(R.id.rv_reply_list);
        avatarView = (ImageView) findView(R.id.iv_user);
        emptyHintLayout = (LinearLayout) findView(R.id.ll_hint);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sf_refresh);
        closeButton = (ImageView) findView(R.id.iv_close);
        closeButton.setOnClickListener(this);
        emptyHintImage = (ImageView) findView(R.id.img_hint);
        emptyHintText = (TextView) findView(R.id.tv_hint);
        inputView = (TextView) findView(R.id.tv_input);
        inputView.setOnClickListener(this);
        dividerView = findView(R.id.v_line);
    }

    /**
     * According to media type, reset the style in reply window.
     */
    private void updateRefreshStyle() {
        if (mediaType == 12) {
            ViewUtils.setBackground(refreshLayout, ResourceUtils.getDrawable(R.drawable.short_comment_selector));
        } else {
            ViewUtils.setBackgroundColor(refreshLayout, ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * Sets the layout manager and turns off change animations of the list.
     */
    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        replyListView.setLayoutManager(llm);
        RecyclerView.ItemAnimator itemAnimator = replyListView.getItemAnimator();
        // Without change animations, notifyItemChanged for a like count redraws the row in place
        // instead of cross-fading it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Reads the media type from the arguments, 12 if it is missing.
     */
    private void initIntentData() {
        com.huawei.secure.android.common.intent.SafeBundle h = new com.huawei.secure.android.common.intent.SafeBundle(getArguments());
        // A missing "mediaType" argument falls back to 12, the same value that selects the
        // drawable style.
        mediaType = h.getInt("mediaType",12);
    }


    private void registerActions() {
        actionNames.add("action_get_reply_info");
    }

    @Override
    public List<String> getEventKeys() {
        return actionNames;
    }

    /**
     * Update the total number of replies
     */
    private void updateReplyCount() {
        if (commentEntity != null) {
            String countText = getResources().getQuantityString(R.plurals.comment_text_reply_count,
                    commentEntity.getReplyCount(),
                    commentEntity.getReplyCount());
            titleView.setText(countText);
        }
    }

    /**
     * Click on an input box to see the reply pop-up input box.
     */
    private void onInputClick() {
        // The comment permission derived from the session token is checked before login, so a user
        // who may not comment only gets a logged error; the dialog itself opens from the callback
        // passed to AccountLoginGuard.addRealNameListener, as a type 1 reply aimed at the comment
        // with reply id -1.
        if (!AccountUtils.isCommentAllowed(SessionManager.getInstance().getToken())) {
            logError(getString(R.string.tip_disallow_submit_comment));
            return;
        }
        if (!isLoggedIn() || commentEntity == null) {
            return;
        }
        AccountLoginGuard.addRealNameListener(() -> {
            String hintText = getString(R.string.comment_reply_hint,
                    commentEntity.getNickName());
            sendReply(1, commentEntity.getId(), -1, hintText);
        });
    }

    /**
     * Callers pass type 1 to answer the comment and type 2 to answer a reply; the dialog opens
     * only when logged in, not already added and a fragment manager exists, with this fragment
     * registered as its listener.
     */
    private void sendReply(int type, int targetCommentId, int replyId, String hint) {
        if (isLoggedIn() && !replyInputDialog.isAdded() && getFragmentManager() != null) {
            replyInputDialog.setListener(this);
            replyInputDialog.setCommentParams(type, commentId, targetCommentId, replyId, hint);
            replyInputDialog.show(getFragmentManager(), "");
        }
    }


    /**
     * Called when a comment like succeeds; flips the like flag and moves the count by one on item
     * 0 and on commentEntity, e.g. upvoted with 5 becomes not upvoted with 4. Both objects are
     * changed since item 0 may not be the same instance, and both the reply adapter and the base
     * class's adapter are notified.
     */
    private void toggleCommentLike() {
        if (replyAdapter != null) {
            if (replyAdapter.getItemCount() > 0) {
                MultItemObject multItemObject = replyAdapter.getItem(0);
                if (multItemObject != null && multItemObject.getData() instanceof CommendEntity) {
                    CommendEntity commendEntity = (CommendEntity) multItemObject.getData();
                    boolean like = commendEntity.isUpvote();
                    int upvoteCount = commendEntity.getUpvoteCount();
                    if (like) {
                        upvoteCount--;
                    } else {
                        upvoteCount++;
                    }
                    commendEntity.setUpvoteCount(upvoteCount);
                    commendEntity.setUpvote(!like);
                    commentEntity.setUpvoteCount(upvoteCount);
                    commentEntity.setUpvote(!like);
                    replyAdapter.notifyItemChanged(0);
                    getAdapter().notifyItemChanged(0);
                }
            }
        }
    }


    private void dismissInputDialog() {
        if (replyInputDialog != null && replyInputDialog.isVisible()) {
            replyInputDialog.dismiss();
        }
    }

    /**
     * Called when a reply like succeeds; uses the position saved in onReplyLikeClick, e.g. not
     * upvoted with 2 becomes upvoted with 3, and clears the position only if that row still holds
     * a reply.
     */
    private void toggleReplyLike() {
        if (pendingLikePosition != -1 && replyAdapter != null) {
            MultItemObject multItemObject = replyAdapter.getItem(pendingLikePosition);
            if (multItemObject != null && multItemObject.getData() instanceof ReplyEntity) {
                ReplyEntity replyEntity = (ReplyEntity) multItemObject.getData();
                boolean like = replyEntity.isUpvote();
                int upvoteCount = replyEntity.getUpvoteCount();
                if (like) {
                    upvoteCount--;
                } else {
                    upvoteCount++;
                }
                replyEntity.setUpvoteCount(upvoteCount);
                replyEntity.setUpvote(!like);
                replyAdapter.notifyItemChanged(pendingLikePosition);
                getAdapter().notifyItemChanged(pendingLikePosition);
                pendingLikePosition = -1;
            }
        }
    }

    /**
     * Loads the account's avatar as a circle with default_head as placeholder; onLoginStateChanged
     * calls this again.
     */
    private void loadUserAvatar() {
        if (avatarView != null) {
            ImageLoader.loadCircleImage(getContext(),
                    AccountManager.getInstance().getStateSnapshot().getAvatar(),
                    R.drawable.default_head,
                    avatarView);
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        super.handleIntent(savedInstanceState);
        LoadMoreAdapter<MultItemObject> adapter = getAdapter();
        if (adapter != null) {
            // Keeps the load-more footer from showing its no-more text.
            adapter.setShowNoMoreText(false);
        }
    }

    /**
     * A new popup is built for each long press and kept in replyMenu so later theme changes reach
     * it.
     */
    private void showMoreMenu(View view, CommendEntity comment, ReplyEntity reply, String commentUserId) {
        replyMenu = new CommentPopupWindow(getContext(),
                comment,
                reply,
                this);
        replyMenu.showAbove(view);
    }

    /**
     * The reply count from the list response is copied onto the server's comment, and the title is
     * updated from it even when the response carries no comment.
     */
    private void bindCommentInfo(ReplyListEntity data) {
        if (data != null) {
            int replyCount = data.getReplyCount();
            if (data.getComment() != null) {
                commentEntity = data.getComment();
                commentEntity.setReplyCount(replyCount);
            }
            String text = getResources()
                    .getQuantityString(R.plurals.comment_text_reply_count, replyCount,
                            replyCount);
            titleView.setText(text);
        }
    }

    /**
     * Sends "del" when already upvoted and "add" otherwise, keyed by commentEntity's id; the local
     * like state only changes later in toggleCommentLike.
     */
    private void onCommentLikeClick(Object obj) {
        if (isLoggedIn() && obj instanceof CommendEntity) {
            CommendEntity comment = (CommendEntity) obj;
            String operator = comment.isUpvote() ? "del" : "add";
            if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
                this.presenter.likeComment(commentEntity.getId(), operator);
            }
        }
    }

    /**
     * Child id 7 is a long press on the comment and 8 on a reply; both ids report the press as
     * handled even when obj has another type, all other ids return false.
     */
    private boolean onItemMenuClick(View v, int childId, Object obj) {
        switch (childId) {
            case 7:
                if (obj instanceof CommendEntity) {
                    CommendEntity comment = (CommendEntity) obj;
                    showMoreMenu(v, comment, null,
                            Integer.toString(comment.getUserId()));
                }
                return true;
            case 8:
                if (obj instanceof ReplyEntity) {
                    ReplyEntity reply = (ReplyEntity) obj;
                    showMoreMenu(v, commentEntity, reply,
                            Integer.toString(reply.getUserId()));
                }
                return true;
            default:
        }
        return false;
    }

    private void onReplyLikeClick(int position, Object obj) {
        if (!isLoggedIn() || !(obj instanceof ReplyEntity) || commentEntity == null) {
            return;
        }
        // Stored before the request so the success handler knows which row to update.
        pendingLikePosition = position;
        ReplyEntity replyEntity = (ReplyEntity) obj;
        String operator = replyEntity.isUpvote() ? "del" : "add";
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.likeReply(commentEntity.getId(), replyEntity.getId(), operator);
        }
    }

    /**
     * Same checks as onInputClick, but opens a type 2 reply aimed at the tapped reply, with that
     * reply's nickname in the hint.
     */
    private void onReplyClick(Object obj) {
        if (!AccountUtils.isCommentAllowed(SessionManager.getInstance().getToken())) {
            logError(getString(R.string.tip_disallow_submit_comment));
            return;
        }
        if (!isLoggedIn() || commentEntity == null || !(obj instanceof ReplyEntity)) {
            return;
        }
        ReplyEntity replyEntity = (ReplyEntity) obj;
        AccountLoginGuard.addRealNameListener(() -> {
            String hintText = getString(R.string.comment_reply_hint,
                    replyEntity.getNickName());
            sendReply(2, commentEntity.getId(), replyEntity.getId(), hintText);
        });
    }

    /**
     * A first page re-enables load-more, which onDataChanged may have hidden, and starts with the
     * header; later pages append replies only. E.g. page 0 with 3 replies shows 4 items; a null
     * response shows nothing new and reports no next page.
     */
    private void handleReplyList(Object obj) {
        if (getPage() == 0) {
            getAdapter().setLoadMoreHidden(false);
        }
        ReplyListEntity replyListEntity = CastUtils.cast(obj, ReplyListEntity.class);
        bindCommentInfo(replyListEntity);
        List<MultItemObject> data = new ArrayList<>(16);
        if (getPage() == 0) {
            if (commentEntity != null) {
                data.add(new MultItemObject(0,commentEntity));
            }
        }
        boolean hasNext = false;
        if (replyListEntity != null) {
            List<ReplyEntity> replyList = replyListEntity.getReplayList();
            for (ReplyEntity reply : replyList) {
                data.add(new MultItemObject(1, reply));
            }
            hasNext = replyListEntity.isHasNextPage();
        }
        showData(data, hasNext);
    }

    private void handleSendResult(String result) {
        // Only a result of "1" clears the input dialog, scrolls to the top and reloads the list.
        if ("1".equals(result)) {
            if (replyInputDialog != null) {
                replyInputDialog.reset();
                replyListView.smoothScrollToPosition(0);
                refreshWhenVisible();
            }
        }
    }

    /**
     * The dark flag is applied to the reply adapter, then both adapters redraw all rows.
     */
    private void updateAdapterState(boolean dark) {
        if (replyAdapter != null && getAdapter() != null) {
            replyAdapter.setDarkMode(dark);
            replyAdapter.notifyDataSetChanged();
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     *
     * @param dark it determine whether to use night mode.
     */
    private void updateStyles(boolean dark) {
        // The theme flag goes to the adapter, the popup menu and the input dialog, then the fixed
        // views get their resources again.
        updateAdapterState(dark);
        if (replyMenu != null) {
            replyMenu.applyTheme(dark);
        }
        if (replyInputDialog != null) {
            replyInputDialog.setTheme(dark);
        }
        updateRefreshStyle();
        ViewUtils.setImageResource(closeButton, R.drawable.series_video_detail_close);
        ViewUtils.setTextColor(titleView, ResourceUtils.getColor(R.color.black_61));
        ViewUtils.setImageResource(emptyHintImage, R.drawable.no_discuss);
        ViewUtils.setTextColor(emptyHintText, ResourceUtils.getColor(R.color.black_99));
        ViewUtils.setBackgroundColor(dividerView, ResourceUtils.getColor(R.color.comment_content_bottom_line));
        ViewUtils.setBackground(inputView, ResourceUtils.getDrawable(R.drawable.comment_edittext_bg));
        ViewUtils.setTextColor(inputView, ResourceUtils.getColor(R.color.content_tag));
    }

    /**
     * Shows or hides the empty hint according to the items in the list.
     */
    @Override
    public void onDataChanged() {
        // With an invalid session token the list is emptied and the hint shown. Otherwise one item
        // or fewer means only the header: load-more is hidden, its last row redrawn and the hint
        // shown, e.g. header plus 0 replies gives size 1.
        if (replyAdapter != null) {
            if (!AccountUtils.isTokenValid(SessionManager.getInstance().getToken())) {
                replyAdapter.getItems().clear();
                replyAdapter.notifyDataSetChanged();
                emptyHintLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (replyAdapter.getItems().size() <= 1) {
                getAdapter().setLoadMoreHidden(true);
                getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
                emptyHintLayout.setVisibility(View.VISIBLE);
            } else {
                emptyHintLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return the adapter of the reply list
     */
    @Override
    public CommonAdapter<MultItemObject> createAdapter() {
        // Row child ids: 1 and 2 only log, 3 replies to the comment, 4 replies to a reply, 5 likes
        // the comment and 6 likes a reply; long presses go to onItemMenuClick.
        replyAdapter = new ReplyAdapter(getContext());
        replyAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int childId, Object obj) {
                String log = "";
                switch (childId) {
                    case 1:
                        log = "The commenter is clicked!";
                        break;
                    case 2:
                        log = "The replyer is clicked!";
                        break;
                    case 3:
                        onInputClick();
                        break;
                    case 4:
                        onReplyClick(obj);
                        break;
                    case 5:
                        onCommentLikeClick(obj);
                        break;
                    case 6:
                        onReplyLikeClick(position, obj);
                        break;
                    default:
                        break;
                }
                // Only ids 1 and 2 set a message, so other clicks log nothing.
                if (!"".equals(log)) {
                    LogManager.info(TAG, log);
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, RecyclerView.ViewHolder holder, int position, int childId, Object obj) {
                return onItemMenuClick(view, childId, obj);
            }
        });
        return replyAdapter;
    }

    @Override
    public void onRangeChanged(int typeId, int fold) {
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.deleteComment(fold);
        }
    }

    @Override
    public void onFailure(int commentId, String content) {
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.sendReply(commentId, content);
        }
    }

    @Override
    public void onResult(int commentId, int replyId, String content) {
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.replyToReply(commentId, replyId, content);
        }
    }

    /**
     * Flags the reload that initData performs and asks the base class to refresh when the fragment
     * is visible.
     */
    public void setComment(CommendEntity comment) {
        needsReload = true;
        commentEntity = comment;
        refreshWhenVisible();
    }

    public void setPresenter(CommentProxyPresenter presenter) {
        // Replaces the presenter the base class got from createPresenter.
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String content) {
        // Empty text is ignored; otherwise the text goes to ClipboardUtil with the copy_success
        // message.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardUtil.copyToClipboard("Label", content, R.string.copy_success);
    }

    @Override
    public void onStateChanged2(int replyId) {
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.deleteReply(replyId);
        }
    }

    @Override
    public void requestPage(int page) {
        if (replyAdapter != null && commentEntity != null) {
            if (page == 0) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    logDebug(getString(R.string.net_error_reminder));
                }
                if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
                    this.presenter.loadReplies(commentEntity.getId(), 0);
                }
                return;
            }
            if (replyAdapter.getItems().size() > 0) {
                MultItemObject lastItem = replyAdapter.getItem(replyAdapter.getItems().size() - 1);
                if (lastItem == null || !(lastItem.getData() instanceof ReplyEntity)) {
                    return;
                }
                ReplyEntity reply = (ReplyEntity) lastItem.getData();
                if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
                    this.presenter.loadReplies(commentEntity.getId(), reply.getId());
                }
            } else {
                if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
                    this.presenter.loadReplies(commentEntity.getId(), 0);
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int point, int touchId) {
        if (this.presenter != null && this.presenter instanceof CommentProxyPresenter) {
            this.presenter.reportComment(point, touchId);
        }
    }

    @Override
    public void onProgress(int timeout, String hint) {

    }

    @Override
    protected void onVisible() {
        // Any open reply dialog is dismissed whenever the fragment becomes visible.
        super.onVisible();
        dismissInputDialog();
    }

    @Override
    public void onFailure(String actionName, int code, Object obj, String source) {
        super.onFailure(actionName, code, obj, source);

    }

    @Override
    public void onSuccess(String actionName, Object obj) {
        super.onSuccess(actionName, obj);
        // Reply list results rebuild the list, both send actions share one handler, like results
        // flip local state and a deleted reply triggers a refresh and a toast.
        if ("action_get_reply_info".equals(actionName)) {
            handleReplyList(obj);
        } else if ("action_send_reply".equals(actionName) || "action_send_reply_reply".equals(
                actionName)) {
            handleSendResult(CastUtils.cast(obj, String.class));
        } else if ("action_send_reply_like".equals(actionName)) {
            toggleReplyLike();
        } else if ("action_send_comment_like".equals(actionName)) {
            toggleCommentLike();
        } else if ("action_del_reply".equals(actionName)) {
            refreshWhenVisible();
            ToastUtils.showShortToast(getString(R.string.comment_del_success));
        }

    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        // Night and day mode differ only in the flag passed to updateStyles.
        updateStyles(true);
    }

    @Override
    public void onDayMode() {
        super.onDayMode();
        updateStyles(false);
    }

    /**
     * Closes the reply window or opens the reply input.
     */
    @Override
    public void onClick(View in) {
        // The close button posts code 259 with this fragment to the host; the input box opens the
        // comment reply dialog.
        switch (in.getId()) {
            case R.id.iv_close:
                sendToHost(259, this);
                break;
            case R.id.tv_input:
                onInputClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLoginStateChanged(boolean login) {
        super.onLoginStateChanged(login);
        loadUserAvatar();
    }


    @Override
    protected CommentProxyPresenter createPresenter() {
        return new CommentProxyPresenter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return replyListView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

}
