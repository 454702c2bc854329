/*
 * Adds touch gestures to the video-on-demand player: single tap forwards to the view's own click,
 * double tap clicks the play button, and a long press plays at double speed until the finger
 * lifts. Lock gestures switch the seek bar and media controls through playerAbility and show or
 * hide the controller, depending on network state. Gestures are re-enabled or disabled on every
 * play-state change, and the forward-animation overlay is repositioned for portrait and landscape.
 * init() must run before the long-press handlers, because it looks up the overlay they show and
 * hide.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NullUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.GestureControlView;

import unnamed.AnimUtils;
import unnamed.DensityUtils;
import unnamed.ToastUtils;

/**
 * VodGestureControlView
 */
public class VodGestureControlView extends VodBarrageControlPlayerView
        implements GestureControlView.GestureControlListener, PlayerControlView.VisibilityListener {
    /**
     * Overlay with two arrow images that is shown while a long press holds double speed; it stays
     * null until init() runs.
     */
    private ConstraintLayout pressForwardAnimBg;

    /**
     * Speed in effect before a long press forced 2.0, restored on release; it is only written when
     * the speed was not already 2.0.
     */
    private float savedSpeed;

    /**
     * VodGestureControlView
     *
     * @param context context
     */
    public VodGestureControlView(Context context) {
        this(context, null);
    }

    /**
     * VodGestureControlView
     *
     * @param context context
     * @param attrs   attrs
     */
    public VodGestureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * VodGestureControlView
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public VodGestureControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setViewDescriptions() {
        // The speed is saved and isLongPress set only when a change is actually made, so release
        // restores nothing when none was made. Example: at 1.25 the press sets 2.0 and release
        // returns to 1.25.
        if (mPlayer.getSpeed() != 2.0F) {
            isLongPress = true;
            savedSpeed = mPlayer.getSpeed();
            setSpeed(2.0F);
        }
        setViewVisible(pressForwardAnimBg, VISIBLE);
        // The left arrow grows from 0.5 to 1.0 while the right shrinks from 1.0 to 0.5, giving the
        // forward animation.
        AnimUtils.animateScale(pressForwardAnimBg.getViewById(R.id.iv_forward_left), 0.5F, 1.0F);
        AnimUtils.animateScale(pressForwardAnimBg.getViewById(R.id.iv_forward_right), 1.0F, 0.5F);
    }

    @Override
    protected void applyPortraitLayout(boolean enablePortrait) {
        // Can be called before init() has found the overlay, so a null overlay is skipped.
        if (pressForwardAnimBg == null) {
            return;
        }
        // Dynamic adjust pressForwardAnimBg layout.
        if (pressForwardAnimBg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pressForwardAnimBg.getLayoutParams();
            int[] rules = lp.getRules();
            if (rules != null && rules.length > 0) {
                // getRules() is indexed by rule verb, so removing every index clears all rules
                // before one centring rule is added.
                for (int i = 0; i < rules.length; i++) {
                    lp.removeRule(i);
                }
            }
            if (enablePortrait) {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Portrait centres horizontally 90dp from the top; landscape centres both ways and
                // keeps the existing top margin.
                lp.topMargin = DensityUtils.dpToPx(mContext, 90.0F);
            } else {
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            pressForwardAnimBg.setLayoutParams(lp);
        }
    }

    @Override
    public void init() {
        super.init();
        pressForwardAnimBg = findViewById(R.id.press_forward_anim_bg);
        setStateUiIdle();
    }

    @Override
    public void isShowProgress(boolean isShow) {
        if (null == playerAbility) {
            return;
        }
        // Seeking is disabled while the progress is shown and enabled when it is hidden.
        playerAbility.setProgressEnabled(!isShow);
    }

    @Override
    public void onDoubleClick() {
        if (playButton != null) {
            playButton.performClick();
        }
    }

    @Override
    public void onLock(boolean isLock) {
        // Offline, the lock state is ignored: seeking stays off, controls stay unlocked and the
        // controller stays visible.
        if (isNetworkConnected()) {
            // Lock or unlock seek progress.
            if (null != playerAbility) {
                playerAbility.setProgressEnabled(!isLock);

                // Lock or unlock media controlling.
                playerAbility.setLocked(isLock);
            }

            showControllerView(!isLock);
        } else {
            // Unclickable, including seek progress.
            if (null != playerAbility) {
                playerAbility.setProgressEnabled(false);
                playerAbility.setLocked(false);
            }
            showControllerView(true);
        }
    }

    @Override
    public void onLongPress() {
        if (NullUtils.isNull(mPlayer)) {
            return;
        }
        if (!isPlaying()) {
            return;
        }
        // Check if we are already playing at double speed.
        if (mPlayer.getSpeed() == 2.0F) {
            ToastUtils.showInfo(getContext().getString(R.string.speed_play_already_effective));
            return;
        }
        setViewDescriptions();
    }

    @Override
    public void onLongPressUp() {
        if (isLongPress) {
            isLongPress = false;
            setSpeed(savedSpeed);
        }
        // The overlay is hidden even when the press changed no speed, because setViewDescriptions
        // shows it in both cases.
        setViewVisible(pressForwardAnimBg, GONE);
    }

    @Override
    public void onSingleClick() {
        performClick();
    }

    @Override
    public void onVisibilityChange(int visibility) {
        super.onVisibilityChange(visibility);
        // A locked gesture view keeps its own controller state and is not synced.
        if (gestureControlView != null && !gestureControlView.isLocked()) {
            gestureControlView.setControllerVisibility(visibility == VISIBLE);
        }
    }

    @Override
    protected void setLandScapeModel(int orientation) {
        super.setLandScapeModel(orientation);
        if (gestureControlView != null) {
            gestureControlView.fullScreenChanged(true);
        }
    }

    @Override
    protected void setPlayState(BasePlayerView.PlayState playState) {
        super.setPlayState(playState);
        setGestureAble(isEnableGesture(playState));
    }

    private boolean isEnableGesture(BasePlayerView.PlayState playState) {
        if (playState == BasePlayerView.PlayState.END) {
            return false;
        }
        if (locked) {
            return false;
        }

        // A position equal to the duration also disables gestures. Example: position 60000 and
        // duration 60000 return false even before the END state arrives.
        return mPlayer.getCurrentPosition() != mPlayer.getDuration();
    }

    @Override
    protected void setVerticalModel(int orientation) {
        super.setVerticalModel(orientation);
        if (gestureControlView != null) {
            gestureControlView.fullScreenChanged(false);
        }
    }
}
