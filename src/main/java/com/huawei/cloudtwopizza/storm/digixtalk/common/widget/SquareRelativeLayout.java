/*
 * A RelativeLayout that measures itself as a square by passing a single measure spec, size and
 * mode together, for both dimensions.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the height spec when the width is larger and the height is non-zero, and the width
        // spec otherwise. For example, 300 by 200 becomes 200 by 200, and 300 by 0 becomes 300 by
        // 300.
        if (width > height && height != 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

}
