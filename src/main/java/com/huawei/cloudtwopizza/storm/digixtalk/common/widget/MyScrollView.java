/*
 * A NestedScrollView that takes over a gesture only when the finger has moved at least as far
 * vertically as horizontally from where it went down. Mostly horizontal drags are left to its
 * children, and a finger lift is never intercepted.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press point is stored, so each MOVE compares the total displacement
                // since DOWN, not the last step.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                res = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastX);
                float dy = Math.abs(ev.getY() - lastY);
                if (dx > 0 || dy > 0) {
                    // Vertical or diagonal motion stops ancestors from intercepting and takes the
                    // gesture. Example: dx 10 and dy 30 intercepts; dx 30 and dy 10 does not, and
                    // neither does zero motion.
                    if (dx <= dy) {
                        requestDisallowInterceptTouchEvent(true);
                        res = true;
                        break;
                    }
                }
                res = false;
                break;
            default:
                break;
        }

        return res;
    }
}
