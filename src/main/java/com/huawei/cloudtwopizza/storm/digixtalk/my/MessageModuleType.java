/*
 * Source-retained annotation grouping three distinct int constants, numbered 1 to 3.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MessageModuleType {
    int ICON_TILTE_CONTENT = 1;
    int IMG_STATUS_TILTE_TIME = 2;
    int NEW_SPEECH_TIME = 3;
}
