/*
 * Shows a gesture value on a round progress bar inflated from a shared layout, and implements
 * ProgressBar so that callers can drive it through setValues alone.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.RoundProgressBar;

public class BrightnessView extends FrameLayout implements ProgressBar {
    private RoundProgressBar progressBar;

    public BrightnessView(Context context) {
        this(context, null);
    }

    public BrightnessView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BrightnessView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.player_gesture_round_progress, this);
        // findViewById gives null if the inflated layout lacks this view, and setValues then does
        // nothing.
        this.progressBar = (RoundProgressBar) findViewById(R.id.circle_progress);
    }

    @Override // com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.ProgressBar
    public void setValues(long max, long start, long current) {
        if (this.progressBar != null) {
            // values beyond int range are scaled to a percentage
            if (max > 2147483647L) {
                this.progressBar.setMax(100);
                this.progressBar.setProgress((int) ((current * 100) / max));
                return;
            }
            this.progressBar.setMax((int) max);
            this.progressBar.setProgress((int) current);
        }
    }
}
