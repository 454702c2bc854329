/*
 * Turns touch gestures passed in from outside (onDown, onScroll, onUp, taps and long presses) into
 * seeking an ExoPlayer Player, changing window brightness and changing music-stream volume, and
 * shows a lock toggle over the video. onDown takes a snapshot of volume and brightness and clears
 * the gesture mode. The first onScroll then picks one mode that holds until the next onDown, and
 * onUp hides the indicator bars and performs any pending seek. While locked, scrolls and double
 * taps are ignored, and the lock buttons hide themselves after showTimeoutMs through a posted
 * Runnable. Its deadline is kept in hideAtMs so it survives detach and reattach.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.AttrStyleable;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.ProgressBar;

import unnamed.AccessibilityUtils;

import unnamed.ResourceUtils;
import unnamed.ScreenUtils;

public class GestureControlView extends FrameLayout implements View.OnClickListener {

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    private final Runnable hideLockLayoutAction;

    /**
     * Uptime deadline for auto-hiding the lock buttons; -9223372036854775807 is the sentinel for
     * no pending hide, tested in onAttachedToWindow.
     */
    private long hideAtMs = -9223372036854775807L;

    /**
     * Set by slideToChangePosition and cleared by hideScrollView, so a drag results in exactly one
     * seekTo when the gesture ends.
     */
    private boolean isNeedSeek = false;

    private boolean isAttachedToWindow;

    private boolean isLocked;

    private Player player;

    private ComponentListener componentListener;

    private View unLockView;

    private GestureControlListener gestureControlListener;

    private View lockedView;

    /**
     * Whether the surrounding controller is shown, set through setControllerVisibility; lock
     * buttons only appear while this is true.
     */
    private boolean lockLayoutVisibility;

    private AudioManager mAudioManager;

    private ProgressBar volumeView;

    private ProgressBar brightnessView;

    private ProgressBar progressView;

    /**
     * True until the first onScroll after onDown has chosen which of the three modes below the
     * gesture drives.
     */
    private boolean mFirstTouch = true;

    private boolean mChangePosition;

    private boolean mChangeBrightness;

    private boolean mChangeVolume;

    /**
     * Seek target computed during a horizontal drag, applied in hideScrollView.
     */
    private long mPosition;

    /**
     * Window brightness captured at onDown; -1 means the window has no override and follows the
     * system, which slideToChangeBrightness treats as 0.5.
     */
    private float mBrightness;

    /**
     * Music stream volume captured at onDown; vertical drags are applied relative to this value,
     * not to the live volume.
     */
    private int mStreamVolume;

    private int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;

    public GestureControlView(Context context) {
        this(context, null);
    }

    public GestureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, attrs);
    }

    /**
     * Reads the layout id from styled index 0 and the auto-hide timeout from index 1; the
     * three-argument constructor passes attrs as playbackAttrs, so XML attributes are read
     * whenever any are given.
     */
    @SuppressWarnings("ResourceType")
    public GestureControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr);
        int controllerLayoutId = R.layout.player_view_gesture_control_view;
        if (playbackAttrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(playbackAttrs, AttrStyleable.GestureControlView,
                0,
                0);
            try {
                controllerLayoutId = a.getResourceId(0, controllerLayoutId);
                showTimeoutMs = a.getInt(1, showTimeoutMs);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        // Inflates into this view; every child looked up below is optional and null-checked
        // wherever it is used.
        LayoutInflater.from(getContext()).inflate(controllerLayoutId, this);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        componentListener = new ComponentListener();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        hideLockLayoutAction = () -> {
            hideLockLayout();
        };

        unLockView = findViewById(R.id.unlock_view);
        if (unLockView != null) {
            unLockView.setOnClickListener(this);
            AccessibilityUtils.setContentDescription(unLockView, ResourceUtils.getString(R.string.video_unlock_screen));
        }

        lockedView = findViewById(R.id.locked_view);
        if (lockedView != null) {
            // The locked button starts hidden; fullScreenChanged and updateUi decide later which
            // button shows.
            lockedView.setVisibility(GONE);
            lockedView.setOnClickListener(this);
            AccessibilityUtils.setContentDescription(lockedView, ResourceUtils.getString(R.string.video_lock_screen));
        }

        volumeView = findViewById(R.id.volume_view);
        brightnessView = findViewById(R.id.brightness_view);
        progressView = findViewById(R.id.progress_view);
    }

    private void hideLockLayout() {
        if (lockedView != null) {
            lockedView.setVisibility(GONE);
        }
        if (unLockView != null) {
            unLockView.setVisibility(GONE);
        }
    }

    /**
     * Restarts the auto-hide. The deadline is recorded even while detached, so onAttachedToWindow
     * can post it later. A timeout of zero or less turns auto-hide off.
     */
    private void hideLockLayoutAfterTimeout() {
        removeCallbacks(hideLockLayoutAction);
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (isAttachedToWindow) {
                postDelayed(hideLockLayoutAction, showTimeoutMs);
            }
        } else {
            // no pending hide
            hideAtMs = -9223372036854775807L;
        }
    }

    /**
     * Called from both onDown and onUp. Hides the three indicator bars, tells the listener the
     * progress bar is gone, and commits a pending seek only when a player is set.
     */
    private void hideScrollView() {
        if (brightnessView != null) {
            brightnessView.setVisibility(View.GONE);
        }
        if (volumeView != null) {
            volumeView.setVisibility(View.GONE);
        }
        if (progressView != null) {
            progressView.hideProgressBar();
            progressView.setVisibility(View.GONE);
            if (gestureControlListener != null) {
                gestureControlListener.isShowProgress(false);
            }
        }
        if (isNeedSeek) {
            if (player != null) {
                player.seekTo(mPosition);
                if (gestureControlListener != null) {
                    gestureControlListener.onDragCompleted();
                }
            }
            isNeedSeek = false;
        }
    }

    /**
     * Playback state 1 is idle and 4 is ended; in either case, or with no player, updateUi hides
     * the whole view.
     */
    private boolean isPlayPrepared() {
        if (player == null) {
            return false;
        }
        // 1: idle, 4: ended
        return !(player.getPlaybackState() == 1 || player.getPlaybackState() == 4);

    }

    /**
     * When lockedView exists only its visibility counts, and unLockView is consulted only if
     * lockedView is absent.
     */
    private boolean isShowedLockLayout() {
        if (lockedView != null) {
            return lockedView.getVisibility() == View.VISIBLE;
        }
        if (unLockView != null) {
            return unLockView.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Cancels any pending hide and shows only the button that matches the current lock state.
     */
    private void showLockLayout() {
        removeCallbacks(hideLockLayoutAction);
        View view = isLocked ? lockedView : unLockView;
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
    }

    /**
     * y is start Y minus current Y, so it is positive when the finger moves up. Half the view
     * height equals the full 0..1 range: height 1000, start 0.5, up 250 px gives 0.5 + 0.5 = 1.0,
     * shown as 100 and written into the window attributes.
     */
    private void slideToChangeBrightness(float y) {
        if (brightnessView == null) {
            return;
        }
        brightnessView.setVisibility(View.VISIBLE);
        int height = getMeasuredHeight();
        if (mBrightness == -1.0f) {
            mBrightness = 0.5f;
        }
        float brightness = mBrightness + 2 * y / height * 1.0f;
        if (brightness < 0) {
            brightness = 0f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        int brightnessPercent = (int) (brightness * 100);
        brightnessView.setValues(100, 0, brightnessPercent);
        Activity activity = CommonUtil.getActivityContext(getContext());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * deltaX is start X minus current X, so a rightward drag is negative and moves forward. One
     * full view width spans the whole duration: width 1000, duration 600000, current 100000, right
     * 200 px gives 100000 + 0.2 × 600000 = 220000, clamped to [0, duration].
     */
    private void slideToChangePosition(float deltaX) {
        if (progressView == null || player == null) {
            return;
        }
        if (gestureControlListener != null) {
            gestureControlListener.hideNetSpeedDialog();
        }
        progressView.setVisibility(VISIBLE);
        int width = getMeasuredWidth();
        long duration = player.getDuration();
        long currentPosition = player.getCurrentPosition();
        long deltaMax = duration;
        long deltaPosition = (long) (currentPosition - deltaX / width * deltaMax);
        if (deltaPosition > deltaMax) {
            deltaPosition = deltaMax;
        }
        if (deltaPosition < 0) {
            deltaPosition = 0;
        }
        // The current position is passed alongside the target so the bar can show both the start
        // point and the drag target.
        progressView.setValues(deltaMax, currentPosition, deltaPosition);
        mPosition = deltaPosition;
        isNeedSeek = true;
        if (gestureControlListener != null) {
            gestureControlListener.isShowProgress(true);
        }
    }

    /**
     * Same half-height scale as brightness, in stream steps. Max 15, start 6, height 1000, up 200
     * px: delta 0.4, volume 6 + 6 = 12, shown as 80%, set with flags 0.
     */
    private void slideToChangeVolume(float y) {
        if (volumeView == null) {
            return;
        }
        volumeView.setVisibility(View.VISIBLE);
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float mDeltaY = 2 * y / getMeasuredHeight();
        float volume = mStreamVolume + mDeltaY * streamMaxVolume;
        if (volume > streamMaxVolume) {
            volume = streamMaxVolume;
        }
        if (volume < 0) {
            volume = 0f;
        }
        int volumePercent = (int) (volume / streamMaxVolume * 100);
        volumeView.setValues(100, 0, volumePercent);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
    }

    /**
     * In full screen with the controller shown, only the button matching isLocked is visible; any
     * other case hides both.
     */
    public void fullScreenChanged(boolean isFullScreen) {
        if (isFullScreen && lockLayoutVisibility) {
            if (lockedView != null) {
                if (isLocked) {
                    lockedView.setVisibility(VISIBLE);
                } else {
                    lockedView.setVisibility(GONE);
                }
            }
            if (unLockView != null) {
                if (isLocked) {
                    unLockView.setVisibility(GONE);
                } else {
                    unLockView.setVisibility(VISIBLE);
                }
            }
        } else {
            hideLockLayout();
        }
    }

    protected boolean isLandScape() {
        return ScreenUtils.isLandscape(getContext());
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Re-posts the auto-hide for the time left, or hides at once if the deadline has passed. If no
     * deadline exists but a button is visible, a fresh timeout starts.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        if (hideAtMs != -9223372036854775807L) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hideLockLayout();
            } else {
                postDelayed(hideLockLayoutAction, delayMs);
            }
        } else if (isShowedLockLayout()) {
            hideLockLayoutAfterTimeout();
        }
    }

    /**
     * A click on unlock_view enters the locked state and starts the auto-hide. A click on
     * locked_view leaves it, shows unlock_view with no timeout, and clears the deadline.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unlock_view:
                if (lockedView != null) {
                    lockedView.setVisibility(View.VISIBLE);
                }
                if (unLockView != null) {
                    unLockView.setVisibility(View.GONE);
                }
                isLocked = true;
                if (gestureControlListener != null) {
                    gestureControlListener.onLock(true);
                }
                hideLockLayoutAfterTimeout();
                break;
            case R.id.locked_view:
                if (lockedView != null) {
                    lockedView.setVisibility(View.GONE);
                }
                if (unLockView != null) {
                    unLockView.setVisibility(View.VISIBLE);

                }
                isLocked = false;
                removeCallbacks(hideLockLayoutAction);
                hideAtMs = -9223372036854775807L;
                if (gestureControlListener != null) {
                    gestureControlListener.onLock(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the posted Runnable is removed; hideAtMs is kept so reattaching can resume the
     * countdown.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        removeCallbacks(hideLockLayoutAction);
    }

    /**
     * Acts only on the ACTION_UP of the second tap, and never while locked; the event is consumed
     * either way.
     */
    public boolean onDoubleTapEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (gestureControlListener != null && !isLocked) {
                gestureControlListener.onDoubleClick();
            }
        }
        return true;
    }

    /**
     * Snapshots the baselines the slide methods add to and clears the mode. Calling hideScrollView
     * here also flushes a pending seek if the previous gesture never reached onUp.
     */
    public boolean onDown() {
        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Activity activity = CommonUtil.getActivityContext(getContext());
        mBrightness = activity.getWindow().getAttributes().screenBrightness;
        mFirstTouch = true;
        mChangePosition = false;
        mChangeBrightness = false;
        mChangeVolume = false;
        hideScrollView();
        return true;
    }

    public void onLongPress() {
        if (gestureControlListener != null) {
            gestureControlListener.onLongPress();
        }
    }

    public void onLongPressUp() {
        if (gestureControlListener != null) {
            gestureControlListener.onLongPressUp();
        }
    }

    /**
     * Locked views swallow the scroll. The mode comes from the first incremental distances, with
     * ties going to seeking. Vertical drags on the right half of the window change volume and on
     * the left half brightness. The slide methods then get the cumulative offset from e1 to e2.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isLocked) {
            return true;
        }
        float x = e1.getX() - e2.getX();
        float y = e1.getY() - e2.getY();
        if (mFirstTouch) {
            mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
            if (!mChangePosition) {
                int windowWidth = ScreenUtils.getWindowWidth() / 2;
                if (e2.getX() > windowWidth) {
                    mChangeVolume = true;
                } else {
                    mChangeBrightness = true;
                }
            }
            mFirstTouch = false;
        }
        if (mChangePosition) {
            slideToChangePosition(x);
        } else if (mChangeBrightness) {
            slideToChangeBrightness(y);
        } else if (mChangeVolume) {
            slideToChangeVolume(y);
        }
        return true;
    }

    /**
     * When locked, a tap toggles the lock button and starts the auto-hide on show. When unlocked,
     * the tap reaches the listener only if no slide mode was chosen since the last onDown.
     */
    public boolean onSingleTapConfirmed() {
        if (isLocked) {
            if (isShowedLockLayout()) {
                hideLockLayout();
            } else {
                showLockLayout();
                hideLockLayoutAfterTimeout();
            }
        } else {
            if (gestureControlListener != null && !mChangePosition && !mChangeVolume && !mChangeBrightness) {
                gestureControlListener.onSingleClick();
            }
        }
        return true;
    }

    public void onUp() {
        hideScrollView();
    }

    public void setControllerVisibility(boolean isShowed) {
        lockLayoutVisibility = isShowed;
        updateUi();
    }

    public void setGestureControlListener(GestureControlListener gestureControlListener) {
        this.gestureControlListener = gestureControlListener;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
        updateUi();
    }

    /**
     * Moves componentListener from the old player to the new one; passing the same instance again
     * does nothing.
     */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        updateUi();
    }

    /**
     * With no player, or when it is idle or ended, the whole view is hidden. When locked, the
     * listener is told onLock(true) on every call. When unlocked, the unlock button shows only
     * with the controller visible in landscape.
     */
    public void updateUi() {
        setVisibility(isPlayPrepared() ? View.VISIBLE : View.GONE);
        if (isLocked) {
            if (gestureControlListener != null) {
                gestureControlListener.onLock(true);
            }
        } else {
            if (lockLayoutVisibility && isLandScape()) {
                showLockLayout();
            } else {
                hideLockLayout();
            }
        }
    }

    /**
     * Only the first three callbacks must be implemented; the rest default to doing nothing.
     */
    public interface GestureControlListener {

        void onDoubleClick();

        void onLock(boolean lock);

        void onSingleClick();

        default void hideNetSpeedDialog() {
        }

        default void isShowProgress(final boolean isShowProgress) {
        }

        default void onLongPress() {
        }

        default void onLongPressUp() {
        }

        default void onDragCompleted() {
        }
    }

    /**
     * Any play/pause or playback-state change re-runs updateUi, so the view appears or disappears
     * as the player leaves or enters idle and ended.
     */
    private final class ComponentListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateUi();
        }
    }
}
