/*
 * Write-only request body naming the comment to report.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

/**
 * Request to report a comment.
 */
public class ReportReqEntity {
    private int commentId;
    /**
     * Boxed Integer, so it stays null when no reply id is set. The int commentId, by contrast,
     * defaults to 0.
     */
    private Integer replyId;

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(Integer replyId) {
        this.replyId = replyId;
    }
}
