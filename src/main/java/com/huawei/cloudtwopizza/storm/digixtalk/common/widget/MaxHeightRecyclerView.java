/*
 * A RecyclerView whose height is capped by a styled max-height attribute. The cap is applied in
 * onMeasure as an AT_MOST spec.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // A missing attribute leaves 0. match_parent and wrap_content yield negative values. In
        // all these cases the cap stays off.
        mMaxHeight = typedArr.getLayoutDimension(0, mMaxHeight);
        typedArr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced, not combined. For example, an exact parent height
        // of 300 with a cap of 500 lets the list measure up to 500.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
