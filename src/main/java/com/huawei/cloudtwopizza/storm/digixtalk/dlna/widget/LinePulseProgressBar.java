/*
 * Draws a progress bar image with a strip of a second image sweeping across it from left to right
 * and repeating forever. init loads both bitmaps and the strip width once. Every onMeasure
 * rebuilds the animator from the measured width; its update listener moves the shared rect and
 * posts a redraw. Attaching to and detaching from the window start and cancel the animator, and
 * isAttachedToWindow keeps a rebuilt animator from starting while the view is detached.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

public class LinePulseProgressBar extends View {
    private Paint paint;
    private Rect rect;
    private int pulseWidth;
    private Bitmap bg;
    private Bitmap thum;
    private ValueAnimator valueAnimator;
    private boolean isAttachedToWindow;

    public LinePulseProgressBar(Context context) {
        this(context, null);
    }

    public LinePulseProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePulseProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(ResourceUtils.getColor(R.color.white));
        rect = new Rect();
        pulseWidth = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_5);
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.video_will_paly_progress_bar);
        thum = BitmapFactory.decodeResource(getResources(), R.drawable.video_will_play_progress_bar_thum);
    }

    private void initAnim() {
        int measuredWidth = getMeasuredWidth();
        // Building waits until a measure pass yields a positive width, because the sweep range
        // ends at that width.
        if (measuredWidth<=0){
            return;
        }
        if (valueAnimator != null) {
            // onMeasure can run many times, so the old animator is cancelled before it is
            // replaced; otherwise several animators would move the same rect at once.
            valueAnimator.cancel();
        }
        // Starting at -pulseWidth puts the strip fully off the left edge, and ending at the width
        // puts it just past the right edge; with a width of 300 and a strip of 10 px, the strip's
        // left edge moves from -10 to 300 every 2000 ms.
        valueAnimator = ValueAnimator.ofInt(-pulseWidth, measuredWidth);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            rect.set(value, 0, value + pulseWidth, getMeasuredHeight());
            postInvalidate();
        });
        if (isAttachedToWindow) {
            valueAnimator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(bg, 0, 0, paint);
        // Using rect as both source and destination copies only the strip's part of the thumb
        // bitmap onto the same spot; before the first update the rect is empty, so only the
        // background shows.
        canvas.drawBitmap(thum, rect, rect, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initAnim();
    }
}
