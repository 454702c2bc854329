/*
 * Floating small-window layout that turns raw touches into tap, long-press and vertical drag
 * callbacks. ACTION_DOWN records time and position and marks a double tap when it comes within 300
 * ms of the previous down. ACTION_MOVE either reports a drag beyond 3 px or, while still, checks
 * for a long press after 1000 ms. ACTION_UP reports a tap shorter than 200 ms unless it was a
 * double tap or a drag. Accessibility info offers click and long click, and content-changed events
 * are dropped.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.play.FloatDragListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.FloatLongClickListener;

public class FloatLinearLayout extends LinearLayout {
    /**
     * 双击响应小窗口最大间隔时间
     */
    private static final long CLICK_LIMIT = 300L;
    /**
     * 点击响应小窗口最大时间
     */
    private static final long CLICK_MAX_LIMIT = 200L;
    /**
     * 长按响应小窗口最小时间
     */
    private static final long CLICK_LONG_LIMIT = 1000L;
    /**
     * 拖动的最小距离
     */
    private static final int MIN_MOVE_DISTANCE = 3;

    /**
     * 单击事件
     */
    private boolean mIsclick;
    /**
     * 双击事件
     */
    private boolean mIsDoubleclick;
    /**
     * 长按事件
     */
    private boolean mIsLongClick;
    /**
     * 本次按下是否已响应长按
     */
    private boolean mIsLongClickFired;
    /**
     * 是否移动
     */
    private boolean mIsMove;
    /**
     * 浮动拖动事件监听
     */
    private FloatDragListener mFloatListener;
    /**
     * 按下的时间
     */
    private long mStartTime;
    /**
     * 长按监听事件
     */
    private FloatLongClickListener mFloatOnLongListener;
    /**
     * 按下的坐标
     */
    private float mTouchStartY;

    public FloatLinearLayout(Context context) {
        super(context);
    }

    public FloatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fires only for a short press that is neither the second of a double tap nor dragged. Setting
     * mIsDoubleclick afterwards blocks a repeat until the next ACTION_DOWN recomputes it.
     */
    private void handlerClick() {
        if (mFloatListener != null && mIsclick && !mIsDoubleclick && !mIsMove) {
            mIsclick = false;
            mIsDoubleclick = true;
            mFloatListener.onHeadClick(FloatLinearLayout.this);
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        }
    }

    /**
     * Called only from a still ACTION_MOVE, so a long press fires only when a move event arrives
     * after the 1000 ms mark.
     */
    private void handlerLongClick() {
        if (mFloatOnLongListener != null && mIsLongClick && !mIsLongClickFired) {
            // Cleared after firing; it fires at most once per press.
            mIsLongClick = false;
            mIsLongClickFired = true;
            mFloatOnLongListener.onLongPress(FloatLinearLayout.this);
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
        }
    }

    /**
     * Checks only the Y axis: a start at 100 and a current 103 is not a move, but 104 is.
     */
    private boolean isMove(float moveY) {
        return Math.abs(mTouchStartY - moveY) > MIN_MOVE_DISTANCE;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Declares click and long-click support so accessibility services offer both actions.
        info.setLongClickable(true);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
        info.setClickable(true);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen Y, used only for the drag offset; mTouchStartY and isMove use view-local Y.
        int eventY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentMs = SystemClock.elapsedRealtime();
                // Example: a previous down at 1000 ms and this one at 1250 ms give 250 < 300, so
                // this press counts as a double tap and its tap callback is suppressed.
                mIsDoubleclick = currentMs - mStartTime < CLICK_LIMIT;
                mStartTime = currentMs;
                mTouchStartY = event.getY();
                mIsMove = false;
                mIsLongClickFired = false;
                if (mFloatOnLongListener != null) {
                    mFloatOnLongListener.onTouchDown(FloatLinearLayout.this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMove(event.getY())) {
                    if (mFloatListener != null) {
                        mFloatListener.onDragMove(0, (int) (eventY - mTouchStartY));
                    }
                    // A drag cancels any pending long press; returning false reports this move as
                    // not consumed.
                    mIsLongClick = false;
                    return false;
                } else {
                    // Recomputed on each still move, so holding for 1200 ms sets it true and
                    // handlerLongClick fires once.
                    mIsLongClick = SystemClock.elapsedRealtime() - mStartTime > CLICK_LONG_LIMIT;
                    handlerLongClick();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMove(event.getY())) {
                    mIsMove = true;
                }
                // Example: a down at 0 ms with an up at 150 ms is a tap; an up at 250 ms is not.
                mIsclick = SystemClock.elapsedRealtime() - mStartTime < CLICK_MAX_LIMIT;
                if (mFloatOnLongListener != null) {
                    mFloatOnLongListener.onTouchUp(FloatLinearLayout.this);
                }
                handlerClick();
                break;
            default:
                break;
        }
        // Every other action is consumed, which keeps the rest of the gesture coming to this view
        // after ACTION_DOWN.
        return true;
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Content-changed events are dropped; all other types, including the click events sent
        // above, pass through.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            return;
        }
        super.sendAccessibilityEventUnchecked(event);
    }

    /**
     * 设置悬浮监听事件
     */
    public void setFloatListener(FloatDragListener listener) {
        mFloatListener = listener;
    }

    public void setFloatOnLongListener(FloatLongClickListener floatOnLongListener) {
        mFloatOnLongListener = floatOnLongListener;
    }
}
