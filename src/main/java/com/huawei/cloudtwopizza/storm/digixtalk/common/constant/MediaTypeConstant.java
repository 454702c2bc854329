/*
 * Declares two empty annotation types with SOURCE retention, so they are not retained past
 * compilation.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaTypeConstant {
    public @Retention(RetentionPolicy.SOURCE)
    @interface ResType {
    }

    public @Retention(RetentionPolicy.SOURCE)
    @interface MediaType {
    }
}
