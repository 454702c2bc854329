package com.huawei.cloudtwopizza.storm.digixtalk.ui.effect;

import android.view.View;

/**
 * Feedback for a tapped action icon (favorite, upvote): the icon swells briefly and settles back.
 */
public final class ClickEffectHelper {
    private ClickEffectHelper() {
    }

    /**
     * Plays the tap effect on the view; nothing happens for a null view.
     */
    public static void playClickEffect(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.animate().scaleX(1.2F).scaleY(1.2F).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start())
                .start();
    }
}
