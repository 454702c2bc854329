/*
 * SeekBar that, when its styled boolean attribute is set, draws small dots on top of the normal
 * bar at evenly spaced interior positions, one per whole step of the maximum, in a colour taken
 * from the styled attributes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.huawei.cloudtwopizza.storm.digixtalk.AttrStyleable;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class BarrageSeekBar extends SeekBar {
    private Paint paint;
    private boolean mIsanShowVideoNode;
    private int nodeColor;

    public BarrageSeekBar(Context context) {
        this(context, null);
    }

    public BarrageSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleable.BarrageSeekBar, defStyleAttr, 0);
        // Index 1 of the styleable array turns node drawing on or off; index 0 gives the dot
        // colour, with the white resource as the default.
        mIsanShowVideoNode = typedArray.getBoolean(1, false);
        nodeColor = typedArray.getInt(0, ResourceUtils.getColor(R.color.white_no_change));
        typedArray.recycle();
    }

    protected void drawMarkNode(Canvas canvas) {
        if (!mIsanShowVideoNode) {
            return;
        }
        // The paint is created on the first draw and reused after that.
        if (paint == null) {
            initPaint();
        }
        int size = getResources().getDimensionPixelSize(R.dimen.dp_1);
        int maxProgress = getMax();
        // Example: width 900 and max 3 give a spacing of 300, so dots sit at x 300 and 600 and
        // none at the ends. Integer division drops any remainder, and a max of 1 or less draws
        // nothing.
        for (int i = 1; i < maxProgress; i++) {
            canvas.drawCircle(getWidth() / maxProgress * i, getHeight() / 2, size, paint);
        }
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); //设置抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND); //设置线帽样式
        paint.setTextAlign(Paint.Align.CENTER);  //设置字体和线条居中
        paint.setColor(nodeColor); //设置画笔颜色
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Nodes are drawn after the standard bar, so they sit on top of it.
        super.onDraw(canvas);
        drawMarkNode(canvas);
    }
}
