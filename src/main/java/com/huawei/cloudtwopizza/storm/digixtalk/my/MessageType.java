/*
 * Source-retained annotation grouping three int constants with values 1, 2 and 3.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageType {
    int MESSAGE = 1;
    int EXERCISE = 2;
    int EXERCISE_BANNER = 3;
}
