/*
 * Provides a base for overlays that are built around one Android ProgressBar. Subclasses supply
 * the layout and the bar; the base class inflates the layout and then stores the bar. setValues
 * maps a long range onto the bar's int range.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RoundProgressView extends FrameLayout implements ProgressBar {
    protected android.widget.ProgressBar progressBar;

    public RoundProgressView(@NonNull Context context) {
        this(context, null);
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The superclass constructor calls getLayoutId and getProgressBar before the subclass's fields
     * are set, so overrides must rely only on constants and findViewById. getProgressBar runs
     * after inflate, so it can find views in that layout.
     */
    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        progressBar = getProgressBar();
    }

    @Override
    public void setValues(long max, long last, long value) {
        if (progressBar != null) {
            // values beyond int range are shown as a percentage
            if (max > Integer.MAX_VALUE) {
                progressBar.setMax(100);
                // Above Integer.MAX_VALUE the bar switches to 0–100; for example, value
                // 1,500,000,000 of 3,000,000,000 shows 50.
                progressBar.setProgress((int) ((value * 100) / max));
            } else {
                progressBar.setMax((int) max);
                progressBar.setProgress((int) value);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract android.widget.ProgressBar getProgressBar();
}
