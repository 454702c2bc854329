/*
 * Shows audio playback as two overlay windows inflated from one layout: an expanded bar with
 * title, time, play/pause and close controls, and a mini window that shows only the speaker's
 * head. PlayStateListener, registered with AudioPlayService in start(), copies the playing state,
 * talk and progress into the singleton and calls refreshContent to redraw. The windows are added
 * only while started, enabled and resumed all hold and overlay permission is granted; stop,
 * disable and onBackground remove them but keep the views for reuse. After the controls
 * auto-collapse, a one-time hint flag can send the user to BarrierBedActivity, and a later drag or
 * long press restores the window.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.MediaPlayFlag;
import com.huawei.cloudtwopizza.storm.digixtalk.my.BarrierBedActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.FloatDragListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.FloatLongClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.FloatLinearLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import unnamed.AccessibilityUtils;
import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.ClickFilter;
import unnamed.DensityUtils;
import unnamed.PlaybackListener;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;

public class FloatWindowManager {

    private static final FloatWindowManager instance = new FloatWindowManager();

    /**
     * Copied from AppPrefs.isFirstShowFloatHint() on every showFloatWindow; while true, an
     * auto-collapse also jumps to BarrierBedActivity, and returnToBarrier clears both this field
     * and the preference.
     */
    private boolean floatEnabled = true;
    /**
     * Set when the window is restored after the BarrierBedActivity jump and cleared when a head
     * tap expands the window; separate from miniView.shown, which tracks whether the mini window
     * is attached.
     */
    private boolean miniShown = false;
    /**
     * Cleared by disable and reset to true by enable and stop; together with started and isResumed
     * it decides whether the windows may be shown.
     */
    private boolean enabled = true;
    private boolean started;
    /**
     * animStopped and animPlaying both start true so the first updateAnimation call applies either
     * state; afterwards they keep setAnimatorPlay from being called again on every progress tick.
     */
    private boolean animStopped = true;
    private boolean animPlaying = true;
    // player states 3 and 2 are the ones in which playback can be paused
    private int playerState = 3;

    private FloatWindowView expandedView;
    private MiniFloatView miniView;
    private PlayStateListener playStateListener;
    private TalkEntity currentTalk;
    /**
     * position and duration come from onProgressChanged and are shown as position/duration in the
     * time text.
     */
    private long position;
    private long duration;
    private int lastMode = 0;
    private boolean playing;

    /**
     * Starts false, so no window is shown until onForeground runs; onAutoHide checks it so a
     * pending collapse does nothing while the app is in the background.
     */
    private static boolean isResumed;
    /**
     * True from the moment returnToBarrier launches BarrierBedActivity until restoreFromBarrier
     * runs; drags, long presses and restoreView check it.
     */
    private static boolean returning = false;

    private FloatWindowManager() {
    }

    /**
     * Expanded floating window with playback controls.
     */
    static class FloatWindowView implements View.OnClickListener, FloatDragListener,
            FloatLongClickListener, LayoutTransition.TransitionListener {

        ImageView headImage;
        ImageView startButton;
        ImageView closeButton;
        TextView titleText;
        TextView timeText;
        MediaPlayFlag headBackground;
        LinearLayout timeLayout;
        LinearLayout emptyLayout;
        LinearLayout parentLayout;
        FloatLinearLayout floatLayout;
        private WindowManager.LayoutParams layoutParams;

        private WindowManager windowManager;
        private Runnable hideRunnable;
        private Handler handler;
        /**
         * True while the start, close and time views are visible; a head tap opens the playback
         * page only in this state and expands the window otherwise.
         */
        private boolean controlsVisible = true;
        private boolean dragging = false;
        /**
         * Set to the time of each hideControls call and of construction; clicks within 300 ms and
         * head taps within 360 ms of it are ignored, e.g. a tap 200 ms after the collapse does
         * nothing.
         */
        private long lastShowTime = SystemClock.elapsedRealtime();
        /**
         * Time BarrierBedActivity was last launched by returnToBarrier; restoreFromBarrier ignores
         * calls within 1000 ms of it.
         */
        private long lastJumpTime = 0;
        /**
         * 0 means no width chosen yet; otherwise MATCH_PARENT after an expand or WRAP_CONTENT
         * after a collapse, and drags and showExpandedView apply it to the window.
         */
        private int savedWidth = 0;
        /**
         * Counts layout transitions that end while the controls are hidden; the second one shrinks
         * the window.
         */
        private int transitionCount = 0;

        View rootView;
        boolean attached = false;

        FloatWindowView(View view, Context context) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            rootView = view;
            floatLayout = (FloatLinearLayout) view.findViewById(R.id.float_window_view);
            startButton = (ImageView) view.findViewById(R.id.iv_start);
            closeButton = (ImageView) view.findViewById(R.id.iv_close);
            headImage = (ImageView) view.findViewById(R.id.iv_head);
            headBackground = (MediaPlayFlag) view.findViewById(R.id.iv_head_background);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            timeLayout = (LinearLayout) view.findViewById(R.id.ll_tmie);
            emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_all);
            parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
            floatLayout.setFloatListener(this);
            startButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Starts the 3-second timer at construction, so the controls collapse on their own
            // unless the user interacts.
            scheduleHide();

            // Animates visibility changes inside parentLayout; this object receives the end
            // callbacks that finish the collapse.
            LayoutTransition transition = new LayoutTransition();
            parentLayout.setLayoutTransition(transition);
            transition.addTransitionListener(this);

            floatLayout.setFloatOnLongListener(this);
            if (ScreenUtils.isRtl()) {
                floatLayout.setBackgroundResource(R.drawable.shape_floating_window_bg_mirror);
            } else {
                floatLayout.setBackgroundResource(R.drawable.shape_floating_window_bg);
            }
        }

        /**
         * Runs from the hide timer: it does nothing while the app is backgrounded, otherwise
         * collapses the controls and, if the hint flag is still set, tries the BarrierBedActivity
         * jump 200 ms later.
         */
        private void onAutoHide() {
            if (!isResumed) {
                return;
            }
            hideControls();
            if (instance.floatEnabled && isResumed) {
                Handler handler = new Handler();
                handler.postDelayed(this::returnToBarrier, 200);
            }
        }

        /**
         * Needs currentTalk and its audio to be non-null, and onHeadClick checks only the first.
         * Starts the audio page from the top activity of the stack, returning silently if that
         * slot is null; with an empty stack it uses the application context, which Android lets
         * start an activity only with FLAG_ACTIVITY_NEW_TASK.
         */
        private void openAudioPage() {
            Intent intent = AudioPlayActivity.createIntent(getContext(), instance.currentTalk,
                    instance.currentTalk.getAudio().getUrl(), -1);
            Context context;
            if (ActivityStack.getCount() > 0) {
                context = ActivityStack.getActivity(ActivityStack.getCount() - 1);
                if (context == null) {
                    return;
                }
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context = getContext();
            }
            com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
        }

        /**
         * Brings the window back after the BarrierBedActivity jump: it ignores calls within 1000
         * ms of that jump, clears returning, marks miniShown, hides parentLayout for 100 ms and
         * sets the height in the shared params to 48 dp.
         */
        private void restoreFromBarrier() {
            long time = SystemClock.elapsedRealtime();
            if (time - lastJumpTime < 1000) {
                return;
            }
            FloatWindowManager.returning = false;
            instance.miniShown = true;
            BarrierBedActivity.updateFuncTipStyle();
            parentLayout.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                parentLayout.setVisibility(View.VISIBLE);
            }, 100);
            layoutParams.height = DensityUtils.dp2px(getContext(), 48.0f);
        }

        /**
         * Runs before a button is handled: within 300 ms of a collapse it does nothing, otherwise
         * it cancels the pending collapse and, if the controls are already collapsed, runs the
         * auto-hide path at once.
         */
        private void onUserInteract() {
            if (SystemClock.elapsedRealtime() - lastShowTime < 300) {
                return;
            }
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            if (timeLayout.getVisibility() == View.GONE || startButton.getVisibility() == View.GONE) {
                onAutoHide();
            }
        }

        /**
         * Skips the jump while VideoPlayActivity or AudioPlayActivity is on top, leaving the hint
         * flag set so a later collapse tries again; otherwise it clears the flag in both the
         * preference and floatEnabled, so the jump happens once.
         */
        private void returnToBarrier() {
            Activity activity = ActivityStack.getActivity(
                    ActivityStack.getCount() - 1);
            if (activity instanceof VideoPlayActivity || activity instanceof AudioPlayActivity) {
                return;
            }
            AppPrefs.setFirstShowFloatHint(false);
            instance.floatEnabled = false;
            FloatWindowManager.returning = true;
            Intent intent = new Intent(getContext(), BarrierBedActivity.class);
            // The application context isn't an Activity, so this launch needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(getContext(), intent);
            lastJumpTime = SystemClock.elapsedRealtime();
        }

        /**
         * Removing before posting makes each call restart the 3-second countdown instead of
         * queueing a second collapse; the Handler is created lazily on the calling thread's
         * looper.
         */
        private void scheduleHide() {
            if (handler == null) {
                handler = new Handler();
            }
            if (hideRunnable == null) {
                hideRunnable = this::onAutoHide;
            }
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }

        private void showControls() {
            emptyLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
            scheduleHide();
        }

        @Override
        public void onDragMove(int x, int y) {
            // No collapse may fire mid-drag; onTouchUp restarts the timer.
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }

            if (layoutParams != null && windowManager != null) {
                dragging = true;
                layoutParams.x = x;
                layoutParams.y = y;
                // A savedWidth of 0 means nothing was saved yet, so the drag uses MATCH_PARENT.
                layoutParams.width = savedWidth == 0 ? WindowManager.LayoutParams.MATCH_PARENT : savedWidth;
                // updateViewLayout throws for a view the window manager doesn't hold, so the
                // update is skipped while the window is removed.
                if (rootView.isAttachedToWindow()) {
                    WindowManager windowManager = (WindowManager) getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
                // Both views hold the same params object, so moveTo rewrites its x, y and width
                // (to WRAP_CONTENT) after the expanded window has already been updated.
                instance.miniView.moveTo(x, layoutParams.y);
            }

            // A drag after the BarrierBedActivity jump also restores the window, subject to the
            // 1000 ms guard.
            if (FloatWindowManager.returning) {
                restoreFromBarrier();
            }
        }

        @Override
        public void onHeadClick(View view) {
            // With the controls showing and a talk known, a head tap opens the playback page: the
            // video page when AudioPlayService.isEnabled() is true, the audio page otherwise.
            if (instance.currentTalk != null && controlsVisible) {
                if (AudioPlayService.isEnabled()) {
                    VideoPlayActivity.startFromKey(getContext(), instance.currentTalk.getId(), -1);
                } else {
                    openAudioPage();
                }
                return;
            }
            // Collapsed case: the tap expands the window, but only if it isn't a fast repeat and
            // comes more than 360 ms after the collapse.
            if (ClickFilter.isFastClick()) {
                return;
            }
            long time = SystemClock.elapsedRealtime();
            if (time - lastShowTime > 360) {
                // parentLayout stays invisible during the width change and reappears 10 ms later;
                // the controls and the mini head return after 50 ms, and showControls also
                // restarts the hide timer.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                parentLayout.setVisibility(View.INVISIBLE);
                if (instance.miniShown) {
                    if (instance.miniView != null) {
                        instance.miniView.floatLayout.setVisibility(View.GONE);
                        instance.miniShown = false;
                    }
                }
                savedWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                windowManager.updateViewLayout(rootView, layoutParams);
                new Handler().postDelayed(() -> parentLayout.setVisibility(View.VISIBLE), 10);
                new Handler().postDelayed(() -> {
                    showControls();
                    if (instance.miniView != null) {
                        instance.miniView.floatLayout.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        }

        void setLayoutParams(WindowManager.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }

        @Override
        public void onLongPress(View view) {
            // A long press after the BarrierBedActivity jump restores the window, like a drag.
            if (FloatWindowManager.returning) {
                restoreFromBarrier();
            }
        }

        @Override
        public void onTouchUp(View view) {
            // The timer is restarted only if a drag happened with the controls visible, since
            // onDragMove cancelled it.
            if (dragging && controlsVisible) {
                scheduleHide();
            }
            if (instance.miniView != null) {
                // Called before savedWidth is written back below, because the mini view's
                // WRAP_CONTENT width lands in the same shared params object.
                instance.miniView.resetWidth();
            }
            // While the hint flag is set, the width is forced to MATCH_PARENT; the width is
            // written into the params here without calling updateViewLayout.
            if (instance.floatEnabled) {
                savedWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (savedWidth != 0) {
                layoutParams.width = savedWidth;
            }
            dragging = false;
            // Asks accessibility services to re-read the window after the gesture.
            floatLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }

        @Override
        public void onTouchDown(View view) {

        }

        /**
         * Switches to the placeholder layout; savedWidth becomes WRAP_CONTENT so later drags and
         * re-adds keep the narrow width, and lastShowTime is updated even when the controls were
         * already hidden.
         */
        void hideControls() {
            emptyLayout.setVisibility(View.VISIBLE);
            lastShowTime = SystemClock.elapsedRealtime();
            if (controlsVisible) {
                startButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                controlsVisible = false;
            }
            savedWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public void onClick(View view) {
            // Runs first, so any click postpones or re-triggers the collapse before the button
            // itself is handled.
            onUserInteract();

            switch (view.getId()) {
                case R.id.iv_close:
                    // Close sends the service's stop intent and restarts the collapse timer; this
                    // method doesn't remove the window itself.
                    getContext().stopService(AudioPlayService.createStopServiceIntent(getContext()));
                    scheduleHide();
                    BarrierBedActivity.updateFuncTipStyle();
                    break;
                case R.id.iv_start:
                    Intent command;
                    // Play/pause: in states 3 and 2 the intent follows playing (true gives pause,
                    // false resume); any other state sends resume, e.g. state 3 while playing
                    // pauses and state 1 resumes.
                    if (instance.playerState == 3 || instance.playerState == 2) {
                        if (instance.playing) {
                            command = AudioPlayService.createPauseIntent(getContext());
                        } else {
                            command = AudioPlayService.createResumeIntent(getContext());
                        }
                    } else {
                        command = AudioPlayService.createResumeIntent(getContext());
                    }
                    getContext().startService(command);
                    scheduleHide();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            // Only transitions ending while the controls are hidden count; on the second, the
            // counter resets and the window shrinks to WRAP_CONTENT, with parentLayout hidden for
            // 50 ms around the resize.
            if (!controlsVisible) {
                transitionCount++;
            }
            if (transitionCount == 2) {
                transitionCount = 0;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                boolean shown = rootView.isAttachedToWindow();
                parentLayout.setVisibility(View.GONE);
                if (shown) {
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
                Handler handler = new Handler();
                handler.postDelayed(() -> parentLayout.setVisibility(View.VISIBLE), 50);
            }
        }
    }

    /**
     * mini view
     */
    static class MiniFloatView {
        ImageView headImage;
        View rootView;
        ImageView startButton;
        ImageView closeButton;
        TextView titleText;
        MediaPlayFlag headBackground;
        LinearLayout timeLayout;
        LinearLayout emptyLayout;
        FloatLinearLayout floatLayout;
        private WindowManager.LayoutParams layoutParams;
        private WindowManager windowManager;
        /**
         * True while the mini window is attached; set by showMiniView and cleared by hideWindows.
         */
        private boolean shown;

        /**
         * Uses the same layout as the expanded view but hides the close button and registers no
         * listeners here, so it only displays; showMiniView hides the remaining controls.
         */
        MiniFloatView(View view, Context context) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rootView = view;
            floatLayout = (FloatLinearLayout) view.findViewById(R.id.float_window_view);
            startButton = (ImageView) view.findViewById(R.id.iv_start);
            closeButton = (ImageView) view.findViewById(R.id.iv_close);
            closeButton.setVisibility(View.GONE);
            headBackground = (MediaPlayFlag) view.findViewById(R.id.iv_head_background);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            timeLayout = (LinearLayout) view.findViewById(R.id.ll_tmie);
            headImage = (ImageView) view.findViewById(R.id.iv_head);
            emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_all);
            if (ScreenUtils.isRtl()) {
                floatLayout.setBackgroundResource(R.drawable.shape_floating_window_bg_mirror);
            } else {
                floatLayout.setBackgroundResource(R.drawable.shape_floating_window_bg);
            }
        }

        void resetWidth() {
            if (layoutParams == null) {
                return;
            }
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            if (rootView.isAttachedToWindow()) {
                WindowManager windowManager = (WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        }

        /**
         * Follows the expanded window during a drag; returns without moving when params were never
         * set.
         */
        public void moveTo(int x, int y) {
            if (layoutParams == null || windowManager == null) {
                return;
            }
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager windowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(rootView, layoutParams);
        }

        void setLayoutParams(WindowManager.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }
    }

    /**
     * Every window and intent call in this class uses the application context from AppContext, not
     * an Activity.
     */
    private static Context getContext() {
        return AppContext.getContext();
    }

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /**
     * Both window helpers skip silently when no WindowManager is returned.
     */
    private void removeView(View view) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.removeView(view);
        }
    }

    /**
     * When the layout direction changed since the last show, both views are dropped so they are
     * re-inflated with the matching background; lastMode starts at 0.
     */
    private void checkMode() {
        if (lastMode != ScreenUtils.getLayoutDirection2()) {
            expandedView = null;
            miniView = null;
            animStopped = true;
            animPlaying = true;
        }
        lastMode = ScreenUtils.getLayoutDirection2();
    }

    private void addViewToWindow(View view, WindowManager.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.addView(view, layoutParams);
        }
    }

    /**
     * Attaches the mini window once while it isn't shown, with WRAP_CONTENT width and every child
     * but the head hidden; the close button was already hidden at construction.
     */
    private void showMiniView(WindowManager.LayoutParams miniParams) {
        if (!miniView.shown) {
            miniView.shown = true;
            miniView.setLayoutParams(miniParams);
            miniParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            addViewToWindow(miniView.rootView, miniParams);
            miniView.emptyLayout.setVisibility(View.GONE);
            miniView.titleText.setVisibility(View.GONE);
            miniView.startButton.setVisibility(View.GONE);
            miniView.timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses savedWidth when set, else the full screen width in pixels; showFloatWindow calls this
     * after showMiniView, so the mini window is added with WRAP_CONTENT before this overwrites the
     * shared params' width.
     */
    private void showExpandedView(WindowManager.LayoutParams layoutParams, DisplayMetrics metrics) {
        int layoutWidth = metrics.widthPixels;
        layoutParams.width = (expandedView.savedWidth != 0) ? expandedView.savedWidth : layoutWidth;
        addViewToWindow(expandedView.rootView, layoutParams);
    }

    /**
     * Shows both windows if overlay permission is granted: it re-reads the hint flag, lazily
     * inflates each view, re-applies the saturation filter on every call, builds window params
     * only on first attach, and always ends by redrawing content.
     */
    private void showFloatWindow() {
        floatEnabled = AppPrefs.isFirstShowFloatHint();
        if (!Settings.canDrawOverlays(getContext())) {
            return;
        }

        checkMode();

        if (expandedView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.floating_window_audio,
                    null, false);
            expandedView = new FloatWindowView(view, getContext());
        }
        applyVisibility(expandedView.rootView);

        if (miniView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.floating_window_audio,
                    null, false);
            miniView = new MiniFloatView(view, getContext());
        }
        applyVisibility(miniView.rootView);

        if (!expandedView.attached) {
            expandedView.attached = true;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older levels use
            // TYPE_SYSTEM_ALERT.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int layoutHeight = metrics.heightPixels;
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
            params.format = PixelFormat.RGBA_8888;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Places the window four margins above the bottom, e.g. a 2340 px tall screen and a 60
            // px margin give y = 2100.
            params.y = layoutHeight - margin * 4;
            // Anchored to the top end edge (top start in RTL), so x counts from that edge.
            params.gravity = ScreenUtils.isRtl() ? Gravity.START | Gravity.TOP : Gravity.END | Gravity.TOP;
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL leave key input and touches outside the window to
            // the app below.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            expandedView.setLayoutParams(params);

            // Both views get this same params object, so later writes through either one are seen
            // by the other.
            showMiniView(params);
            showExpandedView(params, metrics);
        }
        refreshContent();
    }

    /**
     * Passes saturation 1 when the image filter is off and 0 when it is on.
     */
    private static void applyVisibility(View view) {
        ImageFilterUtil.applyViewSaturation(view, !ImageFilterUtil.isFilterEnabled() ? 1 : 0);
    }

    /**
     * Starts or stops the head animation only on a change of state, so repeated refreshes don't
     * restart it; the mini head follows only while attached.
     */
    private void updateAnimation(boolean hasStream) {
        if (hasStream && animStopped) {
            instance.expandedView.headBackground.setAnimatorPlay(true);
            animStopped = false;
            animPlaying = true;
            if (miniView != null && miniView.shown) {
                miniView.headBackground.setAnimatorPlay(true);
            }
        } else if (!hasStream && animPlaying) {
            instance.expandedView.headBackground.setAnimatorPlay(false);
            animStopped = true;
            animPlaying = false;
            if (miniView != null && miniView.shown) {
                miniView.headBackground.setAnimatorPlay(false);
            }
        }
    }

    /**
     * Redraws from the state the listener stored; does nothing until the expanded window is
     * attached and a talk is known.
     */
    private void refreshContent() {
        if (expandedView == null || !expandedView.attached) {
            return;
        }
        boolean hasStream = false;
        if (currentTalk == null) {
            return;
        }
        expandedView.titleText.setText(currentTalk.getTitle());

        ImageLoader.loadCircleImage(getContext(),
                currentTalk.getSpeecher().getAvatar(),
                R.drawable.default_head, expandedView.headImage);
        if (miniView != null && miniView.shown) {
            ImageLoader.loadCircleImage(getContext(),
                    currentTalk.getSpeecher().getAvatar(),
                    R.drawable.default_head, miniView.headImage);
        }

        // The longs are cast to int for CommonUtil.stringForTime and joined as position/duration.
        String position = CommonUtil.stringForTime((int) this.position) +
                "/" + CommonUtil.stringForTime((int) this.duration);
        expandedView.timeText.setText(position);
        // With no live region, the time text changing on every progress tick isn't announced; both
        // layouts read out the talk title instead.
        expandedView.floatLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        expandedView.floatLayout.setContentDescription(currentTalk.getTitle());
        expandedView.timeLayout.setContentDescription(currentTalk.getTitle());
        // The button is selected and described as pause only when the state is 3 or 2 and playing
        // is true; that case alone sets hasStream for the animation.
        if (playerState == 3 || playerState == 2) {
            if (playing) {
                hasStream = true;
                expandedView.startButton.setSelected(true);
                AccessibilityUtils.setPlainDescription(expandedView.startButton,
                        expandedView.startButton.getContext().getString(R.string.media_action_pause));
            } else {
                expandedView.startButton.setSelected(false);
                AccessibilityUtils.setPlainDescription(expandedView.startButton,
                        expandedView.startButton.getContext().getString(R.string.media_action_play));
            }
        } else {
            expandedView.startButton.setSelected(false);
            AccessibilityUtils.setPlainDescription(expandedView.startButton,
                    expandedView.startButton.getContext().getString(R.string.media_action_play));
        }
        updateAnimation(hasStream);
    }

    /**
     * Cancels the pending collapse only while the hint flag is set, then detaches whichever
     * windows are attached and clears their flags, keeping the views so showFloatWindow can re-add
     * them.
     */
    private void hideWindows() {
        if (expandedView != null && expandedView.handler != null
                && expandedView.hideRunnable != null && floatEnabled) {
            expandedView.handler.removeCallbacks(expandedView.hideRunnable);
        }
        if (miniView != null && miniView.shown) {
            removeView(miniView.rootView);
            miniView.shown = false;
        }
        if (expandedView != null && expandedView.attached) {
            removeView(expandedView.rootView);
            expandedView.attached = false;
        }
    }

    /**
     * isResumed is cleared first so a collapse that fires later does nothing; if audio is still
     * playing, recording of floating play time starts.
     */
    public static void onBackground() {
        isResumed = false;
        instance.hideWindows();
        if (AudioPlayService.isPlaying()) {
            PlayTimeRecorder.getInstance().startRecord();
        }
    }

    /**
     * Restarts the collapse timer, marks the app resumed and re-shows the windows if started and
     * enabled; recording stops when audio plays with the audio or video page on top.
     */
    public static void onForeground() {
        if (instance.floatEnabled && instance.expandedView != null) {
            instance.expandedView.scheduleHide();
        }
        isResumed = true;
        if (instance.started && instance.enabled) {
            instance.showFloatWindow();
        }
        if (AudioPlayService.isPlaying() && PlayTimeRecorder.getInstance().isAudioPageShown()) {
            PlayTimeRecorder.getInstance().stopRecord();
        }
    }

    /**
     * Reloads colours and drawables from resources so the current theme's values apply to
     * whichever views exist.
     */
    public void applyTheme() {
        if (expandedView != null) {
            expandedView.timeText.setTextColor(ResourceUtils.getColor(R.color.black_98));
            expandedView.titleText.setTextColor(ResourceUtils.getColor(R.color.dialog_title));
            expandedView.floatLayout.setBackground(ResourceUtils.getDrawable(R.drawable.shape_floating_window_bg));
            expandedView.headImage.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_gray_red));
        }
        if (miniView != null) {
            miniView.titleText.setTextColor(ResourceUtils.getColor(R.color.dialog_title));
            miniView.floatLayout.setBackground(ResourceUtils.getDrawable(R.drawable.shape_floating_window_bg));
            miniView.headImage.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_gray_red));
        }
    }

    /**
     * Reports whether the float window is wanted, independent of whether the app is in the
     * foreground.
     */
    public boolean isActive() {
        return started && enabled;
    }

    /**
     * Falls back to the default LayoutParams y, which is 0, before the window has params.
     */
    public int getWindowY() {
        if (expandedView != null && expandedView.layoutParams != null) {
            return expandedView.layoutParams.y;
        }
        return new WindowManager.LayoutParams().y;
    }

    /**
     * Acts only once the hint flag is cleared: collapses visible controls and, if a
     * BarrierBedActivity jump is pending, restores the window subject to the 1000 ms guard.
     */
    public void restoreView() {
        if (!floatEnabled) {
            if (expandedView != null) {
                if (expandedView.controlsVisible) {
                    expandedView.hideControls();
                }
                if (returning) {
                    expandedView.restoreFromBarrier();
                }
            }
        }
    }

    /**
     * Leaves started untouched, so enable can show the windows again.
     */
    public void disable() {
        enabled = false;
        hideWindows();
    }

    public void enable() {
        enabled = true;
        if (started && isResumed) {
            showFloatWindow();
        }
    }

    /**
     * The null check registers the listener only once across repeated starts; the windows appear
     * now only if enabled and resumed, otherwise on a later enable or onForeground.
     */
    public void start() {
        if (floatEnabled && expandedView != null) {
            expandedView.scheduleHide();
        }
        started = true;
        if (playStateListener == null) {
            playStateListener = new PlayStateListener();
            AudioPlayService.addListener(playStateListener);
        }
        if (enabled && isResumed) {
            showFloatWindow();
        }
    }

    /**
     * Also resets enabled to true, so a later start isn't blocked by an earlier disable.
     */
    public void stop() {
        started = false;
        enabled = true;
        if (playStateListener != null) {
            AudioPlayService.removeListener(playStateListener);
            playStateListener = null;
        }
        hideWindows();
    }

    /**
     * Copies each callback's values into the singleton and redraws; onProgressChanged also
     * replaces the current talk and ignores buffered.
     */
    static class PlayStateListener implements PlaybackListener {

        @Override
        public void onPlayerStateChanged(boolean playing, int state) {
            instance.playing = playing;
            instance.playerState = state;
            instance.refreshContent();
        }

        @Override
        public void onProgressChanged(TalkEntity entity, long position, long duration, long buffered) {
            instance.currentTalk = entity;
            instance.position = position;
            instance.duration = duration;
            instance.refreshContent();
        }

        @Override
        public void onTalkChanged(TalkEntity entity) {
            instance.currentTalk = entity;
            instance.refreshContent();
        }
    }
}
