package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

/**
 * Request to report a comment.
 */
public class ReportReqEntity {
    private int commentId;

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
