/*
 * Top-level comment: adds a comment time, a timestamp, a type, a flag for showing a tip fragment,
 * and its list of loaded replies. The presenter caches these per speech and updates their reply
 * list, counts and upvote state in place.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

import java.util.ArrayList;
import java.util.List;

public class CommendEntity extends BaseCommentEntity {
    private long commentTime;
    private boolean isNeedShowTipFragment;
    private List<ReplyEntity> replyList;
    private long timeStamp;
    private int type;

    public long getCommentTime() {
        return this.commentTime;
    }

    public List<ReplyEntity> getReplyList() {
        // The empty list is created lazily and stored, so additions made to the returned list
        // persist. After setReplyList(null), the next call creates a new empty list again.
        if (this.replyList == null) {
            this.replyList = new ArrayList<>(0);
        }
        return this.replyList;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNeedShowTipFragment() {
        return this.isNeedShowTipFragment;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setNeedShowTipFragment(boolean isNeedShowTipFragment) {
        this.isNeedShowTipFragment = isNeedShowTipFragment;
    }

    public void setReplyList(List<ReplyEntity> replyList) {
        this.replyList = replyList;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
