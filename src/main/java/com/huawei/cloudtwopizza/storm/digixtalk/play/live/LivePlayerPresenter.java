/*
 * Drives a live-stream player screen. It inflates the player layout into a host container, wraps a
 * LivePlayerImpl behind PositionPlayer, and maps player states, button clicks and network changes
 * onto overlay views. init must run first: until then the view fields and the player stay null,
 * and most calls do nothing. A mobile-data prompt holds back loading and resuming until the user
 * accepts, and that acceptance lives in a static flag shared by every instance. While playing, a
 * handler polls the player every 300 ms to refresh a seek bar whose scale switches between raw
 * units and percent.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.GlideHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.BarrageSeekBar;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class LivePlayerPresenter implements LiveControl, SeekBar.OnSeekBarChangeListener {
    private Context context;

    private ViewStub mobileNetworksStub;

    private View mobileNetworksView;

    private TextView liveEndedView;

    private PlayerView playerView;

    private BarrageSeekBar progressBar;

    private ImageView backImageView;

    private ImageView fullScreenButton;

    private ImageView centerStartButton;

    private View centerReplayView;

    private View topMenuView;

    private View backView;

    private View shareView;

    private TextView titleView;

    private TextView positionView;

    private TextView durationView;

    private View rootView;

    private String backImageUrl;

    private ImageView playImageView;

    private ImageView pauseImageView;

    private View playView;

    private ViewEventListener viewEventListener;

    /**
     * Created in init; every player call checks it for null because init can return early.
     */
    private PositionPlayer player;

    /**
     * One instance receives clicks from every control, controller visibility changes and player
     * events, and keeps the last playback state.
     */
    private ControlListener listener = new ControlListener();

    /**
     * Set by stop and release and cleared by start; the network receiver reads it so it does not
     * resume a stopped player.
     */
    private boolean stopped;

    /**
     * Whether the polling loop pushes positions to the seek bar. setMuted switches it, and the
     * loop keeps rescheduling even when it is false.
     */
    private boolean progressUpdateEnabled = true;

    private NetworkChangeReceiver networkReceiver;

    /**
     * Last url given to setData. It is kept even when the prompt blocks loading, so resumeOrReload
     * can load it later.
     */
    private String dataUrl;

    private Handler handler;

    /**
     * Becomes true at the first ready state and is never reset. It decides whether resuming means
     * start or reloading dataUrl, and whether the cover image is shown under the prompt.
     */
    private boolean playerReady = false;

    /**
     * Static, so once the user accepts mobile data every presenter in the process skips the
     * prompt.
     */
    private static boolean mobileNetworkAccepted;

    /**
     * Holds the presenter weakly so queued messages do not keep it alive. The loop ends when the
     * presenter is collected, when the player is null, or when pause or release remove its
     * messages.
     */
    private static class PresenterHandler extends Handler {
        private static final int MSG_UPDATE_PROGRESS = 0x65;

        private WeakReference<LivePlayerPresenter> presenterRef;

        PresenterHandler(LivePlayerPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != MSG_UPDATE_PROGRESS) {
                return;
            }
            LivePlayerPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            PositionPlayer player = presenter.player;
            if (player == null) {
                return;
            }
            if (presenter.progressUpdateEnabled) {
                presenter.updateProgress(player.getCurrentPosition(), player.getDuration(),
                        player.getBufferedPosition());
            }
            // Reschedules itself whatever progressUpdateEnabled says, so hiding progress stops bar
            // updates but not the polling.
            this.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
        }
    }

    public LivePlayerPresenter(Context context) {
        this.context = context;
        // Created here rather than in init, so pause and release can always touch it.
        handler = new PresenterHandler(this);
    }

    @Override
    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    @Override
    public void init(View view) {
        if (view == null) {
            return;
        }
        // Finds the container inside the given view and attaches the live layout to it. Each
        // missing piece returns early and leaves the later fields null.
        ViewGroup container = view.findViewById(R.id.player_container);
        if (container == null) {
            return;
        }
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_live_player, container, true);
        playerView = root.findViewById(R.id.player_view);
        if (playerView == null) {
            return;
        }
        backImageView = playerView.findViewById(R.id.img_back);
        centerStartButton = playerView.findViewById(R.id.center_start);
        centerReplayView = playerView.findViewById(R.id.center_replay);
        mobileNetworksStub = playerView.findViewById(R.id.mobile_networks);
        fullScreenButton = playerView.findViewById(R.id.iv_full_screen);
        topMenuView = playerView.findViewById(R.id.top_menu);
        titleView = playerView.findViewById(R.id.tv_title);
        backView = playerView.findViewById(R.id.back_view);
        shareView = playerView.findViewById(R.id.share_view);
        liveEndedView = playerView.findViewById(R.id.tv_live_ended);
        progressBar = playerView.findViewById(R.id.progress);
        progressBar.setOnSeekBarChangeListener(this);
        positionView = playerView.findViewById(R.id.exo_position);
        durationView = playerView.findViewById(R.id.exo_duration);
        playImageView = playerView.findViewById(R.id.exo_play);
        pauseImageView = playerView.findViewById(R.id.exo_pause);
        rootView = playerView.findViewById(R.id.root_view);
        // The player is created only after the views exist, because it binds to playerView.
        player = new LivePlayerImpl();
        player.init(playerView);
        player.setEventListener(listener);
        // The guard keeps a repeated init from registering a second receiver.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            container.getContext().registerReceiver(networkReceiver, filter);
        }
        bindListeners();
    }

    @Override
    public void start() {
        stopped = false;
        // Once the player has been ready and the center start button is showing (the user paused,
        // or the prompt is up), an outside start such as a lifecycle resume is ignored so that
        // choice holds.
        if (playerReady && centerStartButton != null
                && centerStartButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (player != null) {
            player.start();
            // Starts the progress loop; pause removes it.
            handler.sendEmptyMessage(PresenterHandler.MSG_UPDATE_PROGRESS);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            // Polling stops before the pause, so the bar freezes at the paused position.
            handler.removeMessages(PresenterHandler.MSG_UPDATE_PROGRESS);
            player.pause();
        }
    }

    @Override
    public void stop() {
        stopped = true;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void release() {
        stopped = true;
        if (player != null) {
            player.release();
        }
        // Unregisters through playerView's context, then drops every pending handler message,
        // which ends the progress loop.
        if (networkReceiver != null && playerView != null && playerView.getContext() != null) {
            playerView.getContext().unregisterReceiver(networkReceiver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void retry() {
        if (player != null) {
            player.retry();
        }
    }

    @Override
    public void setData(String videoUrl) {
        final String oldDataUrl = this.dataUrl;
        this.dataUrl = videoUrl;
        // If mobile data has not been accepted and NetworkUtil reports wifi or mobile data, only
        // the prompt is shown. The url is already stored for when the user taps play.
        if (!mobileNetworkAccepted && NetworkUtil.isWifiOrMobileData()) {
            showMobileNetworkPrompt();
            return;
        }
        if (player != null) {
            // A new or empty url is loaded. The same url again (case-insensitive) is treated as a
            // play request, so passing the current stream resumes it instead of reloading it.
            if (!StringUtils.equalsIgnoreCaseNullSafe(videoUrl, oldDataUrl) || TextUtils.isEmpty(videoUrl)) {
                player.setData(videoUrl);
            } else {
                if (checkNetwork()) {
                    return;
                }
                listener.handlePlayClick();
            }
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        // Switches between a single control row and a two-row full-screen bar: the title is shown,
        // the icon and its spoken label flip, then each control is re-anchored.
        if (isFullScreen) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            if (fullScreenButton != null) {
                fullScreenButton.setImageResource(R.drawable.small_screen);
                if (context != null) {
                    AccessibilityUtils.setPlainDescription(fullScreenButton,
                            context.getString(R.string.video_exit_full_screen));
                }
            }
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (fullScreenButton != null) {
                fullScreenButton.setImageResource(R.drawable.full_screen);
                if (context != null) {
                    AccessibilityUtils.setPlainDescription(fullScreenButton, context.getString(R.string.video_full_screen));
                }
            }
        }
        updateBackViewDescription(isFullScreen);
        // The bar grows from 40 dp to 67 dp in full screen, which fits the position and duration
        // row above the play button.
        updateRootViewHeight(isFullScreen);
        layoutPlayButton(playImageView, isFullScreen);
        layoutPlayButton(pauseImageView, isFullScreen);
        updateTitleLayout(isFullScreen);
        updateDurationLayout(isFullScreen);
        updateProgressBarLayout(isFullScreen);
        updateFullScreenButton(isFullScreen);
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void showLoading() {
        // Shows the cover image from setMediaInfo as a placeholder, or hides it when no cover was
        // given.
        if (backImageView != null) {
            if (!TextUtils.isEmpty(backImageUrl)) {
                backImageView.setVisibility(View.VISIBLE);
                GlideHelper.with(context).load(backImageUrl).into(backImageView);
            } else {
                backImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLooping(boolean loop) {
        // Looping is not passed to the player; here the flag only shows or hides the controller.
        if (loop) {
            showController();
        } else {
            hideController();
        }
    }

    @Override
    public void setReservedState(boolean isReserved) {
        // Reserved state only controls whether the full-screen button is visible.
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(isReserved ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Exception getPlayError() {
        if (player != null) {
            return player.getPlayError();
        }
        return null;
    }

    @Override
    public void setProgress(int visibility) {
        // Sets the visibility of the top menu bar. The controller visibility listener calls it to
        // keep both in step.
        ViewUtils.setVisibility(topMenuView, visibility);
    }

    @Override
    public void setUseController(boolean useController) {
        if (playerView == null) {
            return;
        }
        playerView.setUseController(useController);
    }

    @Override
    public void showTitle(String title) {
        // Puts the given text into the live-ended label and shows it.
        ViewUtils.setText(liveEndedView, title);
        ViewUtils.setVisibility(liveEndedView, View.VISIBLE);
    }

    @Override
    public void setControllerVisible(boolean visible) {
        if (shareView != null) {
            shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateProgress(long position, long duration, long bufferedPosition) {
        // Fits the bar into int range. Durations above Integer.MAX_VALUE show percent (position
        // 3,000,000,000 of 6,000,000,000 gives 50 of 100). Zero or negative durations give an
        // empty bar of 100. Others use raw values (60000 of 120000).
        if (duration > Integer.MAX_VALUE) {
            progressBar.setMax(100);
            progressBar.setProgress((int) (100 * position / duration));
        } else if (duration <= 0) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
        } else {
            progressBar.setMax((int) duration);
            progressBar.setProgress((int) position);
        }
        // The buffered position follows the same three scales, so both bars share one max.
        if (duration > Integer.MAX_VALUE) {
            progressBar.setSecondaryProgress((int) (100 * bufferedPosition / duration));
        } else if (duration <= 0) {
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setSecondaryProgress((int) bufferedPosition);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // Despite the name, the flag shows (true) or hides position, duration and seek bar, and
        // turns the polled bar updates on or off to match.
        ViewUtils.setVisibility(positionView, muted ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibility(durationView, muted ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibility(progressBar, muted ? View.VISIBLE : View.INVISIBLE);
        progressUpdateEnabled = muted;
    }

    @Override
    public void setMediaInfo(MediaPlayInfo playInfo) {
        if (playInfo == null) {
            return;
        }
        // The cover url is stored before setData, so a mobile-data prompt raised there can already
        // show it.
        this.backImageUrl = playInfo.getBackImageUrl();
        setData(playInfo.getVideoHlsUrl());
        if (titleView != null) {
            titleView.setText(playInfo.getTitle());
        }
    }

    @Override
    public void setEventListener(PlayerControl.EventListener2 listener) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        // Maps the thumb back to a position as duration * progress / max. With a max of 100,
        // progress 25 of an 8,000,000,000 duration seeks to 2,000,000,000; in raw mode progress
        // equals the position.
        int progress = seekBar.getProgress();
        long duration = player.getDuration();
        long position = duration * progress / seekBar.getMax();
        player.seekTo(position);
    }

    private void updateBackViewDescription(boolean isFullScreen) {
        if (backView != null && context != null) {
            AccessibilityUtils.setPlainDescription(backView, context.getString(
                    isFullScreen ? R.string.video_exit_full_screen : R.string.video_close));
        }
    }

    private void updateRootViewHeight(boolean isFullScreen) {
        if (rootView != null && context != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = isFullScreen ? DensityUtils.dpToPx(context, 67) : DensityUtils.dpToPx(context, 40);
            rootView.setLayoutParams(layoutParams);
        }
    }

    private void layoutPlayButton(View button, boolean isFullScreen) {
        // Only the play and pause buttons are accepted.
        if (button != playImageView && button != pauseImageView) {
            return;
        }
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams cLp = (ConstraintLayout.LayoutParams) lp;
            // -1 clears a ConstraintLayout anchor (its UNSET value). Full screen puts the button
            // under the position text at its start; otherwise it is centered vertically in the bar
            // with a 12 dp start margin.
            cLp.startToStart = isFullScreen ? R.id.exo_position : R.id.root_view;
            cLp.topToTop = isFullScreen ? -1 : R.id.root_view;
            cLp.bottomToBottom = isFullScreen ? -1 : R.id.root_view;
            cLp.topToBottom = isFullScreen ? R.id.exo_position : -1;
            cLp.setMarginStart(DensityUtils.dpToPx(context, isFullScreen ? 0 : 12));
            cLp.topMargin = DensityUtils.dpToPx(context, isFullScreen ? 8 : 0);
            button.setLayoutParams(cLp);
        }
    }

    private void updateTitleLayout(boolean isFullScreen) {
        // Moves the position text: to the top left of the bar in full screen, otherwise to the
        // seek bar's start, 23 dp down.
        if (positionView != null && context != null) {
            ViewGroup.LayoutParams lp = positionView.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams cLp = (ConstraintLayout.LayoutParams) lp;
                cLp.startToStart = isFullScreen ? R.id.root_view : R.id.progress;
                cLp.topToTop = R.id.root_view;
                cLp.topMargin = DensityUtils.dpToPx(context, isFullScreen ? 6 : 23);
                cLp.setMarginStart(DensityUtils.dpToPx(context, isFullScreen ? 16 : 0));
                positionView.setLayoutParams(cLp);
            }
        }
    }

    private void updateDurationLayout(boolean isFullScreen) {
        // Duration mirrors position on the end side and shares its top line.
        if (durationView != null && context != null) {
            ViewGroup.LayoutParams lp = durationView.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams cLp = (ConstraintLayout.LayoutParams) lp;
                cLp.endToEnd = isFullScreen ? R.id.root_view : R.id.progress;
                cLp.topToTop = R.id.exo_position;
                cLp.setMarginEnd(DensityUtils.dpToPx(context, isFullScreen ? 16 : 0));
                durationView.setLayoutParams(cLp);
            }
        }
    }

    private void updateProgressBarLayout(boolean isFullScreen) {
        // In full screen the bar spans from the position text to the duration text. Otherwise it
        // spans from the play button to the full-screen button and is centered on the play button.
        // goneStartMargin keeps 38 dp when the start anchor is gone.
        if (progressBar != null && context != null) {
            ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams cLp = (ConstraintLayout.LayoutParams) lp;
                cLp.setMarginStart(DensityUtils.dpToPx(context, isFullScreen ? 7 : 4));
                cLp.setMarginEnd(DensityUtils.dpToPx(context, isFullScreen ? 7 : 8));
                cLp.goneStartMargin = DensityUtils.dpToPx(context, 38);
                cLp.startToEnd = isFullScreen ? R.id.exo_position : R.id.exo_play;
                cLp.endToStart = isFullScreen ? R.id.exo_duration : R.id.iv_full_screen;
                cLp.topToTop = isFullScreen ? R.id.exo_position : R.id.exo_play;
                cLp.bottomToBottom = isFullScreen ? R.id.exo_position : R.id.exo_play;
                progressBar.setLayoutParams(cLp);
            }
        }
    }

    private void updateFullScreenButton(boolean isFullScreen) {
        if (fullScreenButton == null) {
            return;
        }
        ViewGroup.LayoutParams lp = fullScreenButton.getLayoutParams();
        // Full screen moves the button under the position row, aligned to the duration's end.
        // Otherwise it sits centered at the bar's end with a 10 dp margin.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams cLp = (ConstraintLayout.LayoutParams) lp;
            cLp.topToTop = isFullScreen ? -1 : R.id.root_view;
            cLp.endToEnd = isFullScreen ? R.id.exo_duration : R.id.root_view;
            cLp.topToBottom = isFullScreen ? R.id.exo_position : -1;
            cLp.bottomToBottom = !isFullScreen ? R.id.root_view : -1;
            cLp.topMargin = DensityUtils.dpToPx(context, isFullScreen ? 8 : 0);
            cLp.setMarginEnd(DensityUtils.dpToPx(context, isFullScreen ? 0 : 10));
            fullScreenButton.setLayoutParams(cLp);
        }
    }

    /**
     * Routes clicks on every bound control, keeps the last playback state, and forwards state
     * changes and errors to viewEventListener.
     */
    class ControlListener implements PlayerControlView.VisibilityListener, View.OnClickListener,
            PlayerControl.EventListener2 {
        // 1 idle, 2 buffering, 3 ready, 4 ended
        private int state;

        @Override
        public void onClick(View v) {
            // Play-type buttons first call checkNetwork, which toasts and stops when the network
            // type is -1 and otherwise clears the cover, the center button and the prompt.
            switch (v.getId()) {
                case R.id.center_start:
                    if (checkNetwork()) {
                        return;
                    }
                    resumeOrPrompt();
                    break;
                case R.id.exo_pause:
                    // Pause is ignored while buffering (state 2). Otherwise the center start
                    // button is shown, so start calls from outside stay blocked until the user
                    // resumes.
                    if (state == 2) {
                        return;
                    }
                    if (centerStartButton != null) {
                        centerStartButton.setVisibility(View.VISIBLE);
                    }
                    pause();
                    break;
                case R.id.exo_play:
                    if (checkNetwork()) {
                        return;
                    }
                    handlePlayClick();
                    break;
                case R.id.center_replay:
                    if (checkNetwork()) {
                        return;
                    }
                    if (player != null) {
                        // Replay rewinds to 0 before resuming from the ended state.
                        player.seekTo(0);
                    }
                    resumeOrPrompt();
                    break;
                case R.id.back_view:
                    if (viewEventListener != null) {
                        viewEventListener.onBackPressed2();
                    }
                    break;
                case R.id.share_view:
                    if (viewEventListener != null) {
                        viewEventListener.onShare();
                    }
                    break;
                case R.id.iv_full_screen:
                    if (viewEventListener != null) {
                        viewEventListener.onFullScreen();
                    }
                    break;
                default:
                    break;
            }
        }

        private void handlePlayClick() {
            // With wifi or accepted mobile data, idle (1) retries, ready or buffering (3 or 2)
            // starts, and ended (4) does nothing; otherwise the prompt is shown.
            if (NetworkUtil.isWifi() || mobileNetworkAccepted) {
                if (state == 1) {
                    retry();
                } else if (state == 3 || state == 2) {
                    start();
                }
            } else {
                showMobileNetworkPrompt();
            }
        }

        @Override
        public void onVisibilityChange(int visibility) {
            // Keeps the top menu in step with the controller, except after the end, when it stays
            // shown.
            if (state == 4) {
                return;
            }
            setProgress(visibility);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            state = playbackState;
            // The first ready state marks playerReady for good and shows the controller.
            if (playbackState == 3) {
                showController();
                playerReady = true;
            }
            // At the end the controller is disabled and hidden and the replay button is shown; any
            // other state hides replay.
            if (state == 4) {
                setUseController(false);
                hideController();
                setProgress(View.VISIBLE);
                ViewUtils.setVisibility(centerReplayView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(centerReplayView, View.GONE);
            }
            if (viewEventListener != null) {
                viewEventListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Shows the controller, then passes the error on.
            showController();
            if (viewEventListener != null) {
                viewEventListener.onPlayerError(error);
            }
        }
    }

    private boolean isPlayerPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    private boolean checkNetwork() {
        // Returns true only when getNetworkType gives -1, after a toast. Otherwise it clears the
        // overlays and returns false, so callers go on.
        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.stop_private_net_error));
            return true;
        }
        hideOverlays();
        return false;
    }

    private void hideController() {
        // Acts only when the controller is showing.
        if (playerView != null && playerView.isControllerVisible()) {
            playerView.hideController();
        }
    }

    private void resumeOrPrompt() {
        // Same gate as handlePlayClick: wifi or earlier acceptance resumes, and anything else
        // prompts.
        if (NetworkUtil.isWifi() || mobileNetworkAccepted) {
            resumeOrReload();
        } else {
            showMobileNetworkPrompt();
        }
    }

    private void resumeOrReload() {
        // Once ready, resuming is just start. Before that, the stored url is loaded again, which
        // is how playback begins after the prompt held back setData.
        if (playerReady) {
            start();
        } else if (!TextUtils.isEmpty(dataUrl) && player != null) {
            player.setData(dataUrl);
        }
    }

    private void showController() {
        // Re-enables the controller first, because the ended state switches it off.
        if (playerView != null && !playerView.isControllerVisible()) {
            playerView.setUseController(true);
            playerView.showController();
        }
    }

    private void bindListeners() {
        if (playerView == null) {
            return;
        }
        // Wires every control to the single ControlListener; exo_play and exo_pause are looked up
        // again from playerView.
        playerView.setControllerVisibilityListener(listener);
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
        playView = playerView.findViewById(R.id.exo_play);
        if (playView != null) {
            playView.setOnClickListener(listener);
        }
        View pauseView = playerView.findViewById(R.id.exo_pause);
        if (pauseView != null) {
            pauseView.setOnClickListener(listener);
        }
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(listener);
        }
        if (centerStartButton != null) {
            centerStartButton.setOnClickListener(listener);
        }
        if (centerReplayView != null) {
            centerReplayView.setOnClickListener(listener);
        }
        if (shareView != null) {
            shareView.setOnClickListener(listener);
        }
    }

    private void showMobileNetworkPrompt() {
        // Pauses playback and shows the prompt and the center start button. The cover image is
        // shown only while nothing has played yet.
        if (isPlayerPlaying()) {
            pause();
        }
        if (mobileNetworksView == null) {
            // The stub is inflated once and the view is reused, since a ViewStub can only be
            // inflated one time.
            mobileNetworksView = mobileNetworksStub.inflate();
        }
        mobileNetworksView.setVisibility(View.VISIBLE);
        if (!playerReady && backImageView != null) {
            if (!TextUtils.isEmpty(backImageUrl)) {
                backImageView.setVisibility(View.VISIBLE);
                GlideHelper.with(mobileNetworksView.getContext()).load(backImageUrl).into(backImageView);
            } else {
                backImageView.setVisibility(View.GONE);
            }
        }
        if (centerStartButton != null) {
            centerStartButton.setVisibility(View.VISIBLE);
        }
        View playView = mobileNetworksView.findViewById(R.id.play_btn);
        // These listeners are set again on each call and replace the earlier ones. Play accepts
        // mobile data for the whole process, clears the overlays and resumes or reloads.
        playView.setOnClickListener(view -> {
            mobileNetworkAccepted = true;
            hideOverlays();
            resumeOrReload();
        });
        View stopView = mobileNetworksView.findViewById(R.id.stop_btn);
        // Stop only hides the prompt and the controller. The center start button stays visible, so
        // an outside start still returns early once the player is ready.
        stopView.setOnClickListener(view -> {
            mobileNetworksView.setVisibility(View.GONE);
            hideController();
        });
    }

    private void hideOverlays() {
        // Hides the cover, the center start button and the prompt when they show; used on accept
        // and after every passing network check.
        if (backImageView != null && backImageView.getVisibility() == View.VISIBLE) {
            backImageView.setVisibility(View.GONE);
        }
        if (centerStartButton != null && centerStartButton.getVisibility() == View.VISIBLE) {
            centerStartButton.setVisibility(View.GONE);
        }
        if (mobileNetworksView != null && mobileNetworksView.getVisibility() == View.VISIBLE) {
            mobileNetworksView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles connectivity broadcasts registered in init.
     */
    class NetworkChangeReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            int type = NetworkUtil.getNetworkType();
            // A network type of -1 is ignored here; checkNetwork reports that case when the user
            // taps play.
            if (type == -1) {
                return;
            }
            // After playback has been ready, a wifi-or-mobile report without earlier acceptance
            // raises the prompt, which pauses the player.
            if (NetworkUtil.isWifiOrMobileData() && playerReady) {
                if (mobileNetworkAccepted) {
                    return;
                }
                showMobileNetworkPrompt();
            } else if (type == 1 && mobileNetworksView != null && mobileNetworksView.getVisibility() == View.VISIBLE) {
                hideOverlays();
                if (stopped) {
                    return;
                }
                resumeOrReload();
            }
        }
    }
}
