package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

/**
 * Request body for deleting a reply.
 */
public class ReplyDelReqEntity {
    private int replyId;

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }
}
