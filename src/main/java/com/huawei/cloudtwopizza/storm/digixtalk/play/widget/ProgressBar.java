/*
 * Shared contract for progress overlays; setVisibility is met by View's own method.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

public interface ProgressBar {
    void setValues(long max, long last, long value);

    void setVisibility(int visibility);

    default void hideProgressBar() {

    }
}
