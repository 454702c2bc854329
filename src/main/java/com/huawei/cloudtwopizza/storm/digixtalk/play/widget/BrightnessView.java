/*
 * Brightness indicator built on RoundProgressView: it names the shared brightness/volume layout
 * and the brightness progress bar, and sets the icon image once the parent constructor has run.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class BrightnessView extends RoundProgressView {
    private ImageView ivIcon;

    public BrightnessView(Context context) {
        this(context, null);
    }

    public BrightnessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BrightnessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Looked up after super so the view can be found in the layout named by getLayoutId.
        ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.drawable.cus_brightness);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_brightness_volume_view;
    }

    @Override
    protected ProgressBar getProgressBar() {
        return findViewById(R.id.brightness_progress);
    }
}
