/*
 * Adds gesture handling to BasePlayerView. init finds or builds a GestureControlView, then a
 * GestureDetector sends touches on this view through the inner ComponentListener to that gesture
 * view. onTouchEvent passes every ACTION_UP to the gesture view, consumes all events while
 * isLongPress is set, and otherwise feeds the detector when gestures are enabled. Player and
 * controller-visibility changes are pushed to the gesture view so it tracks the same state.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;

public abstract class BaseGesturePlayerView extends BasePlayerView implements GestureControlView.GestureControlListener {

    protected GestureControlView gestureControlView;

    /**
     * While true, onTouchEvent consumes each event without passing it to the detector or the
     * superclass.
     */
    protected boolean isLongPress = false;

    private GestureDetector gestureDetector;

    private boolean gestureAble = true;

    public BaseGesturePlayerView(Context context) {
        this(context, null);
    }

    public BaseGesturePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGesturePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        this.gestureControlView = findViewById(R.id.gesture_control_view);
        View holderView = findViewById(R.id.gesture_control_view_holder);
        if (this.gestureControlView == null && holderView != null) {
            this.gestureControlView = new GestureControlView(getContext(), null, 0);
            this.gestureControlView.setLayoutParams(holderView.getLayoutParams());
            ViewGroup parent = (ViewGroup) holderView.getParent();
            int index = parent.indexOfChild(holderView);
            parent.removeView(holderView);
            parent.addView(this.gestureControlView, index);
        }
        if (this.gestureControlView != null) {
            this.gestureControlView.setGestureControlListener(this);
        }

        super.init();

        this.gestureDetector = new GestureDetector(mContext, new ComponentListener());
    }

    public boolean isLongPress() {
        return isLongPress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP is forwarded before the long-press and gestureAble checks, so the gesture view
        // sees every release even when the event is otherwise consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && gestureControlView != null) {
            gestureControlView.onUp();
        }
        if (isLongPress) {
            return true;
        }
        if (gestureAble && gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        // With gestures disabled or no detector yet, touches go to the superclass handler.
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        super.onVisibilityChange(visibility);
        if (gestureControlView != null && !gestureControlView.isLocked()) {
            gestureControlView.setControllerVisibility(visibility == View.VISIBLE);
        }
    }

    protected void setGestureAble(boolean gestureAble) {
        // Setting the same value again does nothing, so updateUi runs only on a real change.
        if (this.gestureAble == gestureAble) {
            return;
        }
        this.gestureAble = gestureAble;
        if (this.gestureControlView != null) {
            this.gestureControlView.updateUi();
        }
    }

    @Override
    public void setPlayer(Player player) {
        super.setPlayer(player);

        if (this.gestureControlView != null) {
            this.gestureControlView.setPlayer(player);
            this.gestureControlView.setControllerVisibility(isControllerVisible());
        }
    }

    private final class ComponentListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (gestureControlView != null) {
                return gestureControlView.onDown();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (gestureControlView != null) {
                return gestureControlView.onSingleTapConfirmed();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (gestureControlView != null) {
                return gestureControlView.onDoubleTapEvent(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (gestureControlView != null) {
                gestureControlView.onLongPress();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
            // no scroll gestures once playback has ended
            if (mPlayer != null && mPlayer.getState() == 4) {
                return true;
            }
            if (gestureControlView != null) {
                return gestureControlView.onScroll(e1, e2, distanceX, distanceY);
            }
            return true;
        }
    }
}
