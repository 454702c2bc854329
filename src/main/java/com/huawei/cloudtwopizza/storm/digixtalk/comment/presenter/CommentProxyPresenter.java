/*
 * Presents the comments of one speech in two lists, top picks (type 2) and newest (type 1), each
 * cached per speech id. Requests go through a CommentRequester that calls back into this class,
 * and onSuccess, onFailure and onError dispatch on the action string. List pages are appended to
 * the cache, and refreshes drop the cache and reload from cursor 0. Failures and offline refreshes
 * replay the cached list to the CommentCallback view. setSpeechInfo must be called before loading,
 * since every load and refresh does nothing while speechId is 0. Comment likes go through a single
 * pending id, and a successful like toggles the cached upvote state locally.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.BaseCommentEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CastUtils;
import unnamed.CommentActionType;
import unnamed.CommentCallback;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class CommentProxyPresenter extends ProxyPresenter {
    /**
     * Forwarded as the comment category on list, send and delete requests. It is set together with
     * speechId.
     */
    private int commentType;
    /**
     * Holds the newest comments loaded so far for each speech id, growing with each page.
     */
    private HashMap<Integer, List<CommendEntity>> newestMap = new HashMap<>();
    /**
     * Id of the comment whose like request is in flight. 0 means none, which also means a comment
     * with id 0 can never be liked.
     */
    private int pendingLikeId = 0;
    private int speechId;
    private final CommentRequester requester = new CommentRequester(this);
    /**
     * Stays null until setView is called. Every callback path checks it before notifying.
     */
    private CommentCallback view = null;
    /**
     * Starts true, so a list is assumed to have a page before its first load. This flag and
     * hasNextTopPicks are single values, not per speech.
     */
    private boolean hasNextNewest = true;
    private HashMap<Integer, List<CommendEntity>> topPicksMap = new HashMap<>();
    private boolean hasNextTopPicks = true;

    /**
     * Gives the paging cursor for the next page, which is the id of the last cached comment. For
     * example, cached ids [12, 9, 7] give 7. A reload, or an empty cache where no last entity is
     * found, gives 0.
     */
    private int getLastCommentId(boolean isTopPicks, boolean forReload) {
        if (forReload) {
            return 0;
        }
        List<CommendEntity> dataList;
        if (isTopPicks) {
            dataList = getTopPicksComments(this.speechId);
        } else {
            dataList = getNewestComments(this.speechId);
        }
        BaseCommentEntity lastEntity = ArrayUtils.getOrNull(dataList, dataList.size() - 1);
        return lastEntity != null ? lastEntity.getId() : 0;
    }

    /**
     * Maps an action type to its success text. Types other than the four handled give "".
     */
    private String getSuccessMessage(CommentActionType actionType) {
        int resId;
        if (actionType == CommentActionType.NEW_COMMENT) {
            resId = R.string.comment_success;
        } else if (actionType == CommentActionType.NEW_REPLY) {
            resId = R.string.comment_reply_success;
        } else if (actionType == CommentActionType.DELETE_COMMENT) {
            resId = R.string.comment_del_success;
        } else if (actionType != CommentActionType.REPORT) {
            return "";
        } else {
            resId = R.string.comment_report_success;
        }
        return ResourceUtils.getStringById(resId);
    }

    /**
     * Adds one loaded page to the cache for the current speech. The list is put back into the map
     * because a new list may have been created. Only the newest list reports the total count. This
     * path passes true as the last view argument, while cache replays pass false.
     */
    private void handleCommentList(int type, CommentListEntity data) {
        if (this.view != null && data != null) {
            List<CommendEntity> list;
            if (type == 2) {
                list = this.topPicksMap.get(Integer.valueOf(this.speechId));
            } else {
                list = this.newestMap.get(Integer.valueOf(this.speechId));
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.addAll(data.getCommentList());
            if (type == 2) {
                this.topPicksMap.put(Integer.valueOf(this.speechId), list);
            } else {
                this.newestMap.put(Integer.valueOf(this.speechId), list);
            }
            if (type == 1) {
                this.view.onCommentCountChanged(data.getCommentCount(), this.speechId);
            }
            boolean result = data.isHasNextPage();
            // Any type other than 1 is treated as top picks, matching how the list is chosen
            // above.
            if (type == 1) {
                this.hasNextNewest = result;
            } else {
                this.hasNextTopPicks = result;
            }
            this.view.onCommentsLoaded(type, list, result, true);
        }
    }

    /**
     * Copies the replies, upvote state and total reply count from a reply query onto the matching
     * cached comment. The same comment can appear in both lists, so both are scanned and each
     * stops at its first match.
     */
    private void handleReplyInfo(ReplyListEntity data) {
        BaseCommentEntity info = data.getComment();
        if (info != null) {
            List<ReplyEntity> replyList = data.getReplayList();
            for (CommendEntity item : getTopPicksComments(this.speechId)) {
                if (item.getId() == info.getId()) {
                    item.setReplyList(replyList);
                    item.setUpvote(info.isUpvote());
                    item.setUpvoteCount(info.getUpvoteCount());
                    item.setReplyCount(data.getReplyCount());
                    if (this.view != null) {
                        this.view.onCommentUpdated(2, item);
                    }
                    break;
                }
            }
            for (CommendEntity item2 : getNewestComments(this.speechId)) {
                if (item2.getId() == info.getId()) {
                    item2.setReplyList(replyList);
                    item2.setUpvote(info.isUpvote());
                    item2.setUpvoteCount(info.getUpvoteCount());
                    item2.setReplyCount(data.getReplyCount());
                    if (this.view != null) {
                        this.view.onCommentUpdated(1, item2);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Turns the server's result string into a view notification. "1" succeeds with the action's
     * message. "2" also counts as success but shows the comment_need_check text. "3" is a failure
     * with the refusal text. Any other value, including null, is only logged and the view is not
     * told.
     */
    private void handleSendResult(CommentActionType action, String result) {
        boolean success;
        String message;
        if ("1".equals(result)) {
            success = true;
            message = getSuccessMessage(action);
        } else if ("2".equals(result)) {
            success = true;
            message = ResourceUtils.getStringById(R.string.comment_need_check);
        } else if ("3".equals(result)) {
            success = false;
            message = ResourceUtils.getStringById(R.string.content_refuse_hint);
        } else {
            LogManager.verbose("CommentProxyPresenter", "result null match");
            return;
        }
        if (this.view != null) {
            this.view.onCommentActionResult(action, success, message);
        }
    }

    /**
     * Re-sends the cached list and its stored hasNext flag, so the view still gets a list callback
     * after a failed load or an offline refresh. Actions other than the two list loads are
     * ignored.
     */
    private void refreshViewFromCache(String action) {
        if (this.view != null) {
            CommentCallback commentCallback;
            int listType;
            List<CommendEntity> dataList;
            boolean hasNext;
            if ("action_get_comment_top_picks_list".equals(action)) {
                commentCallback = this.view;
                listType = 2;
                dataList = getTopPicksComments(this.speechId);
                hasNext = this.hasNextTopPicks;
            } else if ("action_get_comment_the_newest_list".equals(action)) {
                commentCallback = this.view;
                listType = 1;
                dataList = getNewestComments(this.speechId);
                hasNext = this.hasNextNewest;
            } else {
                return;
            }
            commentCallback.onCommentsLoaded(listType, dataList, hasNext, false);
        }
    }

    private void loadNewestList(int lastId) {
        this.requester.loadNewestComments(this.commentType, this.speechId, lastId);
    }

    private void loadTopPicksList(int lastId) {
        this.requester.loadTopPicksComments(this.commentType, this.speechId, lastId);
    }

    /**
     * Only the comment-like action releases the lock, so a failure of some other request cannot
     * unblock likes.
     */
    private void clearPendingLike(String action) {
        if ("action_send_comment_like".equals(action)) {
            this.pendingLikeId = 0;
        }
    }

    /**
     * When nothing is cached, this returns a new empty list that is not stored in the map, so
     * anything added to it is lost.
     */
    private List<CommendEntity> getNewestComments(int speechId) {
        List<CommendEntity> data = this.newestMap.get(Integer.valueOf(speechId));
        return data == null ? new ArrayList<>() : data;
    }

    private List<CommendEntity> getTopPicksComments(int speechId) {
        List<CommendEntity> data = this.topPicksMap.get(Integer.valueOf(speechId));
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * Toggles the cached like state of the pending comment. For example, liked with 5 becomes not
     * liked with 4, and not liked with 5 becomes liked with 6. This does nothing when no like is
     * pending.
     */
    private void updateLikeState(int listType) {
        if (this.pendingLikeId != 0) {
            for (CommendEntity item : listType == 2 ? getTopPicksComments(this.speechId) : getNewestComments(this.speechId)) {
                if (item.getId() == this.pendingLikeId) {
                    boolean isLiked = item.isUpvote();
                    int likeCount = item.getUpvoteCount();
                    int likeCount2 = isLiked ? likeCount - 1 : likeCount + 1;
                    item.setUpvoteCount(likeCount2);
                    item.setUpvote(!isLiked);
                    if (this.view != null) {
                        this.view.onCommentUpdated(listType, item);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Linear search within the current speech's list. It returns null when the id is not cached.
     */
    public CommendEntity findComment(int listType, int commentId) {
        for (CommendEntity item : listType == 2 ? getTopPicksComments(this.speechId) : getNewestComments(this.speechId)) {
            if (item.getId() == commentId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The pending like is cleared first, so the user can retry after a failed like.
     */
    @Override
    public void onFailure(String action, int errorCode, Object data, String errTips) {
        clearPendingLike(action);
        // A 400 or 403 on any send action is reported as a failed NEW_COMMENT, even for replies,
        // with the server's tips as the message. This branch returns before the cache replay and
        // the base handling.
        if ((errorCode == 400 || errorCode == 403) && this.view != null && ("action_send_comment".equals(action) || "action_send_reply".equals(action) || "action_send_reply_reply".equals(action))) {
            this.view.onCommentActionResult(CommentActionType.NEW_COMMENT, false, errTips);
            return;
        }
        // A server error replaces the server's tips with a generic message before the base class
        // shows it.
        if (errorCode == 500) {
            errTips = ResourceUtils.getStringById(R.string.server_mistake_toast);
        }
        refreshViewFromCache(action);
        super.onFailure(action, errorCode, data, errTips);
    }

    @Override
    public void onError(String action, Throwable throwable) {
        clearPendingLike(action);
        refreshViewFromCache(action);
        super.onError(action, throwable);
    }

    @Override
    public void detach() {
        // The requester is a separate presenter, so it is detached as well.
        super.detach();
        this.requester.detachView();
    }

    @Override
    public void onSuccess(String action, Object data) {
        // With no view attached, the response goes only to the base class and no cache or flag is
        // updated.
        if (this.view == null) {
            super.onSuccess(action, data);
            return;
        }
        // List loads, sends, deletes and reports return without calling super.onSuccess. Reply
        // info, likes and replies fall through to it. Deletes and reports always count as result
        // "1" because their response body is not read. Actions with no branch here, such as
        // deleting a reply or liking a reply, reach only the base class.
        if ("action_get_comment_top_picks_list".equals(action)) {
            handleCommentList(2, CastUtils.cast(data, CommentListEntity.class));
            return;
        } else if ("action_get_comment_the_newest_list".equals(action)) {
            handleCommentList(1, CastUtils.cast(data, CommentListEntity.class));
            return;
        } else if ("action_send_comment".equals(action)) {
            handleSendResult(CommentActionType.NEW_COMMENT, CastUtils.cast(data, String.class));
            return;
        } else if ("action_del_comment".equals(action)) {
            handleSendResult(CommentActionType.DELETE_COMMENT, "1");
            return;
        } else if ("action_send_report".equals(action)) {
            handleSendResult(CommentActionType.REPORT, "1");
            return;
        } else if ("action_get_reply_info".equals(action)) {
            ReplyListEntity infoResEntity = CastUtils.cast(data, ReplyListEntity.class);
            if (infoResEntity != null) {
                handleReplyInfo(infoResEntity);
            }
        } else if ("action_send_comment_like".equals(action)) {
            // Both lists are updated because the liked comment may be cached in either. The
            // pending id is cleared only afterwards, because clearing it first would turn both
            // updates into no-ops.
            updateLikeState(2);
            updateLikeState(1);
            clearPendingLike(action);
        } else if ("action_send_reply".equals(action) || "action_send_reply_reply".equals(action)) {
            handleSendResult(CommentActionType.NEW_REPLY, CastUtils.cast(data, String.class));
        }
        super.onSuccess(action, data);
    }

    public void setView(CommentCallback view) {
        this.view = view;
    }

    public int getSpeechId() {
        return this.speechId;
    }

    public void deleteComment(int commentId) {
        this.requester.deleteComment(this.commentType, commentId);
    }

    public void likeReply(int commentId, int replyId, String action) {
        this.requester.likeReply(commentId, replyId, action);
    }

    public void likeComment(int commentId, String action) {
        // only one comment like request may be pending at a time
        if (this.pendingLikeId != 0) {
            return;
        }
        // The id is stored before sending so that onSuccess can find the comment to toggle. Reply
        // likes do not use this id, so the cache does not track their state.
        this.pendingLikeId = commentId;
        this.requester.likeComment(commentId, action);
    }

    public void sendComment(String content) {
        this.requester.sendComment(this.commentType, this.speechId, content);
    }

    public void deleteReply(int replyId) {
        this.requester.deleteReply(replyId);
    }

    public void sendReply(int commentId, String content) {
        this.requester.sendReply(commentId, content);
    }

    public void loadReplies(int commentId, int lastId) {
        this.requester.loadReplies(commentId, lastId);
    }

    public void replyToReply(int commentId, int replyId, String content) {
        this.requester.replyToReply(commentId, replyId, content);
    }

    public List<CommendEntity> getCommentList(int type) {
        // Returns the live cached list, so changes made to it affect the cache. When nothing is
        // cached, it returns a throwaway empty list.
        return type == 2 ? getTopPicksComments(this.speechId) : getNewestComments(this.speechId);
    }

    public void loadMoreNewest() {
        // Uses the last cached id as the cursor, so the response is appended after the pages
        // already held.
        if (this.speechId != 0) {
            loadNewestList(getLastCommentId(false, false));
        }
    }

    public void reportComment(int commentId, int replyId) {
        this.requester.reportComment(commentId, replyId);
    }

    public void loadMoreTopPicks() {
        if (this.speechId != 0) {
            loadTopPicksList(getLastCommentId(true, false));
        }
    }

    public void setSpeechInfo(int speechId, int commentType) {
        // Neither cache is cleared here, and both hasNext flags keep their values from the
        // previous speech.
        this.speechId = speechId;
        this.commentType = commentType;
    }

    public boolean hasNextPage(int type) {
        return type == 2 ? this.hasNextTopPicks : this.hasNextNewest;
    }

    public void refreshNewest() {
        // When online, the cached list is removed first so that the response starting from cursor
        // 0 replaces it instead of being appended. When offline, a toast appears only if something
        // is cached, and the cache is replayed either way.
        if (this.speechId != 0) {
            if (NetworkUtil.isNetworkAvailable()) {
                this.newestMap.remove(Integer.valueOf(this.speechId));
                loadNewestList(getLastCommentId(false, true));
                return;
            }
            if (ArrayUtils.size(this.newestMap.get(Integer.valueOf(this.speechId))) > 0) {
                ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.net_error_reminder));
            }
            refreshViewFromCache("action_get_comment_the_newest_list");
        }
    }

    public void refreshTopPicks() {
        // Same as refreshNewest, applied to the top picks cache and its action.
        if (this.speechId != 0) {
            if (NetworkUtil.isNetworkAvailable()) {
                this.topPicksMap.remove(Integer.valueOf(this.speechId));
                loadTopPicksList(getLastCommentId(true, true));
                return;
            }
            if (ArrayUtils.size(this.topPicksMap.get(Integer.valueOf(this.speechId))) > 0) {
                ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.net_error_reminder));
            }
            refreshViewFromCache("action_get_comment_top_picks_list");
        }
    }
}
