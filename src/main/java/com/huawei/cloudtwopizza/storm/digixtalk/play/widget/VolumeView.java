/*
 * Shows a volume overlay built on RoundProgressView's bar, with an icon that switches to a muted
 * image at zero. The base class inflates the shared brightness/volume layout and scales the bar.
 * This class then updates the icon on each setValues call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class VolumeView extends RoundProgressView {

    private ImageView ivIcon;

    public VolumeView(@NonNull Context context) {
        this(context, null);
    }

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * ivIcon is looked up after super returns, because the base constructor inflates the layout.
     * getLayoutId and getProgressBar run inside that constructor, before this field exists.
     */
    public VolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ivIcon = findViewById(R.id.iv_icon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_brightness_volume_view;
    }

    @Override
    protected android.widget.ProgressBar getProgressBar() {
        return findViewById(R.id.brightness_progress);
    }

    @Override
    public void setValues(long max, long last, long value) {
        // The bar is updated first by the base class's long-to-int scaling, and then the icon is
        // chosen.
        super.setValues(max, last, value);
        int icon = R.drawable.cus_volume;
        // Zero or any negative value shows the no-volume icon; for example, 0 → muted and 1 →
        // normal. The previous value, last, is not used here.
        if (value <= 0) {
            icon = R.drawable.cus_no_volume;
        }

        if (ivIcon != null) {
            ivIcon.setImageResource(icon);
        }
    }
}
