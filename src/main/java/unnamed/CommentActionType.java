package unnamed;

/**
 * 评论列表请求行为类型
 */
public enum CommentActionType {
    /**
     * 请求评论列表首页
     */
    INIT_LIST,

    /**
     * 加载更多评论
     */
    LOAD_MORE,

    /**
     * 刷新评论列表
     */
    REFRESH_LIST,

    /**
     * 删除评论
     */
    DELETE_COMMENT,

    /**
     * 删除回复
     */
    DELETE_REPLY,

    /**
     * 回复
     */
    REPLY,

    /**
     * 点赞
     */
    UP_VOTE,

    /**
     * 点踩
     */
    DOWN_VOTE,

    /**
     * 新评论
     */
    NEW_COMMENT,

    /**
     * 新回复
     */
    NEW_REPLY,

    /**
     * 举报
     */
    REPORT
}
