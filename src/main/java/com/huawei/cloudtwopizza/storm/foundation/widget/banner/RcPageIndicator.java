/*
 * Builds a horizontal row of round dots, one per count, and colours only the first one as
 * selected. setDatas discards the old dots each time, and nothing in the class moves the selection
 * afterwards.
 */
package com.huawei.cloudtwopizza.storm.foundation.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the first dot is the selected one.
 */
public class RcPageIndicator extends LinearLayout {
    public RcPageIndicator(Context context) {
        this(context, null);
    }

    public RcPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDatas(int count) {
        removeAllViews();
        // A 6 dp dot size rounded to whole pixels: at density 3, 6 * 3 + 0.5 = 18.5 gives 18 px.
        int size = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == 0 ? Color.WHITE : 0x80FFFFFF);
            View dot = new View(getContext());
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            // Half the dot size on each side leaves one dot width between neighbouring dots.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
    }
}
