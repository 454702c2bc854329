/*
 * Request body for deleting a comment, carrying the comment id and the presenter's comment type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

public class CommentDelReqEntity {
    private int commentId;
    private int type;

    public int getCommentId() {
        return this.commentId;
    }

    public int getType() {
        return this.type;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
