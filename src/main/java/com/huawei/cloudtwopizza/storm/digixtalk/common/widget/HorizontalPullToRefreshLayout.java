/*
 * Wraps one horizontally scrolling child. When that child cannot scroll further and the EventType
 * allows that side, dispatchTouchEvent shifts this layout's own scrollX with the finger. Past
 * mAimThresholdOffset the shift slows to a tenth. On UP or CANCEL while shifted, the callback
 * fires if the threshold was reached. The content then snaps back and the child receives a cancel.
 * mPreEventX carries the last x between events.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 当左右滑动到头之后上拉/下拉到发通知外层
 */
public class HorizontalPullToRefreshLayout extends FrameLayout {
    private static final int DEFAULT_AIM_OFFSET = 200;

    /**
     * Pixels of shift that both trigger the callback and start the slowed drag.
     */
    private int mAimThresholdOffset = 200;

    private EventType mEventType = EventType.NONE;

    private PullEventCallback mPullEventCallback = null;

    private int mPreEventX = 0;

    public HorizontalPullToRefreshLayout(Context context) {
        this(context,  null);
    }

    public HorizontalPullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 孩子的移动是否能到达移动滑动的效果
     *
     * @return true need
     */
    private boolean isChildViewNeedEvent(View childView, int touchOffsetX) {
        if (childView == null) {
            return false;
        }

        if (touchOffsetX == 0) {
            return false;
        }

        if (getScrollX() * touchOffsetX < 0) {
            return false;
        }

        return childView.canScrollHorizontally(touchOffsetX > 0 ? 1 : -1);
    }

    private boolean isEventTypeNeedEvent(int touchOffsetX) {
        if (mEventType == null || mEventType == EventType.NONE) {
            return false;
        }
        if (mEventType == EventType.BOTH) {
            return true;
        }

        // == and != evaluate left to right, so RTL flips the sides. In LTR, START is the left
        // edge, a rightward pull with negative offset and scroll. A scroll already on that side
        // keeps the gesture here so the user can push back.
        if (mEventType == EventType.START != isRtlLayout()) {
            return touchOffsetX < 0 || getScrollX() < 0;
        } else if (mEventType == EventType.END != isRtlLayout()) {
            return touchOffsetX > 0 || getScrollX() > 0;
        }

        return false;
    }

    private boolean isRtlLayout() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private void pullEvent() {
        if (mPullEventCallback == null) {
            return;
        }

        // LTR with scrollX < 0 gives START, and LTR with scrollX > 0 gives END; RTL reverses this.
        final EventType eventType = (isRtlLayout() == getScrollX() > 0) ? EventType.START : EventType.END;
        mPullEventCallback.onPullEvent(eventType);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no child or no enabled side, events pass straight through, and x is still tracked.
        if (getChildCount() < 1 ||  mEventType == null || mEventType == EventType.NONE) {
            mPreEventX = (int) ev.getX();
            return super.dispatchTouchEvent(ev);
        }

        final View childView = getChildAt(0);

        boolean consume = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPreEventX = (int) ev.getX();
            return super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            final int touchOffsetX = (int) (mPreEventX - ev.getX());
            if (touchOffsetX == 0) {
                // A move of zero pixels is swallowed without reaching the child.
                return true;
            }

            if (isChildViewNeedEvent(childView, touchOffsetX) || !isEventTypeNeedEvent(touchOffsetX)) {
                mPreEventX = (int) ev.getX();
                return super.dispatchTouchEvent(ev);
            }

            // Stops ancestors from intercepting while this layout is shifting.
            requestDisallowInterceptTouchEvent(true);
            // Beyond the threshold in the same direction, movement is damped: scrollX 250 and
            // offset 30 scroll by 3. A step that would cross zero stops at 0 instead: scrollX -20
            // and offset 50 give 30 × -20 < 0, so the shift resets to 0.
            if (Math.abs(getScrollX()) > mAimThresholdOffset && (getScrollX() * touchOffsetX > 0)) {
                scrollBy(touchOffsetX / 10, 0);
            } else if ((getScrollX() + touchOffsetX) * getScrollX() < 0) {
                scrollBy(-getScrollX(), 0);
            } else {
                scrollBy(touchOffsetX, 0);
            }
            consume = true;
        }

        mPreEventX = (int) ev.getX();
        // Only an UP or CANCEL while shifted gets past this. It fires the callback at or beyond
        // the threshold, snaps back, and the child receives a CANCEL in place of that event.
        if (getScrollX() == 0 || (ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_CANCEL)) {
            return consume ? true : super.dispatchTouchEvent(ev);
        }

        if (Math.abs(getScrollX()) >= mAimThresholdOffset) {
            pullEvent();
        }

        scrollTo(0, 0);

        // The cancel is sent on a copy so the original event stays unchanged, and the copy is
        // recycled after dispatch.
        final MotionEvent cancelEvent = MotionEvent.obtain(ev);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancelEvent);
        cancelEvent.recycle();

       return true;
    }

    /**
     * 多少距离之后生效
     *
     * @param pixels 像素
     */
    public void setAimThresholdOffset(int pixels) {
        mAimThresholdOffset = pixels;
    }

    /**
     * 设置服务的方向
     *
     * @param type 移动方法
     */
    public void setEventType(EventType type) {
        // null or NONE turns the pull behaviour off entirely.
        mEventType = type;
    }

    public void setPullEventCallback(PullEventCallback pullEventCallback) {
        mPullEventCallback = pullEventCallback;
    }

    /**
     * 配置事件的方向
     */
    public enum EventType {
        // 默认开始方向
        START,
        // 结束方向
        END,
        // 两边
        BOTH,
        // 没有
        NONE
    }

    /**
     * 移动之后的回调
     */
    public interface PullEventCallback {
        /**
         * 移动之后的回调
         *
         * @param type 移动的方向
         */
        void onPullEvent(EventType type);
    }
}
