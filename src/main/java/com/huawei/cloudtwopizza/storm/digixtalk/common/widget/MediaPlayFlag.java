/*
 * Draws a small animated indicator made of three vertical rounded bars that rise from one shared
 * baseline. A repeating linear animator is started as soon as the view is built and drives a
 * factor from 0 to 1 and back. Its listener turns that factor into the three bar heights and
 * invalidates, and onDraw only reads those heights. The bars have no size until onLayout runs,
 * because onLayout sets their positions, full height and stroke width. Detaching from the window
 * pauses a running animator, and reattaching resumes it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 动画效果播放器标识
 */
public class MediaPlayFlag extends View {
    private static final int DEFAULT_DURATION = 800;
    private Paint mPaint = new Paint();
    /**
     * Runs 0 → 1 → 0 within each cycle, so with infinite repeats the bars rise and fall with no
     * jump at the cycle boundary.
     */
    private ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
    /**
     * Set on detach to whether the animator was running, so that attach restarts it only if it had
     * been playing.
     */
    private boolean mResumeOnAttach = false;
    private int leftLinePositionX;
    private int centerLinePositionX;
    private int rightLinePositionX;
    private int centerLineBottomY = 0; // 线条绘制基准 Y
    private int lineFullHeight = 0; // 线条全高度
    private int leftLineHeight = 0; // 左线实时高度
    private int centerLineHeight = 0; // 中线实时高度
    private int rightLineHeight = 0; // 右线实时高度

    public MediaPlayFlag(Context context) {
        super(context);
        init();
    }

    public MediaPlayFlag(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaPlayFlag(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int halfValue(int value) {
        return value / 2;
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // onLayout replaces this width with one seventh of the content width once the view is laid
        // out.
        float lineWidth = 20;
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mValueAnimator.addUpdateListener(animation -> {
            // Enabled: the left bar shrinks as the factor grows, the right bar grows, and the
            // centre is half the left. At factor 0.25 with a full height of 80 this gives 60, 30
            // and 20. A disabled view keeps a fixed 3/4, full and 1/2 pattern but still redraws on
            // every frame.
            if (this.isEnabled()) {
                float factor = (float) animation.getAnimatedValue();
                float mainValue = 1 - factor;
                leftLineHeight = (int) (lineFullHeight * mainValue);
                centerLineHeight = halfValue(leftLineHeight);
                rightLineHeight = (int) (factor * lineFullHeight);
            } else {
                leftLineHeight = (int) (lineFullHeight * 0.75f);
                centerLineHeight = lineFullHeight;
                rightLineHeight = halfValue(lineFullHeight);
            }
            invalidate();
        });
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setDuration(DEFAULT_DURATION);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(leftLinePositionX,
                centerLineBottomY,
                leftLinePositionX,
                centerLineBottomY - leftLineHeight,
                mPaint);
        canvas.drawLine(centerLinePositionX,
                centerLineBottomY,
                centerLinePositionX,
                centerLineBottomY - centerLineHeight,
                mPaint);
        canvas.drawLine(rightLinePositionX,
                centerLineBottomY,
                rightLinePositionX,
                centerLineBottomY - rightLineHeight,
                mPaint);
    }

    @Override
    protected void onLayout(boolean changed,
                            int left,
                            int top,
                            int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the bounds change. The animator listener reads
        // lineFullHeight on each frame, so a new height applies from the next frame.
        if (changed) {
            int width = right - left - getPaddingLeft() - getPaddingRight();
            if (width < 0) {
                width = 0;
            }
            // Each bar is one seventh of the content width thick. The full height and the baseline
            // are pulled in by one stroke width (half at each end) because round caps extend half
            // a stroke past both ends of a line. Example: 140×100 with no padding gives stroke 20,
            // full height 80, baseline Y 90 and X positions 10, 70 and 130, so a full bar covers Y
            // 0 to 100 including its caps.
            int eachLineWidth = width / 7;
            lineFullHeight = bottom - top - getPaddingTop() - getPaddingBottom() - eachLineWidth;
            if (lineFullHeight < 0) {
                lineFullHeight = 0;
            }
            int halfLineWidth = halfValue(eachLineWidth);
            centerLinePositionX = getPaddingLeft() + halfValue(width); // 中间线的绘制基准 X
            centerLineBottomY = getHeight() - getPaddingBottom() - halfLineWidth; // 线条绘制基准 Y
            leftLinePositionX = getPaddingLeft() + halfLineWidth; // 左线绘制基准 X
            rightLinePositionX = getWidth() - getPaddingRight() - halfLineWidth; // 右线绘制基准 X
            mPaint.setStrokeWidth(eachLineWidth);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach && !mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
        // Cleared after every attach, so a later attach does not restart an animator that
        // setAnimatorPlay(false) stopped.
        mResumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reads the state before cancelling, because isRunning is false afterwards.
        mResumeOnAttach = mValueAnimator.isRunning();
        if (mResumeOnAttach) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setAnimateDuration(long time) {
        // A zero or negative duration falls back to 800 ms.
        mValueAnimator.setDuration(time > 0 ? time : DEFAULT_DURATION);
    }

    /**
     * Starts or cancels only when the running state differs, so calling this while already playing
     * does not restart the current cycle.
     */
    public void setAnimatorPlay(boolean isPlaying) {
        if (isPlaying) {
            if (!mValueAnimator.isRunning()) {
                mValueAnimator.start();
            }
        } else {
            if (mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
        }
    }

    public void setFrontColor(int color) {
        // No invalidate here: the new colour shows on the next draw, which the running animator
        // triggers on every frame.
        mPaint.setColor(color);
    }

}
