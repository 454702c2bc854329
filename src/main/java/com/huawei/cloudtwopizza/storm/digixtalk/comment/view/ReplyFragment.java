/*
 * Shows one comment with its replies in a paged list and sends reply, like, delete and report
 * actions through a CommentPresenter. showComment stores the comment and its position in the
 * caller's list, flags a pending reset and requests a refresh. loadPage asks the presenter for the
 * first page or for the page after the last shown reply, and onSuccess routes each named action
 * result to its handler. handleReplyList puts the comment row ahead of the reply rows on the first
 * page, and applyReplyList and applyCommentUpvote post the changed comment state on EventBus with
 * that position. Like toggles change the local upvote state only once the server's success comes
 * back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter.ReplyAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.contract.CommentActionView;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.contract.CommentListView;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.presenter.CommentPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.discussion.widget.CommentMenuPopup;
import com.huawei.cloudtwopizza.storm.digixtalk.user.manager.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.account.HmsAccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.account.HmsLoginCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.account.HmsLoginError;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.entity.HmsLoginResult;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import unnamed.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are MultItemObjects: type 0 holds the comment and type 1 holds a reply, so row 0 is the
 * comment whenever it is known.
 */
public class ReplyFragment extends BaseListFragment<MultItemObject> implements CommentListView, CommentActionView {
    private static final String TAG = "ReplyFragment";

    TextView mTvTitle;
    RecyclerView mRvReplyList;
    ImageView mIvUser;
    LinearLayout mLlHint;
    SwipeRefreshLayout mSfRefresh;

    Unbinder unbinder;
    /**
     * The comment whose replies are shown; it stays null until showComment, and most actions
     * return early while it is null. applyReplyList replaces it with the server's copy when one
     * arrives.
     */
    CommendEntity comment;
    private ReplyAdapter adapter;
    private CommentPresenter presenter;
    /**
     * Sent back as arg1 of EventBus events 12 and 13 so the listener can match the event to the
     * comment's row in its own list.
     */
    private int commentPosition;
    /**
     * A single input dialog reused for every reply; showInputDialog only shows it when it is not
     * already added.
     */
    private CommentInputFragment inputFragment = new CommentInputFragment();
    private int sourceType;
    /**
     * Set by showComment and cleared by onInvisible once that method has reset the list for the
     * new comment.
     */
    private boolean pendingRefresh2 = false;
    private List<String> actionList = new ArrayList<>(2);
    /**
     * Adapter row of the reply whose like request is waiting for an answer; -1 means none, and
     * applyReplyUpvote does nothing while it is -1.
     */
    private int pendingReplyPosition = -1;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493145, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onInvisible() {
        // After showComment, this drops the previous comment's replies: the title, page 0 and a
        // list holding only the comment row with no further pages.
        if (pendingRefresh2) {
            if (comment != null && mTvTitle != null) {
                // The flag is cleared only when both the comment and the title view exist;
                // otherwise the reset waits for a later call.
                pendingRefresh2 = false;
                String text = getResources().getQuantityString(2131689476,
                    comment.getReplyCount(), comment.getReplyCount());
                mTvTitle.setText(text);
                setPage(0);
                List<MultItemObject> data = new ArrayList<>(16);
                if (comment != null) {
                    data.add(new MultItemObject(0, comment));
                }
                bindData(data, false);
                mLlHint.setVisibility(View.GONE);
            }
        }
        super.onInvisible();
    }

