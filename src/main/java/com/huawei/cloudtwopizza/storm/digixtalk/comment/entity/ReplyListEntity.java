/*
 * Response for a reply query: the parent comment with its current upvote state, one page of
 * replies, the total reply count and whether more pages exist.
 * CommentProxyPresenter.handleReplyInfo copies these onto its cached comment.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

import java.util.ArrayList;
import java.util.List;

public class ReplyListEntity {
    /**
     * When this is null, handleReplyInfo leaves the caches unchanged, because it matches cached
     * comments by this comment's id.
     */
    private CommendEntity comment;
    private boolean hasNextPage;
    private List<ReplyEntity> replayList;
    private int replyCount;

    public CommendEntity getComment() {
        return this.comment;
    }

    /**
     * Lazily replaced with a stored empty list, so a response without replies clears the cached
     * comment's replies instead of leaving a null.
     */
    public List<ReplyEntity> getReplayList() {
        if (this.replayList == null) {
            this.replayList = new ArrayList<>(0);
        }
        return this.replayList;
    }

    public int getReplyCount() {
        return this.replyCount;
    }

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public void setComment(CommendEntity comment) {
        this.comment = comment;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setReplayList(List<ReplyEntity> replayList) {
        this.replayList = replayList;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
