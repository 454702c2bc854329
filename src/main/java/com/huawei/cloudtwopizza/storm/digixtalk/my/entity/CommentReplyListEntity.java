/*
 * Holds one page of comment-and-reply items plus a flag saying whether another page exists.
 * toVideoStatusRequest returns null when the entity or its list is missing or empty, instead of
 * building a request.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

import java.util.List;

/**
 * 与我相关-评论及回复-Entity列表
 */
public class CommentReplyListEntity {

    /**
     * 是否存在下页数据
     */
    private boolean hasNextPage;

    /**
     * 评论及回复列表
     */
    private List<CommentReplyEntity> commentMsgList;

    public List<CommentReplyEntity> getCommentMsgList() {
        return commentMsgList;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setCommentMsgList(List<CommentReplyEntity> commentMsgList) {
        this.commentMsgList = commentMsgList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
