package com.huawei.cloudtwopizza.storm.digixtalk.exercise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout and ViewPager touch event conflict resolution
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Whether a downward drag may be intercepted
     */
    private boolean canScrollUp = true;

    /**
     * The current touch x coordinate
     */
    private float currentX;

    /**
     * The current touch y coordinate
     */
    private float currentY;

    /**
     * The total touch displacement of x-axis
     */
    private float totalDx;

    /**
     * The total touch displacement of y-axis
     */
    private float totalDy;

    /**
     * The previous touch x coordinate
     */
    private float prevX;

    /**
     * The previous touch y coordinate
     */
    private float prevY;

    /**
     * Touch shake threshold
     */
    private int touchSlop;

    /**
     * Whether the finger moves downward
     */
    private boolean isMovingDown;

    /**
     * Whether a horizontal swipe is in progress
     */
    private boolean isHorizontalSwipe;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Get a certain number of pixels around the touch position that will be considered
        // a scroll action for the window, which can be obtained by get.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Slop is in pixels, scaled for screen density.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Rules: a horizontal drag beyond slop stops interception for the rest of the gesture,
        // leaving it to the child. A downward drag beyond slop is intercepted only while
        // canScrollUp is true. Everything else falls through to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset the total x, y-axis touch displacement
                totalDx = 0;
                totalDy = 0;
                isHorizontalSwipe = false;
                // Record the current touch position coordinate
                prevX = event.getX();
                prevY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe) {
                    // The horizontal decision holds until ACTION_UP or ACTION_CANCEL clears it.
                    return false;
                }
                currentY = event.getY();
                currentX = event.getX();
                // Accumulate the x, y-axis touch displacement
                totalDy += Math.abs(currentY - prevY);
                totalDx += Math.abs(currentX - prevX);
                // Reflects only the latest step, not the whole gesture.
                isMovingDown = currentY > prevY;
                // Update the previous touch coordinates
                prevY = currentY;
                prevX = currentX;
                // Swipe left and right
                if (totalDx > touchSlop && totalDx > totalDy) {
                    isHorizontalSwipe = true;
                    return false;
                }
                // Scroll down pixel greater than threshold value
                if (isMovingDown && totalDy > touchSlop && totalDy > totalDx) {
                    if (canScrollUp) {
                        // Intercept the downward swipe
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reset the horizontal swipe flag
                isHorizontalSwipe = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * True by default. When false, downward drags are left to the default interception logic.
     */
    public void setCanScrollUp(boolean canScrollUp) {
        this.canScrollUp = canScrollUp;
    }
}
