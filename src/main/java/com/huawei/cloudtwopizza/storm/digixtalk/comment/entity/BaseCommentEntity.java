/*
 * Plain data holder for the fields that top-level comments and replies share: author avatar and
 * nickname, text, id, author id, reply and upvote counts, and whether the current user has
 * upvoted. It also carries a display-only ellipsize flag. Objects are filled through the setters
 * and read by the presenter and view code.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.entity;

import android.text.TextUtils;

public class BaseCommentEntity {
    private String avatar;
    private String content;
    private int id;
    private String nickName;
    private int replyCount;
    private boolean upvote;
    private int upvoteCount;
    private int userId;
    /**
     * Starts false, so a freshly parsed or created entity is shown unshortened until a caller sets
     * the flag.
     */
    private boolean isEllipsize = false;

    public String getAvatar() {
        return this.avatar;
    }

    public String getContent() {
        // TextUtils.isEmpty treats null and "" alike, so this getter never returns null and
        // callers can render it without a null check. getAvatar has no such guard and may return
        // null.
        if (TextUtils.isEmpty(this.content)) {
            return "";
        }
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public String getNickName() {
        // Same null-to-empty rule as getContent, for example a missing nickname renders as "".
        if (TextUtils.isEmpty(this.nickName)) {
            return "";
        }
        return this.nickName;
    }

    public int getReplyCount() {
        return this.replyCount;
    }

    public int getUpvoteCount() {
        return this.upvoteCount;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isEllipsize() {
        return this.isEllipsize;
    }

    public boolean isUpvote() {
        return this.upvote;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEllipsize(boolean isEllipsize) {
        this.isEllipsize = isEllipsize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setUpvote(boolean upvote) {
        this.upvote = upvote;
    }

    public void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
