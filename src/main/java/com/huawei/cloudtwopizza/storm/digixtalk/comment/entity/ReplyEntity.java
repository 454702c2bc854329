/*
 * Reply to a comment. It adds the text and nickname of the message being answered, a parent
 * status, a reply time and a timestamp to the shared comment fields.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

public class ReplyEntity extends BaseCommentEntity {
    private int parentStatus;
    private String replyContent;
    private String replyNickName;
    private long replyTime;
    private long timeStamp;

    public int getParentStatus() {
        return this.parentStatus;
    }

    /**
     * Unlike the base getContent, this returns the raw value, so callers must handle null.
     */
    public String getReplyContent() {
        return this.replyContent;
    }

    /**
     * Returned as stored and may be null, unlike getNickName in the base class.
     */
    public String getReplyNickName() {
        return this.replyNickName;
    }

    public long getReplyTime() {
        return this.replyTime;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
