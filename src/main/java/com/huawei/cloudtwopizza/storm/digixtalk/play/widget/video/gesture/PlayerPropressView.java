/*
 * Shows a seek position while a gesture scrubs the video, using a linear bar, a forward or
 * backward icon and a position / duration text pair. One setValues call drives all three. It
 * compares the new position with the start position to pick the icon. It formats both times
 * through one StringBuilder and Formatter pair, created in the constructor and reused on every
 * call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.util.Formatter;
import java.util.Locale;

public class PlayerPropressView extends FrameLayout implements ProgressBar {
    private android.widget.ProgressBar durationProgressbar;
    /**
     * Shared by both time texts. getStringForTime refills it on each call, so each result is taken
     * as a String before the next call.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ImageView ivIcon;
    private TextView tvDuration;
    private TextView tvProsition;

    public PlayerPropressView(Context context) {
        this(context, null);
    }

    public PlayerPropressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PlayerPropressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_progress, this);
        this.formatBuilder = new StringBuilder();
        // The default locale decides how digits in the time strings are formatted.
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.ivIcon = (ImageView) findViewById(R.id.duration_icon);
        this.tvDuration = (TextView) findViewById(R.id.tv_duration);
        this.tvProsition = (TextView) findViewById(R.id.tv_current_time);
        this.durationProgressbar = (android.widget.ProgressBar) findViewById(R.id.duration_progressbar);
    }

    @Override // com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.ProgressBar
    public void setValues(long max, long start, long current) {
        if (this.durationProgressbar != null) {
            // values beyond int range are scaled to a percentage
            if (max > 2147483647L) {
                this.durationProgressbar.setMax(100);
                this.durationProgressbar.setProgress((int) ((100 * current) / max));
            } else {
                this.durationProgressbar.setMax((int) max);
                this.durationProgressbar.setProgress((int) current);
            }
        }
        // An unchanged position counts as backward, because equal values fail the greater-than
        // test.
        if (current > start) {
            this.ivIcon.setImageResource(R.drawable.player_progress_forward);
        } else {
            this.ivIcon.setImageResource(R.drawable.player_progress_backward);
        }
        if (this.tvProsition != null) {
            // A current of 65000 ms formats as 01:05. A value with hours adds an hour field, as in
            // 1:02:03.
            String stringForTime = Util.getStringForTime(this.formatBuilder, this.formatter, current);
            this.tvProsition.setText(stringForTime);
        }
        if (this.tvDuration != null) {
            String stringForTime2 = Util.getStringForTime(this.formatBuilder, this.formatter, max);
            // The prefix makes the two texts read together, for example 01:05 / 10:00.
            this.tvDuration.setText(" / " + stringForTime2);
        }
    }
}
