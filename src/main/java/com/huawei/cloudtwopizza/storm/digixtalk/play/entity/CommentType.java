package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 评论操作类型，有新增、删除操作
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommentType {
    /**
     * 增加评论
     */
    String SEND = "SEND";

    /**
     * 删除评论
     */
    String DEL = "DEL";
}
