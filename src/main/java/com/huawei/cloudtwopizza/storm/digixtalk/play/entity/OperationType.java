package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资源操作类型。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperationType {
    /**
     * 添加播放，收藏播放
     */
    String ADD = "add";

    /**
     * 播放记录
     */
    String PLAY_RECODE = "play_record";

    /**
     * 删除
     */
    String DEL = "del";

    /**
     * 评论
     */
    String COMMENT = "comment";

    /**
     * 点赞
     */
    String APPROVE = "approve";

    /**
     * 分享
     */
    String SHARE = "share";

    /**
     * 收藏
     */
    String COLLECT = "collect";
}
