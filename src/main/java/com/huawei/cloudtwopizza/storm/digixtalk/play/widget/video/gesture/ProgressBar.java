/*
 * Common contract for gesture overlays that display a value.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

public interface ProgressBar {
    void setValues(long max, long start, long current);

    /**
     * Matches View.setVisibility, so FrameLayout implementors satisfy it through the inherited
     * method.
     */
    void setVisibility(int visibility);
}
