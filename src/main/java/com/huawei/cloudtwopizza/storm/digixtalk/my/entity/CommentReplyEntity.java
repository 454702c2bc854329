/*
 * Holds one item of the comment-and-reply list. It carries the item's own id, image, type and
 * video, the author in UserInfoBean, and the reply in ReplyCommentInfoBean, which in turn nests
 * the parent comment it answers in ParentCommentInfoBean. Every field is a plain value stored by
 * its setter and returned unchanged, and the nested objects stay null until set.
 * InteractiveProxyPresenter.toVideoStatusRequest reads only type and videoId from each item to
 * build a VideoStatusReqEntity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * 与我相关-评论及回复-Entity
 */
public class CommentReplyEntity {

    private int id;

    private String imageUrl;

    /**
     * May be null. Callers that reach parentCommentInfo through it must check both levels for
     * null.
     */
    private ReplyCommentInfoBean replyCommentInfo;

    private int rootCommentId;

    /**
     * A deletion marker kept as an int. This class stores it without interpreting its value.
     */
    private int rootIsDeleted;

    /**
     * Copied unchanged into VideoStatusReqEntity by toVideoStatusRequest, so changing its type or
     * meaning also changes the status request.
     */
    private int type;

    private UserInfoBean userInfo;

    /**
     * Copied unchanged into VideoStatusReqEntity by toVideoStatusRequest, alongside type.
     */
    private int videoId;

    /**
     * 视频角标是否显示
     * */
    private boolean isVideoUnderline;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ReplyCommentInfoBean getReplyCommentInfo() {
        return replyCommentInfo;
    }

    public int getRootCommentId() {
        return rootCommentId;
    }

    public int getRootIsDeleted() {
        return rootIsDeleted;
    }

    public int getType() {
        return type;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getVideoId() {
        return videoId;
    }

    /**
     * Returns false until setVideoUnderline(true) is called, because a boolean field defaults to
     * false.
     */
    public boolean isVideoUnderline() {
        return isVideoUnderline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReplyCommentInfo(ReplyCommentInfoBean replyCommentInfo) {
        this.replyCommentInfo = replyCommentInfo;
    }

    public void setRootCommentId(int rootCommentId) {
        this.rootCommentId = rootCommentId;
    }

    public void setRootIsDeleted(int rootIsDeleted) {
        this.rootIsDeleted = rootIsDeleted;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoUnderline(boolean videoUnderline) {
        isVideoUnderline = videoUnderline;
    }

    /**
     * The reply part of the item. Its parentCommentInfo holds the comment being answered, giving
     * two levels: the reply, then its parent.
     */
    public static class ReplyCommentInfoBean {
        private int isDeleted;

        private ParentCommentInfoBean parentCommentInfo;

        /**
         * 评论回复id
         */
        private int replayId;

        /**
         * Declared long rather than int, so values above 2147483647 fit without overflow.
         */
        private long replayTime;

        private String replyContent;

        public int getIsDeleted() {
            return isDeleted;
        }

        public ParentCommentInfoBean getParentCommentInfo() {
            return parentCommentInfo;
        }

        public int getReplayId() {
            return replayId;
        }

        public long getReplayTime() {
            return replayTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setParentCommentInfo(ParentCommentInfoBean parentCommentInfo) {
            this.parentCommentInfo = parentCommentInfo;
        }

        public void setReplayId(int replayId) {
            this.replayId = replayId;
        }

        public void setReplayTime(long replayTime) {
            this.replayTime = replayTime;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        /**
         * A static nested class, so it can be created without an enclosing ReplyCommentInfoBean.
         * It holds only the parent comment id, its text and a deletion marker.
         */
        public static class ParentCommentInfoBean {
            /**
             *  视频评论或活动评论是否被删除
             * */
            private int isDeleted;

            private int parentCommentId;

            private String parentContent;

            public int getIsDeleted() {
                return isDeleted;
            }

            public int getParentCommentId() {
                return parentCommentId;
            }

            public String getParentContent() {
                return parentContent;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setParentCommentId(int parentCommentId) {
                this.parentCommentId = parentCommentId;
            }

            public void setParentContent(String parentContent) {
                this.parentContent = parentContent;
            }
        }
    }

    /**
     * The author of the item. userId defaults to 0, and avatar and nickName stay null until set.
     */
    public static class UserInfoBean {
        private String avatar;

        private String nickName;

        private int userId;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