    private void initViews(View rootView) {
        // Binding must come first, because every view field below is null until ButterKnife fills
        // it through ReplyFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvReplyList.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemimg = mRvReplyList.getItemAnimator();
        // Without change animations, the notifyItemChanged calls in the upvote handlers redraw a
        // row in place instead of cross-fading it.
        if (itemimg instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemimg).setSupportsChangeAnimations(false);
        }
        presenter = new CommentPresenter(this);
        actionList.add("action_get_reply_info");
        // The title is set here only if a comment was given before the view existed; otherwise
        // onInvisible or applyReplyList sets it later.
        if (comment != null) {
            String text = getResources().getQuantityString(2131689476, comment.getReplyCount(), comment.getReplyCount());
            mTvTitle.setText(text);
        }
        refreshUserAvatar();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRvReplyList;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSfRefresh;
    }

    @Override
    public List<String> getEventNames() {
        return actionList;
    }

    @Override
    public void onAdapterBound() {
        if (adapter != null) {
            // One row or fewer means at most the comment row, so there are no replies yet:
            // load-more is enabled, its last (footer) row is redrawn and the empty hint is shown.
            if (adapter.getItems().size() <= 1) {
                getLoadMoreAdapter().setEnabled(true);
                getLoadMoreAdapter().notifyItemChanged(getLoadMoreAdapter().getItemCount() - 1);
                mLlHint.setVisibility(View.VISIBLE);
            } else {
                mLlHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommonAdapter<MultItemObject> createAdapter() {
        adapter = new ReplyAdapter(getContext());
        adapter.setItemClickListener(new ItemClickListener(this));
        return adapter;
    }

    /**
     * Page 0 requests replies with cursor 0. Later pages pass the id of the last row's reply, so
     * if the last row holds reply 57, replies are requested with 57. If the last row is the
     * comment itself, nothing is requested. An empty adapter uses the comment's type instead.
     */
    @Override
    public void loadPage(int page) {
        if (adapter != null) {
            if (comment != null) {
                if (page == 0) {
                    presenter.requestReplies(comment.getId(), 0);
                } else if (adapter.getItems().size() > 0) {
                    MultItemObject multItemObject = adapter.getItem(adapter.getItems().size() - 1);
                    if (multItemObject != null && multItemObject.getData() instanceof ReplyEntity) {
                        ReplyEntity reply = (ReplyEntity) multItemObject.getData();
                        presenter.requestReplies(comment.getId(), reply.getId());
                    }
                } else {
                    presenter.requestRepliesByType(comment.getType(), comment.getId(), 0);
                }
            }
        }
    }

    @Override
    public void loadReplies(int page) {
        presenter.requestPage(page);
    }

    /**
     * Does nothing when no account is stored or when the view is not bound.
     */
    private void refreshUserAvatar() {
        AccountEntity accountEntity = AccountManager.getInstance().getAccount();
        if (accountEntity != null && mIvUser != null) {
            ImageLoader.load(getContext(), accountEntity.getAvatar(),
                2131230914, mIvUser);
        }
    }

    @Override
    public void resetAvatar() {
        if (mIvUser != null) {
            mIvUser.setImageResource(2131230914);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the code WeakLoginCallback.startLoginIntent uses, so the login
        // activity's result reaches HmsAccountManager.
        HmsAccountManager.getInstance().handleActivityResult(requestCode,
            100, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when the view was never created, so unbind runs only after a bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        // Each branch matches one presenter action name; both send-reply actions parse the body as
        // a String and share handleReplyResult.
        if ("action_get_reply_info".equals(action)) {
            handleReplyList(data);
        } else if ("action_send_reply".equals(action)) {
            String result = presenter.getJsonParser().parse(data, String.class);
            handleReplyResult(result);
        } else if ("action_send_reply_reply".equals(action)) {
            String result = presenter.getJsonParser().parse(data, String.class);
            handleReplyResult(result);
        } else if ("action_send_reply_like".equals(action)) {
            applyReplyUpvote();
        } else if ("action_send_comment_like".equals(action)) {
            applyCommentUpvote();
        } else if ("action_del_comment".equals(action)) {
            // After deleting the comment, event 14 is posted and the player activity, if it hosts
            // this fragment, is closed.
            EventBusEntity entity = new EventBusEntity(14);
            EventBus.getDefault().post(entity);
            if (getActivity() instanceof VideoPlayActivity) {
                ((VideoPlayActivity) getActivity()).closePlayer();
            }
            showShortToast(getString(2131755170));
        } else if ("action_del_reply".equals(action)) {
            // After deleting a reply, the list is refreshed so the removed row disappears.
            requestRefresh();
            showShortToast(getString(2131755170));
        } else if ("action_send_report".equals(action)) {
            showShortToast(getString(2131755180));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (getActivity() != null && getActivity() instanceof VideoPlayActivity) {
                    ((VideoPlayActivity) getActivity()).closePlayer();
                }
                break;
            case R.id.send_text_view:
                startLoginForComment();
                break;
            default:
                break;
        }
    }

    /**
     * Continues only when isMinorMode() is true, a comment is shown and a stored login result
     * exists. The login check runs with that result's social uid, and a WeakLoginCallback wraps a
     * LoginRefreshCallback as its inner callback.
     */
    final void startLoginForComment() {
        if (!isMinorMode() || comment == null) {
            return;
        }
        HmsLoginResult result = AccountManager.getInstance().getLoginResult();
        if (result == null) {
            return;
        }
        HmsAccountManager.getInstance().checkLogin(result.getSocialUid(), new WeakLoginCallback(this, new LoginRefreshCallback(this)));
    }

    private void showInputDialog(int hint, int cType, int rCid, String rType) {
        if (isMinorMode()) {
            // The isAdded check stops the same dialog from being shown twice, and a null fragment
            // manager skips showing it at all.
            if (!inputFragment.isAdded() && getFragmentManager() != null) {
                inputFragment.setListener(this);
                inputFragment.configure(hint, sourceType, cType, rCid, rType);
                inputFragment.show(getFragmentManager(), "");
            }
        }
    }

    /**
     * Uses the same checks and login path as startLoginForComment, but passes the liked reply to a
     * LikeLoginCallback as the inner callback.
     */
    private void startReplyLike(Object data) {
        if (!isMinorMode() || comment == null || !(data instanceof ReplyEntity)) {
            return;
        }
        ReplyEntity entity = (ReplyEntity) data;
        HmsLoginResult result = AccountManager.getInstance().getLoginResult();
        if (result == null) {
            return;
        }
        HmsAccountManager.getInstance().checkLogin(result.getSocialUid(), new WeakLoginCallback(this, new LikeLoginCallback(this, entity)));
    }

    @Override
    public void onAccountChanged(AccountEntity accountEntity) {
        refreshUserAvatar();
    }

    /**
     * The fields are set before requestRefresh, so the refresh loads the replies of the new
     * comment.
     */
    public void showComment(CommendEntity commend, int position) {
        this.commentPosition = position;
        this.pendingRefresh2 = true;
        this.comment = commend;

        requestRefresh();
    }

    /**
     * Action 7 opens the menu for the comment carried in data, and action 8 opens it for a reply
     * under the current comment field. Any other action returns false, so the caller knows it was
     * not handled. The local comment in case 7 shadows the field.
     */
    private boolean dispatchMenuAction(View view, int action, Object data) {
        switch (action) {
            case 7:
                if (data instanceof CommendEntity) {
                    CommendEntity comment = (CommendEntity) data;
                    String chan = Integer.toString(comment.getUserId());
                    showActionMenu(view, comment, null, chan);
                }
                break;
            case 8:
                if (data instanceof ReplyEntity) {
                    ReplyEntity reply = (ReplyEntity) data;
                    String chan = Integer.toString(reply.getUserId());
                    showActionMenu(view, comment, reply, chan);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onTextSubmit(int targetType, String content) {
        presenter.sendReply(targetType, content);
    }

    // The server answers "1" on success, "2" on failure and "3" when replies come too fast.
    private void handleReplyResult(String result) {
        // On "1" the input is cleared, the list scrolls to the top and is refreshed, so the new
        // reply appears. Any unknown result is only logged.
        if ("1".equals(result)) {
            if (inputFragment != null) {
                inputFragment.clearInput();
                showShortToast(getString(2131755177));
                mRvReplyList.smoothScrollToPosition(0);
                requestRefresh();
            }
        } else if ("2".equals(result)) {
            showShortToast(getString(2131755172));
        } else if ("3".equals(result)) {
            showShortToast(getString(2131755173));
        } else {
            Logger2.getInstance().warn(TAG, "");
        }
    }

    @Override
    public void onItemAction(int action, int commentId) {
        presenter.performAction(action, commentId);
    }

    @Override
    public void onNoticeText(int type, String body) {

    }

    @Override
    public void onReportSubmit(int res, int contentId, String text) {
        // Report submissions are forwarded to the presenter's sendReplyReply with the chosen
        // reason, content id and text.
        presenter.sendReplyReply(res, contentId, text);
    }

    @Override
    public void onReplyVote(int replyId, int vote) {
        if (presenter != null) {
            presenter.voteReply(replyId, vote);
        }
    }

    @Override
    public void copyToClipboard(String content) {
        // Null or empty text is ignored, with no toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The clipboard service is fetched from the application context rather than from this
        // fragment.
        ClipboardManager cm = (ClipboardManager) AppContext.getApplication().getSystemService(
            Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(clipData);
        showShortToast(getString(2131755199));
    }

    private void handleReplyList(Object data) {
        // On page 0, load-more is turned off before binding; onAdapterBound turns it on again when
        // no replies are shown.
        if (getPage() == 0) {
            getLoadMoreAdapter().setEnabled(false);
        }
        // Example: on page 0, two replies with hasNextPage true bind [comment, reply1, reply2]
        // with more pages. Later pages bind reply rows only. A null parse result binds just the
        // comment row on page 0, with no more pages.
        ReplyListEntity replyListEntity = presenter.getJsonParser().parse(data, ReplyListEntity.class);
        applyReplyList(replyListEntity);
        List<MultItemObject> list = new ArrayList<>(16);
        boolean hasMore = false;
        if (getPage() == 0) {
            if (comment != null) {
                list.add(new MultItemObject(0, comment));
            }
        }
        if (replyListEntity != null) {
            for (ReplyEntity reply : replyListEntity.getReplayList()) {
                list.add(new MultItemObject(1, reply));
            }
            hasMore = replyListEntity.isHasNextPage();
        }
        bindData(list, hasMore);
    }

    private void showActionMenu(View view, CommendEntity comment, ReplyEntity reply, String chan) {
        AccountEntity account = AccountManager.getInstance().getAccount();
        CommentMenuPopup menuPopup = new CommentMenuPopup(getContext(), comment,
            reply, this, account);
        menuPopup.show(view);
    }

    /**
     * Chooses "del" when the entity is already upvoted and "add" otherwise, but sends the id of
     * the comment field. The local state is flipped only later, in applyCommentUpvote.
     */
    private void toggleCommentUpvote(Object data) {
        if (!isMinorMode() || !(data instanceof CommendEntity)) {
            return;
        }
        CommendEntity entity = (CommendEntity) data;
        String action = entity.isUpvote() ? "del" : "add";

        presenter.toggleCommentLike(comment.getId(), action);
    }

    private void toggleReplyUpvote(int position, Object data) {
        if (!isMinorMode() || !(data instanceof ReplyEntity) || comment == null) {
            return;
        }
        // The row is stored before the request so that the success handler can find the reply
        // again.
        pendingReplyPosition = position;
        ReplyEntity entity = (ReplyEntity) data;
        String action = entity.isUpvote() ? "del" : "add";

        presenter.toggleReplyLike(comment.getId(), entity.getId(), action);
    }

    /**
     * Flips the like on row 0. For example, upvoted with 5 likes becomes not upvoted with 4. The
     * same values are copied into the comment field so both stay in sync, and event 13 carries the
     * comment's position and the new count.
     */
    private void applyCommentUpvote() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                MultItemObject multItemObject = adapter.getItem(0);
                if (multItemObject != null && multItemObject.getData() instanceof CommendEntity) {
                    CommendEntity commend = (CommendEntity) multItemObject.getData();
                    boolean upvote = commend.isUpvote();
                    int rawCount = commend.getUpvoteCount();
                    rawCount += upvote ? -1 : 1;
                    commend.setUpvoteCount(rawCount);
                    commend.setUpvote(!upvote);

                    this.comment.setUpvoteCount(rawCount);
                    this.comment.setUpvote(!upvote);

                    adapter.notifyItemChanged(0);
                    // Both the reply adapter and the load-more adapter are told row 0 changed.
                    getLoadMoreAdapter().notifyItemChanged(0);

                    EventBusEntity entity = new EventBusEntity(13);
                    entity.setArg1(commentPosition);
                    entity.setArg2(rawCount);
                    EventBus.getDefault().post(entity);
                }
            }
        }
    }

    /**
     * Flips the like on the stored row in the same way as applyCommentUpvote. The position is
     * reset to -1 only after a reply row was updated, so a repeated success does not flip it back.
     */
    private void applyReplyUpvote() {
        if (pendingReplyPosition == -1) {
            return;
        }
        if (adapter != null) {
            MultItemObject multItemObject = adapter.getItem(pendingReplyPosition);
            if (multItemObject != null && multItemObject.getData() instanceof ReplyEntity) {
                ReplyEntity reply = (ReplyEntity) multItemObject.getData();
                boolean upvote = reply.isUpvote();
                int rawCount = reply.getUpvoteCount();
                rawCount += upvote ? -1 : 1;
                reply.setUpvoteCount(rawCount);
                reply.setUpvote(!upvote);

                adapter.notifyItemChanged(pendingReplyPosition);
                getLoadMoreAdapter().notifyItemChanged(pendingReplyPosition);

                pendingReplyPosition = -1;
            }
        }
    }

    private void applyReplyList(ReplyListEntity replyListEntity) {
        if (replyListEntity != null) {
            // The title uses the server's reply count, not the size of the page.
            int replyCount = replyListEntity.getReplyCount();
            if (replyListEntity.getComment() != null) {
                // The server's copy of the comment replaces the field only when present, and it is
                // the object that is then changed and posted.
                comment = replyListEntity.getComment();
            }
            String text = getResources().getQuantityString(2131689476, replyCount, replyCount);
            mTvTitle.setText(text);

            // The comment keeps at most the first three replies as its preview.
            int count = Math.min(replyListEntity.getReplayList().size(), 3);
            List<ReplyEntity> replies = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                replies.add(replyListEntity.getReplayList().get(i));
            }
            comment.setReplyList(replies);

            // Event 12 carries the comment's position and the updated comment, with its reply
            // preview.
            EventBusEntity entity = new EventBusEntity(12);
            entity.setArg1(commentPosition);
            entity.setObj(comment);
            EventBus.getDefault().post(entity);
        }
    }

    // Holds the fragment weakly; when the login check fails it starts a login with itself as callback.
    static class WeakLoginCallback implements HmsLoginCallback {
        /**
         * Holds the fragment only weakly, so a pending login does not keep a destroyed fragment in
         * memory.
         */
        WeakReference<ReplyFragment> fragmentRef;
        HmsLoginCallback callback;

        WeakLoginCallback(ReplyFragment mf, HmsLoginCallback cb) {
            fragmentRef = new WeakReference<>(mf);
            this.callback = cb;
        }

        @Override
        public void onLoginResult(boolean s) {
            ReplyFragment replyFragment = fragmentRef.get();
            if (replyFragment == null) {
                return;
            }
            if (s) {
                callback.onLoginResult(true);
            } else {
                HmsLoginResult result = AccountManager.getInstance().getLoginResult();
                if (result != null) {
                    HmsAccountManager.getInstance().login(result.getSocialUid(), this);
                }
            }
        }

        @Override
        public void onError(HmsLoginError error) {
            // Errors go to the inner callback even when the fragment is already gone.
            callback.onError(error);
        }

        @Override
        public void startLoginIntent(Intent intent) {
            Fragment lf = fragmentRef.get();
            if (intent == null || lf == null) {
                return;
            }
            try {
                // Started with request code 100 so that onActivityResult passes the result to
                // HmsAccountManager; a missing login activity is only logged.
                lf.startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException anfe) {
                Logger2.getInstance().error(TAG, "getIntentResult", anfe);
            }
        }
    }
}
