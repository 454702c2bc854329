/*
 * Declares the operations a video player view offers to its callers: starting and toggling
 * playback, showing or hiding its controls, attaching overlay views, switching full screen,
 * locking, pausing and releasing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.view.View;

/**
 *  video player and UI
 */

public interface VideoPlayerControls {
    void play();

    void hideControls();

    void showControls();

    void addOverlayView(View overlayView);

    void removeOverlayView(View overlayView);

    void togglePlayback();

    void setFullScreen(boolean isFullScreen);

    boolean isLocked();

    void release();

    void onVideoPause();

    void setLocked(boolean isLocked);
}
