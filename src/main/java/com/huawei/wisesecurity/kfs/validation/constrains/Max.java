package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 过滤给定 long 和字符串类型。
 */
@KfsConstraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Max {
    /**
     * 返回值信息
     *
     * @return message
     */
    String message() default "";

    /**
     * 返回值
     *
     * @return value
     */
    long value();
}
