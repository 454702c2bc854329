package com.huawei.cloudtwopizza.storm.digixtalk.play;

/**
 * Told when a long press on the video starts (fast playback) and when it ends.
 */
public interface VideoGestureListener {
    void onLongPress();

    void onLongPressUp();
}
