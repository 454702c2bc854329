package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.view.View;

/**
 * Told when a finger goes down on the floating player, rests there (long press) and lifts.
 */
public interface FloatLongClickListener {
    void onTouchDown(View view);

    void onLongPress(View view);

    void onTouchUp(View view);
}
