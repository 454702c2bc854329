/*
 * Request body for liking a comment or a reply, sent to the same upvote endpoint in both cases.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

public class LikeReqEntity {
    /**
     * Values meant for operationType. The requester copies whatever string its caller passes and
     * does not check it against these.
     */
    public static final String LIKE_ADD = "add";
    public static final String LIKE_DEL = "del";
    private int commentId;
    private String operationType;
    /**
     * Stays 0 for a comment like, because only CommentRequester.likeReply sets it.
     */
    private int replyId;

    public int getCommentId() {
        return this.commentId;
    }

    public String getOperationType() {
        return this.operationType;
    }

    public int getReplyId() {
        return this.replyId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
