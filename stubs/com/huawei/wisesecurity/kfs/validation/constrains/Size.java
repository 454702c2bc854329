// Stand-in for Huawei KFS's Size validation constraint.
package com.huawei.wisesecurity.kfs.validation.constrains;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@KfsConstraint
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Size {
    String message() default "";

    int min() default 0;

    int max() default Integer.MAX_VALUE;
}
