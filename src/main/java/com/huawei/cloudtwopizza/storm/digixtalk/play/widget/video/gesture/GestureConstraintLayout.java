/*
 * Intercepts touches on a ConstraintLayout to detect a mostly horizontal leftward drag and reports
 * it once per gesture through OnGestureListener.handleSlipLeft. onInterceptTouchEvent feeds each
 * event to a GestureDetector whose listener remembers the down position and measures every scroll
 * against it. Once the drag qualifies, interception returns true, so the layout takes the
 * remaining events from its children; setEnableGesture(false) returns to the default interception.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

/**
 * 手势布局，检测左滑
 */
public class GestureConstraintLayout extends ConstraintLayout {

    private GestureDetector gestureDetector;

    private OnGestureListener gestureListener;

    private boolean isEnableGesture = true;

    public GestureConstraintLayout(Context context) {
        this(context, null);
    }

    public GestureConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GestureConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr,  int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureFlyingListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Detection runs even with no listener set, but then onScroll never claims the drag.
        if (gestureDetector != null && isEnableGesture) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setEnableGesture(boolean enableGesture) {
        isEnableGesture = enableGesture;
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.gestureListener = onGestureListener;
    }

    private static class GestureFlyingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Held weakly so the listener does not keep the layout alive; a cleared reference makes
         * onScroll return false.
         */
        private WeakReference<GestureConstraintLayout> weakReference = null;

        private float moveX1;

        private float moveY1;

        private float moveX2;

        private float moveY2;

        /**
         * Reset on each down so handleSlipLeft fires at most once per gesture.
         */
        private boolean isSlipLeftDone = false;

        public GestureFlyingListener(GestureConstraintLayout layout) {
            weakReference = new WeakReference<>(layout);
        }

        @Override
        public boolean onDown(MotionEvent e1) {
            moveX1 = e1.getX();
            moveY1 = e1.getY();
            isSlipLeftDone = false;
            // Returning false keeps the touch-down from being intercepted, so children still
            // receive the press.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  float distanceY) {

            moveX2 = e2.getX();
            moveY2 = e2.getY();

            // mostly horizontal leftward movement beyond the threshold
            if (moveX1 - moveX2 > 0 && (moveX1 - moveX2) > Math.abs(moveY2 - moveY1) && moveX1 - moveX2 > 220) {
                GestureConstraintLayout layout = weakReference.get();
                if (layout != null && layout.gestureListener != null) {
                    if (!isSlipLeftDone) {
                        isSlipLeftDone = true;
                        layout.gestureListener.handleSlipLeft();
                    }
                    // Later scroll events of the same gesture keep returning true so interception
                    // continues without repeating the callback.
                    return true;
                }
                return false;
            }
            // Falls back to the default handling for drags that do not qualify.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    public interface OnGestureListener {

        /**
         * Invoked from onScroll at most once between two down events.
         */
        void handleSlipLeft();

    }

}
