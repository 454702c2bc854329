/*
 * Shows a gesture value on the same round progress layout as the brightness overlay, plus an icon
 * that switches when the value reaches zero.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.RoundProgressBar;

public class VolumeView extends FrameLayout implements ProgressBar {
    private ImageView ivIcon;
    private RoundProgressBar progressBar;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VolumeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.player_gesture_round_progress, this);
        this.progressBar = (RoundProgressBar) findViewById(R.id.circle_progress);
        // Either lookup may give null if the layout lacks that view, which is why setValues checks
        // each one before using it.
        this.ivIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override // com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.ProgressBar
    public void setValues(long max, long start, long current) {
        int i;
        if (this.progressBar != null) {
            // values beyond int range are scaled to a percentage
            if (max > 2147483647L) {
                this.progressBar.setMax(100);
                this.progressBar.setProgress((int) ((100 * current) / max));
            } else {
                this.progressBar.setMax((int) max);
                this.progressBar.setProgress((int) current);
            }
        }
        // Any positive current picks the first icon, while zero or a negative value picks the
        // second, so the icon flips exactly at zero.
        if (current > 0) {
            i = 2131231706;
        } else {
            i = 2131231472;
        }
        if (this.ivIcon != null) {
            this.ivIcon.setImageResource(i);
        }
    }
}
