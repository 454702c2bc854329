/*
 * One page of comments as returned by the list queries: the page entries, the total comment count
 * and whether another page exists.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

import java.util.ArrayList;
import java.util.List;

public class CommentListEntity {
    private int commentCount;
    private List<CommendEntity> commentList;
    private boolean hasNextPage;

    public int getCommentCount() {
        return this.commentCount;
    }

    /**
     * Never returns null. CommentProxyPresenter.handleCommentList appends this list to its cache,
     * so a page without a list appends nothing instead of failing.
     */
    public List<CommendEntity> getCommentList() {
        if (this.commentList == null) {
            this.commentList = new ArrayList<>(0);
        }
        return this.commentList;
    }

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<CommendEntity> commentList) {
        this.commentList = commentList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
