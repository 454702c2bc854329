/*
 * Shows a seek-gesture overlay with a progress bar, a forward or backward arrow, and the current
 * and total times as text. The caller passes all three values to setValues on each update, and the
 * view redraws the bar, icon and labels from them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.util.Formatter;
import java.util.Locale;

import com.google.android.exoplayer2.util.Util;

/**
 * Child views are looked up once in the constructor; the null checks in setValues let the layout
 * leave out the bar or either text view.
 */
public class PlayerProgressView extends FrameLayout implements ProgressBar {
    private ImageView ivIcon;

    private TextView tvDuration;

    private TextView tvProsition;

    private android.widget.ProgressBar durationProgressbar;

    /**
     * The builder and formatter are shared by both time labels and reused on every update instead
     * of being created per call.
     */
    private StringBuilder formatBuilder;

    private Formatter formatter;

    public PlayerProgressView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.gesture_player_progress_view, this);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        ivIcon = findViewById(R.id.duration_image_tip);
        tvDuration = findViewById(R.id.tv_duration);
        tvProsition = findViewById(R.id.tv_current);
        durationProgressbar = (android.widget.ProgressBar) findViewById(R.id.duration_progressbar);
    }

    @Override
    public void setValues(long max, long last, long value) {
        if (durationProgressbar != null) {
            // values beyond int range are shown as a percentage
            if (max > Integer.MAX_VALUE) {
                durationProgressbar.setMax(100);
                // For example, max 3,000,000,000 and value 1,500,000,000 give 150,000,000,000 /
                // 3,000,000,000 = 50 on a 0–100 bar.
                durationProgressbar.setProgress((int) ((value * 100) / max));
            } else {
                durationProgressbar.setMax((int) max);
                durationProgressbar.setProgress((int) value);
            }
        }

        // The arrow points forward only when the new position is past the previous one; an equal
        // or smaller value shows the backward icon.
        ivIcon.setImageResource(value > last ? R.drawable.video_forward_icon : R.drawable.video_backward_icon);

        if (tvProsition != null) {
            tvProsition.setText(Util.getStringForTime(formatBuilder, formatter, value));
        }

        if (tvDuration != null) {
            // The total is prefixed with " / " so the two labels read as "01:05 / 10:00".
            tvDuration.setText(" / " + Util.getStringForTime(formatBuilder, formatter, max));
        }
    }
}
