/*
 * Empty marker annotation with source retention, so it is not kept in class files.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {

}
