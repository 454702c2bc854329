package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.view.View;

/**
 * Told when the floating player is tapped and where it is dragged to.
 */
public interface FloatDragListener {
    void onHeadClick(View view);

    void onDragMove(int x, int y);
}
