/*
 * Request body for replying, shared by plain replies to a comment and replies to another reply.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

public class ReplyReqEntity {
    private int commentId;
    private String content;
    /**
     * Set only by CommentRequester.replyToReply. sendReply leaves it at 0.
     */
    private int replyId;
    private String terminalType;

    public int getCommentId() {
        return this.commentId;
    }

    public String getContent() {
        return this.content;
    }

    public int getReplyId() {
        return this.replyId;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
