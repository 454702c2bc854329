/*
 * Drives the on-demand player's control overlay: it finds the top bar, bottom bar and more-menu
 * widgets, sizes and constrains them for landscape or portrait, and routes their clicks through
 * three click-listener inner classes into playback actions or playerAbility callbacks. init must
 * run first, because it binds the views, applies the layout for the current full-screen flag,
 * attaches listeners and creates the ControlHandler that later state callbacks use. Playback state
 * overrides drive the UI: ready starts a one-second progress loop on the handler, prepare and end
 * start a report chain, and pause stops the progress loop. Each progress tick moves the seek bar,
 * runs the skip-intro countdown and auto-seek, and shows the next-video hint near the end.
 * Subclasses supply the extra layout, barrage, resolution and air-play behavior through the
 * abstract hooks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NullUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayStatisticsUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.BarrageSeekBar;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.GestureControlView;
import com.huawei.cloudtwopizza.storm.foundation.widget.loading.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.ActionEventListener;
import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.DlnaUtils;
import unnamed.PlayRecordManager;
import unnamed.PlayReporter;
import unnamed.PlayerFactory;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.TimeProvider;
import unnamed.ToastUtils;
import unnamed.VideoSource;

/**
 * 视频播放公共顶部和底部具备类
 */

public abstract class VodPlayerControlView extends VodVideoPlayerView implements
    SeekBar.OnSeekBarChangeListener, View.OnTouchListener, PlayerControlView.VisibilityListener,
    ActionEventListener, GestureControlView.GestureControlListener {

  protected TextView nextVideoText;

  protected ConstraintLayout topLayout;

  protected TextView systemTimeText;

  protected ImageView backButton;

  protected ImageView barrageSettingButton;

  protected TextView sendBarrageText;

  protected TextView switchSizeText;

  protected ImageView collectButton;

  protected TextView nextPlayHintText;

  protected ConstraintLayout bottomLayout;

  protected ImageView chargingIcon;

  protected ImageView playButton;

  private TextView skipCountdownText;

  protected ProgressBar batteryBar;

  protected CheckBox barrageCheckBox;

  /**
   * Set when the next-video hint is shown. While true, onTouchEvent swallows every touch and the
   * ready and playing states keep the bottom bar hidden. Only replay from player state 4 and
   * playNextVideo clear it.
   */
  protected boolean showingNextVideo = false;

  /**
   * Label of the active resolution, quoted in the toast after a resolution switch; setVideoSource
   * replaces it with the auto string for .m3u8 URLs.
   */
  protected String currentResolution = "普通";

  /**
   * Entity being cast; the handler passes it to DlnaUtils to choose which position to report and
   * save. setDlnaVideoInfo moves the old value into lastDlnaVideo before replacing it.
   */
  protected DlnaVideoEntity dlnaVideo;

  protected DlnaVideoEntity lastDlnaVideo;

  /**
   * Created at the end of init; pause and setStateUiReady use it without a null check, so they
   * must not run before init.
   */
  protected ControlHandler updateHandler;

  /**
   * Read and cleared by the handler's resolution reset; when true and the network is connected,
   * the reset shows a toast naming currentResolution.
   */
  protected boolean resolutionSwitching;

  protected AVLoadingIndicatorView switchSizeLoading;

  /**
   * Whether the landscape layout is applied; flipped by the fullscreen button and synced by the
   * orientation callbacks through updateFullScreenState.
   */
  private boolean isFullScreen;

  private BarrageSeekBar progressBar;

  private TopClickListener topClickListener;

  private LinearLayout topRightMenu;

  private ConstraintLayout moreMenuLayout;

  private LinearLayout chargingLayout;

  private LinearLayout skipStartLayout;

  private TextView durationText;

  private MenuClickListener menuClickListener;

  /**
   * When true, checkSkipStart jumps past the intro once playback is beyond 3000 ms but before the
   * skip time; a drag that lands between 3000 ms and 30000 ms clears it.
   */
  private boolean needSkipStart = true;

  /**
   * True only when the video source has a positive skip-start time; checkSkipStart and
   * updateNeedSkipStart do nothing without it.
   */
  private boolean hasDuration;

  private PlayerClickListener playerClickListener;

  /**
   * Passed to requestProgressReport on the next prepare, then cleared. setStateUiEnd sets it, so
   * the first prepare after an end sends a forced report with position -1.
   */
  private boolean isAddPlayTime;

  /**
   * Title of the queued next item; an empty or null value suppresses the next-video hint and hides
   * the next button.
   */
  private String nextPlayTitle;

  private TextView positionText;

  private ImageView downloadButton;

  private ImageView audioMenuButton;

  private ImageView nextPlayButton;

  private ImageView shareButton;

  private ImageView fullscreenButton;

  private ImageView audioButton;

  private ImageView moreButton;

  private ImageView airPlayButton;

  private TextView titleText;

  public VodPlayerControlView(final Context context) {
    this(context, null);
  }

  public VodPlayerControlView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VodPlayerControlView(final Context context, final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onAction(String action, String cat, boolean success, boolean update) {
    // This action is swallowed without delegating; every other action falls through to the
    // interface's default handling.
    if ("action_update_play_record".equals(action)) {
      return;
    }
    ActionEventListener.super.onAction(action, cat, success, update);
   }

  /**
   * Puts the overlay in next-video mode with the hint counting time + 1: an argument of 8 shows 9
   * in both the visible text and the plural accessibility string. Loading and speed views are
   * hidden only for an argument below 5; updateProgress passes the remaining whole seconds plus 5.
   */
  public void showNextVideoHint(int time) {
    if (time < 5) {
      setViewVisible(loadingView, View.GONE);
      setViewVisible(speedTextView, View.GONE);
    }
    showingNextVideo = true;
    // Forces the controller visible, then hides the bottom bar and top-right menu so only the hint
    // remains among the controls.
    showControllerView(true);
    setViewVisible(bottomLayout, View.GONE);
    setViewVisible(topRightMenu, View.GONE);
    String title = String.format(Locale.ROOT,
        getContext().getString(R.string.next_video_play_2), (time + 1), nextPlayTitle);
    nextPlayHintText.setText(title);
    String hint = ResourceUtils.getQuantityString(R.plurals.next_video_play_3, (time + 1),
        new Object[]{time + 1, nextPlayTitle});
    AccessibilityUtils.setContentDescription(nextPlayHintText, hint);
  }

  /**
   * Called every second by the handler loop and after a gesture drag. The bar value is positionMs
   * / duration * max computed in float: 30000 ms of a 120000 ms video on a 1000-step bar gives
   * 250.
   */
  protected void updateProgress(long positionMs) {
    if (NullUtils.isNull(mPlayer)) {
      return;
    }
    if (progressBar != null) {
      progressBar.setProgress((int) (1.0F * positionMs / mPlayer.getDuration() * progressBar.getMax()));
    }
    // Remaining time in whole seconds, truncated: 116500 ms into 120000 ms gives 3, which is under
    // 5 and triggers the hint with 10 - (5 - 3) = 8.
    int time = (int) ((mPlayer.getDuration() - positionMs) / 1000);
    if (time < 5) {
      //如果标题有值才显示
      if (!TextUtils.isEmpty(nextPlayTitle)) {
        setViewVisible(nextPlayHintText, View.VISIBLE);
        showNextVideoHint(10 - (5 - time));
      }
    } else {
      setViewVisible(nextPlayHintText, View.GONE);
    }
    // Runs on every tick so the skip-intro countdown and auto-seek follow the position.
    checkSkipStart(positionMs);
  }

  protected abstract void onSendBarrageClick();

  protected void onCollectClick(View view) {
    if (playerAbility != null) {
      playerAbility.onCollect(view);
    }
  }

  protected void onDownloadClick(View view) {
    if (playerAbility != null) {
      playerAbility.onDownload(view);
    }
  }

  protected abstract void onSwitchSizeClick();

  protected abstract View getAirLayout();

  protected void setSystemTime(String time) {
    if (systemTimeText != null) {
      systemTimeText.setText(time);
    }
  }

  protected abstract void showCoverImage();

  protected abstract void applyFullScreenLayout(boolean enable);

  protected abstract void applyPortraitLayout(boolean enable);

  protected abstract void applyAdLayout(boolean enable);

  protected abstract void onAirPlayClick(boolean enable);

  @Override
  public void init() {
    // Order matters: views are looked up and styled first, the layout for the current full-screen
    // flag is applied to them, listeners are attached to the found views, and the handler is
    // created last. setSeekBarListeners dereferences the progress bar directly, so the layout must
    // contain it.
    super.init();
    initView();
    refreshLayout(isFullScreen);
    setTopClickListeners();
    setPlayerClickListeners();
    setMenuClickListeners();
    setSeekBarListeners();
    updateHandler = new ControlHandler(this);
  }

  protected abstract void applyExtraLayout(boolean enable);

  /**
   * Title, battery, clock and charging views show only in full screen. In guest mode share and
   * more stay hidden and the audio button depends only on media type; for media type 4 the method
   * returns early and skips updateMediaButtons. Signed-in users get share and more in full screen
   * and the audio button in portrait.
   */
  protected void setControlsVisible(boolean isFull) {
    setViewVisible(titleText, isFull ? View.VISIBLE : View.GONE);
    setViewVisible(batteryBar, isFull ? View.VISIBLE : View.GONE);
    setViewVisible(systemTimeText, isFull ? View.VISIBLE : View.GONE);
    setViewVisible(chargingLayout, isFull ? View.VISIBLE : View.GONE);
    // Re-applies the collect button's own selection and sets its accessibility label from that
    // state.
    if (isFull && collectButton != null) {
      collectButton.setSelected(collectButton.isSelected());
      AccessibilityUtils.setAccessibilityLabel(collectButton, collectButton.isSelected() ? ResourceUtils.getString(R.string.collect_yes) : ResourceUtils.getString(R.string.collect_no));
    }
    if (AccountUtils.isGuestMode()) {
      setViewVisible(shareButton, View.GONE);
      setViewVisible(moreButton, View.GONE);
      if (mediaPlayInfo != null && mediaPlayInfo.getMediaType() == 4) {
        setViewVisible(audioButton, View.GONE);
        return;
      } else {
        setViewVisible(audioButton, View.VISIBLE);
      }
    } else {
      setViewVisible(shareButton, isFull ? View.VISIBLE : View.GONE);
      setViewVisible(moreButton, isFull ? View.VISIBLE : View.GONE);
      setViewVisible(audioButton, isFull ? View.GONE : View.VISIBLE);
    }
    updateMediaButtons();
  }

  /**
   * Applies every size, constraint and visibility change for one orientation, feeding the same
   * flag to each helper. The toggle-then-hide pair leaves the more menu closed and the more button
   * background transparent whatever state it started in.
   */
  public void refreshLayout(boolean isLandScape) {
    setAdLayoutSize(isLandScape);
    setTopLayoutHeight(isLandScape);
    setBackButtonLayout(isLandScape);
    setControlsVisible(isLandScape);
    applyLayoutMode(isLandScape);
    applyPortraitLayout(isLandScape);
    toggleMoreMenu();
    hideMoreMenu();
  }

  @Override
  public void onDragCompleted() {
    GestureControlView.GestureControlListener.super.onDragCompleted();
    // After a gesture drag, redraws progress at once instead of waiting for the next tick; skipped
    // when the player state is 1.
    if (NullUtils.isNull(mPlayer)) {
      return;
    }
    if (mPlayer != null && mPlayer.getState() != 1) {
      updateProgress((int) mPlayer.getCurrentPosition());
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (mPlayer != null) {
      // Maps the bar value back to milliseconds: progress 500 of max 1000 on a 120000 ms video
      // seeks to 60000.
      mPlayer.seekTo((int) ((seekBar.getProgress() * mPlayer.getDuration()) / seekBar.getMax()));
      // Runs after seekTo, so needSkipStart is judged from the position where the drag lands.
      updateNeedSkipStart();
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Consuming the touch while not playing keeps the seek bar from being dragged when paused or
    // stopped; touches on other views pass through.
    if (v == progressBar && mPlayer != null) {
      return !isPlaying();
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While the next-video hint is up, every touch on this view is consumed and never reaches the
    // superclass handling.
    if (showingNextVideo) {
      return true;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void onVisibilityChange(int visibility) {
    // Any controller visibility change also closes the more menu.
    super.onVisibilityChange(visibility);
    hideMoreMenu();
  }

  @Override
  public void pause() {
    // Besides pausing, reports watch duration, records a statistics stop and cancels the pending
    // code-100 tick, ending the progress loop until setStateUiReady restarts it.
    super.pause();
    if (playButton != null) {
      playButton.setImageResource(R.drawable.video_play);
    }
    reportWatchDuration();
    PlayStatisticsUtils.recordStop(mediaPlayInfo);
    updateHandler.removeMessages(100);
  }

  @Override
  public void release() {
    // Clearing every pending handler message stops both the progress loop and the report chain.
    super.release();
    setViewVisible(skipStartLayout, View.GONE);
    setViewVisible(nextPlayHintText, View.GONE);
    if (updateHandler != null) {
      updateHandler.removeCallbacksAndMessages(null);
    }
  }

  public void setDlnaVideoInfo(DlnaVideoEntity video) {
    // The previous value is kept before the new one replaces it.
    lastDlnaVideo = dlnaVideo;
    dlnaVideo = video;
  }

  public void setIsAddPlayTime(boolean isAddPlayTime) {
    this.isAddPlayTime = isAddPlayTime;
  }

  @Override
  protected void setLandScapeModel(int screenOrientation) {
    // In the end state the center button shows a replay icon, with the dark variant when the
    // orientation argument is 32. Full screen is then marked, which relayouts only if the flag
    // changes.
    super.setLandScapeModel(screenOrientation);
    if (playState == BasePlayerView.PlayState.END && centerStartView != null) {
      centerStartView
          .setImageResource(
              screenOrientation == 32
                  ? R.drawable.replay_icon_dark
                  : R.drawable.replay_icon);
    }
    updateFullScreenState(true);
  }

  public void setNeedSkipStart(boolean needSkipStart) {
    this.needSkipStart = needSkipStart;
  }

  public void setNextPlayMediaInfoTitle(String title) {
    // The next button appears only when a non-empty title is set.
    nextPlayTitle = title;
    setViewVisible(nextPlayButton, TextUtils.isEmpty(title)? View.GONE : View.VISIBLE);
  }

  @Override
  protected void setPlayState(BasePlayerView.PlayState state) {
    super.setPlayState(state);
    //根据播放状态刷新暂停按钮状态
    updatePlayPauseIcon();
  }

  @Override
  protected void setStateUiBuffering() {
    // Until the mobile-network prompt is confirmed, buffering before the first prepare shows the
    // wifi dialog with only the back button visible; after a prepare it does nothing, and the
    // superclass buffering UI is skipped in both cases.
    if (!mobileNetConfirmed && needsMobileNetHint()) {
      if (!havePrepared) {
        setViewVisible(backButton, View.VISIBLE);
        setViewVisible(bottomLayout, View.GONE);
        showWifiDialog();
      }
    } else {
      super.setStateUiBuffering();
    }
  }

  @Override
  protected void setStateUiEnd() {
    // The top bar is reset to back plus possibly the title, a non-forced report is queued, and
    // isAddPlayTime is set so the next prepare sends a forced report.
    super.setStateUiEnd();
    showTopBarChildren();
    setViewVisible(bottomLayout, View.VISIBLE);
    requestProgressReport(false);
    isAddPlayTime = true;
  }

  @Override
  protected void setStateUiError(ExoPlaybackException error) {
    // Errors also record a statistics stop and bring the bottom bar back so the user can retry or
    // seek.
    super.setStateUiError(error);
    PlayStatisticsUtils.recordStop(mediaPlayInfo);
    setViewVisible(bottomLayout, View.VISIBLE);
  }

  @Override
  protected void setStateUiPauseShow() {
    super.setStateUiPauseShow();
    setViewVisible(bottomLayout, View.VISIBLE);
  }

  @Override
  protected void setStateUiPlayingShow() {
    super.setStateUiPlayingShow();
    // The bottom bar stays hidden while the next-video hint owns the overlay.
    setViewVisible(bottomLayout, showingNextVideo ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void setStateUiPrepare() {
    super.setStateUiPrepare();
    // Queues an immediate report carrying isAddPlayTime, then clears it so only the first prepare
    // after an end is forced; statistics start with the current speech type.
    requestProgressReport(isAddPlayTime);
    isAddPlayTime = false;
    PlayStatisticsUtils.recordStart(mediaPlayInfo, speechType);
  }

  @Override
  protected void setStateUiReady() {
    super.setStateUiReady();
    // Starts the progress loop only if no tick is pending and playback is running, so repeated
    // ready callbacks don't stack parallel loops.
    if (!updateHandler.hasMessages(100) && isPlaying()) {
      updateHandler.sendEmptyMessage(100);
    }
    setViewVisible(bottomLayout, showingNextVideo ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void setVerticalModel(int screenOrientation) {
    // Tells playerAbility about the orientation change, passing false while the air-play layout is
    // visible and true otherwise, then leaves full screen.
    super.setVerticalModel(screenOrientation);
    if (getAirLayout() != null && getAirLayout().getVisibility() == View.VISIBLE) {
      if (playerAbility != null) {
        playerAbility.onOrientationChange(false);
      }
    } else {
      if (playerAbility != null) {
        playerAbility.onOrientationChange(true);
      }
    }
    updateFullScreenState(false);
  }

  @Override
  public void setVideoSource(VideoSource videoSource) {
    super.setVideoSource(videoSource);
    // A positive skip-start time enables the skip-intro logic. For a URL ending in .m3u8 the
    // resolution label becomes the auto string; other URLs keep the previous label. The next-video
    // title is reset, so a new source has no hint or next button until setNextPlayMediaInfoTitle
    // runs again.
    hasDuration = videoSource.getSkipStartTime() > 0;
    String url = videoSource.getUrl();
    if (!TextUtils.isEmpty(url) && videoSource.getUrl().endsWith(".m3u8")) {
      currentResolution = getContext().getResources().getString(R.string.auto);
      switchSizeText.setText(currentResolution);
    }
    nextPlayTitle = null;
    setViewVisible(nextPlayHintText, View.GONE);
    setViewVisible(nextPlayButton, View.GONE);
    if (titleText != null) {
      titleText.setText(videoSource.getTitle());
    }
    updateMediaButtons();
  }

  @Override
  public void start() {
    // The play button switches to the pause icon once playback starts.
    super.start();
    if (playButton != null) {
      playButton.setImageResource(R.drawable.video_pause);
    }
  }

  protected void hideMenuAndController() {
    hideMoreMenu();
    showControllerView(false);
  }

  protected void onAudioMenuClick() {
    if (playerAbility != null) {
      playerAbility.onAudioSwitch();
    }
  }

  /**
   * Handles three message codes: 100 drives the one-second progress loop, 1 the report chain, and
   * 2 resets the resolution-switch UI. The view is reachable only through a weak reference, and
   * the view and player fields are filled per message and nulled afterwards so no strong reference
   * outlives a message.
   */
  protected static class ControlHandler extends Handler {

    private PlayerFactory player;

    private VodPlayerControlView view;

    /**
     * Elapsed-realtime stamp of the last presenter report; reports are limited to one per 40000
     * ms, and requestProgressReport zeroes it so the next one goes through.
     */
    private long lastReportTime;

    private WeakReference<VodPlayerControlView> viewRef;

    ControlHandler(VodPlayerControlView view) {
      this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Stops quietly if the view has already been collected.
      view = viewRef.get();
      if (NullUtils.isNull(view)) {
        return;
      }
      if (msg.what == 100) {
        player = view.mPlayer;
        // Player state 4 cancels every pending message, ending this loop and the report chain;
        // state 1 or a missing player lets the loop lapse without rescheduling.
        if (player != null && player.getState() == 4) {
          removeCallbacksAndMessages(null);
        } else if (player != null && player.getState() != 1) {
          view.updateProgress((int) player.getCurrentPosition());
          sendEmptyMessageDelayed(100, 1000);
        }
      } else if (msg.what == 2) {
        resetResolutionView();
      } else if (msg.what == 1) {
        handleReportMessage(msg);
      }
      // References are dropped so the handler doesn't hold the view between messages.
      view = null;
      player = null;
    }

    private void resetResolutionView() {
      // Hides the switch spinner, restores the label's scale and white color, and toasts the new
      // resolution only when a switch was in progress and the network is up; the switching flag is
      // cleared either way.
      view = viewRef.get();
      if (view != null) {
        view.switchSizeLoading.setVisibility(View.GONE);
        view.switchSizeText.setScaleX(1.0f);
        view.switchSizeText.setScaleY(1.0f);
        view.switchSizeText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        if (view.resolutionSwitching && view.isNetworkConnected()) {
          ToastUtils.showToast(String.format(Locale.ROOT,
              ResourceUtils.getString(R.string.switch_resolution), view.currentResolution));
        }
        view.resolutionSwitching = false;
      }
    }

    private void handleReportMessage(Message msg) {
      // Relies on view having been set by handleMessage. The presenter receives at most one report
      // per 40000 ms of elapsed time, but the record save and the rescheduling below run on every
      // tick.
      long now = SystemClock.elapsedRealtime();
      if (view.presenter != null && view.mediaPlayInfo != null && now - lastReportTime
          >= 40000L) {
        lastReportTime = now;
        // While casting, the value passed as the position comes from TimeProvider rather than the
        // local player.
        if (DlnaUtils.isDlnaPlaying(view.dlnaVideo)) {
          view.presenter.report(view.mediaPlayInfo.getId(), view.mediaPlayInfo.getResType(),
              TimeProvider.getInstance().now(), view.mediaPlayInfo.getMediaType());
        } else {
          // Only the first message of a chain carries a Boolean obj, set by requestProgressReport;
          // the delayed follow-ups are empty messages and read false.
          boolean hasRecord = msg.obj instanceof Boolean ? ((boolean) msg.obj) : false;
          // A forced report sends -1; a playing report sends the current position; at player state
          // 4 it sends the duration and returns, which skips the record save and ends the
          // one-second chain. Otherwise nothing is reported this round.
          if (hasRecord) {
            view.presenter.report(view.mediaPlayInfo.getId(), view.mediaPlayInfo.getResType(), -1L,
                view.mediaPlayInfo.getMediaType());
          } else if (view.isPlaying()) {
            view.presenter.report(view.mediaPlayInfo.getId(), view.mediaPlayInfo.getResType(),
                view.mPlayer.getCurrentPosition(), view.mediaPlayInfo.getMediaType());
          } else if (view.mPlayer != null && view.mPlayer.getState() == 4) {
            view.presenter.report(view.mediaPlayInfo.getId(), view.mediaPlayInfo.getResType(),
                view.mPlayer.getDuration(), view.mediaPlayInfo.getMediaType());
            return;
          }
        }
      }
      // The local record is saved each tick, even when the 40000 ms limit blocked the presenter
      // report.
      reportPlayRecord();
      // The chain reschedules itself every second while viewCreated holds; dropping pending code-1
      // messages first keeps a single chain alive.
      if (view.viewCreated) {
        removeMessages(1);
        sendEmptyMessageDelayed(1, 1000);
      }
    }

    private void reportPlayRecord() {
      // Saves a local play record only for users who are not logged in, using the cast position
      // while DLNA is playing and the player position otherwise, along with the player duration.
      if (!AccountUtils.isLoggedIn() && view.mediaPlayInfo != null) {
        long position;
        if (DlnaUtils.isDlnaPlaying(view.dlnaVideo)) {
          position = TimeProvider.getInstance().now();
        } else {
          position = view.mPlayer.getCurrentPosition();
        }
        PlayRecordManager
            .save(view.mediaPlayInfo, position, view.mPlayer.getDuration());
      }
    }
  }

  private class PlayerClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
      switch (v.getId()) {
        case R.id.start:
        case R.id.center_start:
          // At player state 4 the start buttons act as replay: leave next-video mode, restore the
          // bars, seek to 0 and notify playerAbility; in any other state they toggle play and
          // pause.
          if (mPlayer.getState() == 4) {
            showingNextVideo = false;
            setViewVisible(bottomLayout, View.VISIBLE);
            setViewVisible(topRightMenu, View.VISIBLE);
            mPlayer.seekTo(0L);
            if (playerAbility != null) {
              playerAbility.onPlayStart();
            }
          } else {
            togglePlayPause();
          }
          break;
        case R.id.next_play:
        case R.id.tv_play_next_hint:
          playNextVideo();
          break;
        case R.id.fullscreen:
          // The new layout is applied before playerAbility is told about the toggle.
          isFullScreen = !isFullScreen;
          refreshLayout(isFullScreen);
          if (playerAbility != null) {
            playerAbility.onFullscreenToggle();
          }
          break;
        case R.id.iv_barrage_setting:
          showCoverImage();
          break;
        case R.id.open_send_barrage:
          onSendBarrageClick();
          break;
        case R.id.switchSize:
          onSwitchSizeClick();
          break;
        default:
          break;
      }
    }
  }

  private class TopClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
      switch (v.getId()) {
        case R.id.airPlay:
          onAirPlayClick(true);
          break;
        case R.id.back:
          handleBackClick();
          break;
        case R.id.iv_audio:
          onAudioMenuClick();
          break;
        case R.id.share:
          if (playerAbility != null) {
            playerAbility.onShare();
          }
          break;
        case R.id.iv_more:
          toggleMoreMenu();
          break;
        case R.id.llt_skip_video_start:
          // Skip-intro click: ignored without a player or source, and only acts while the position
          // is still before the skip time, hiding the skip layout, seeking there and reporting the
          // skip.
          if (NullUtils.isNull(mPlayer) || NullUtils.isNull(videoSource)) {
            return;
          }
          if (mPlayer.getCurrentPosition() < videoSource.getSkipStartTime()) {
            setViewVisible(skipStartLayout, View.GONE);
            mPlayer.seekTo(videoSource.getSkipStartTime());
            PlayReporter.reportSkipStart();
          }
          break;
        default:
          break;
      }
    }
  }

  private class MenuClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
      switch (v.getId()) {
        case R.id.iv_audio_menu:
          onAudioMenuClick();
          break;
        case R.id.iv_collect:
          onCollectClick(v);
          break;
        case R.id.iv_download:
          onDownloadClick(v);
          break;
        default:
          break;
      }
    }
  }

  private void updateFullScreenState(boolean isFull) {
    // Relayouts only when the requested state differs, so repeated orientation callbacks with the
    // same orientation change nothing.
    if (isFull != isFullScreen) {
      isFullScreen = isFull;
      refreshLayout(isFullScreen);
    }
  }

  private void adjustForSafeArea() {
    // On pads only, applies the pad style with argument 0 to the bottom bar, top-right menu, back
    // button, title and skip layout; other devices keep the inflated layout.
    if (DeviceUtils.isPad()) {
      if (bottomLayout != null) {
        DeviceUtils.applyPadStyle(bottomLayout, 0);
      }
      if (topRightMenu != null) {
        DeviceUtils.applyPadStyle(topRightMenu, 0);
      }
      if (backButton != null) {
        DeviceUtils.applyPadStyle(backButton, 0);
      }
      if (titleText != null) {
        DeviceUtils.applyPadStyle(titleText, 0);
      }
      if(skipStartLayout != null){
        DeviceUtils.applyPadStyle(skipStartLayout, 0);
      }
    }
  }

  private void setViewDescriptions() {
    // Gives the icon-only buttons spoken descriptions; skipped entirely when mContext is null.
    if (mContext == null) {
      return;
    }
    if (airPlayButton != null) {
      AccessibilityUtils.setContentDescription(airPlayButton, mContext.getString(R.string.video_dlna));
    }
    if (moreButton != null) {
      AccessibilityUtils.setContentDescription(moreButton, mContext.getString(R.string.more));
    }
    if (audioButton != null) {
      AccessibilityUtils.setContentDescription(audioButton, mContext.getString(R.string.video_audio));
    }
    if (audioMenuButton != null) {
      AccessibilityUtils.setContentDescription(audioMenuButton, getContext().getString(R.string.video_audio));
    }
    if (downloadButton != null) {
      AccessibilityUtils.setContentDescription(downloadButton, mContext.getString(R.string.my_download));
    }
    if (shareButton != null) {
      AccessibilityUtils.setContentDescription(shareButton, mContext.getString(R.string.share_title));
    }
    if (nextPlayButton != null) {
      AccessibilityUtils.setContentDescription(nextPlayButton, mContext.getString(R.string.video_play_next));
    }
  }

  private void checkSkipStart(long currentPositionInMillis) {
    // Skip-intro logic, active only when hasDuration. Within the first 3000 ms the skip layout
    // shows its countdown and needSkipStart is re-armed. With a 60000 ms skip time: at 2500 ms it
    // shows 1s; at 4000 ms with needSkipStart true the player seeks to 60000; at 60000 ms or later
    // needSkipStart is re-armed and the layout hidden.
    if (hasDuration) {
      if (currentPositionInMillis <= 3000) {
        needSkipStart = true;
        updateSkipStartView(View.VISIBLE, currentPositionInMillis);
        return;
      }
      if (currentPositionInMillis < videoSource.getSkipStartTime()) {
        if (needSkipStart) {
          seekTo(videoSource.getSkipStartTime());
        }
      } else {
        needSkipStart = true;
      }
    }
    updateSkipStartView(View.GONE, currentPositionInMillis);
  }

  private void updateSkipStartView(int visibility, long currentPositionInMillis) {
    // Visibility is set only when it differs, since this runs every second. While the skip layout
    // is visible the top-right menu is hidden, and the menu comes back when the layout goes.
    if (skipStartLayout != null && skipStartLayout.getVisibility() != visibility) {
      setViewVisible(skipStartLayout, visibility);
    }
    if (topRightMenu == null) {
      return;
    }
    if (visibility == View.VISIBLE) {
      if (topRightMenu.getVisibility() != View.GONE) {
        setViewVisible(topRightMenu, View.GONE);
      }
      if (skipCountdownText == null) {
        return;
      }
      // Countdown: below 1000 ms shows 3s, below 2000 ms 2s, up to 3000 ms 1s.
      if (currentPositionInMillis < 1000) {
        skipCountdownText.setText("3s");
      } else if (currentPositionInMillis < 2000) {
        skipCountdownText.setText("2s");
      } else if (currentPositionInMillis <= 3000) {
        skipCountdownText.setText("1s");
      }
      // Pads recolor the countdown to white.
      if (DeviceUtils.isPad()) {
        skipCountdownText.setTextColor(ResourceUtils.getColor(R.color.white));
      }

    } else {
      if (topRightMenu.getVisibility() != View.VISIBLE) {
        setViewVisible(topRightMenu, View.VISIBLE);
      }
    }
  }

  private void playNextVideo() {
    // Clearing havePrepared lets the next buffering pass show the mobile-network dialog again. The
    // play is reported by media type, statistics stop, watch stats are re-enabled and history is
    // saved at the current position. The overlay reset and the onPlayStart then onPlayReady calls
    // happen only when playerAbility is set; otherwise next-video mode stays on.
    havePrepared = false;
    if (mediaPlayInfo != null) {
      if (mediaPlayInfo.getMediaType() == 4) {
        PlayReporter.reportAudioPlay(mediaPlayInfo);
      } else {
        PlayReporter.reportVideoPlay(mediaPlayInfo);
      }
    }
    PlayStatisticsUtils.recordStop(mediaPlayInfo);
    watchStatsEnabled = true;
    reportPlayHistory(mediaPlayInfo, mPlayer.getCurrentPosition());
    if (playerAbility != null) {
      showingNextVideo = false;
      setViewVisible(bottomLayout, View.VISIBLE);
      setViewVisible(topRightMenu, View.VISIBLE);
      if (playerAbility != null) {
        playerAbility.onPlayStart();
        playerAbility.onPlayReady();
      }
    }
  }

  private void togglePlayPause() {
    // No-op without a source URL. When stopped in player state 2 or 3 and the mobile-network
    // prompt is needed but unconfirmed, the dialog shows instead of starting. Pausing turns watch
    // stats off; starting turns them on, stamps watchStartTime with elapsed realtime and records a
    // statistics start before start().
    if (NullUtils.isNull(videoSource) || TextUtils.isEmpty(videoSource.getUrl())) {
      return;
    }
    boolean shouldShowWifi = !isPlaying() &&
        (mPlayer.getState() == 3
            || mPlayer.getState() == 2);
    if (shouldShowWifi && !mobileNetConfirmed && needsMobileNetHint()) {
      showWifiDialog();
    } else if (isPlaying()) {
      pause();
      watchStatsEnabled = false;
    } else {
      watchStatsEnabled = true;
      watchStartTime = SystemClock.elapsedRealtime();
      PlayStatisticsUtils.recordStart(mediaPlayInfo, speechType);
      start();
    }
  }

  private void updateNeedSkipStart() {
    // After a seek, auto-skip stays armed only if the landing point is within the first 3000 ms or
    // at 30000 ms or later. Landing at 10000 ms clears it, so the viewer is not pushed past the
    // intro; landing at 40000 ms with a 60000 ms skip time keeps it, and the next tick jumps to
    // 60000.
    if (hasDuration) {
      needSkipStart = mPlayer.getCurrentPosition() <= 3000
          || mPlayer.getCurrentPosition() >= 30 * 1000;
    }
  }

  private void updateMediaButtons() {
    // Download dims to half alpha when the media has no download entries. Media type 4 shows
    // download and hides both audio buttons; type 22 hides download and both audio buttons; any
    // other type only shows the audio menu item and leaves the rest as they are.
    if (NullUtils.isNull(mediaPlayInfo)) {
      return;
    }
    // 设置下载按钮透明度
    if (downloadButton != null) {
      downloadButton.setAlpha(mediaPlayInfo.getDownloads().isEmpty() ? 0.5f : 1.0f);
    }
    // 判断媒体类型
    if (mediaPlayInfo.getMediaType() == 4) {
      setViewVisible(downloadButton, View.VISIBLE);
    } else if (mediaPlayInfo.getMediaType() == 22) {
      setViewVisible(downloadButton, View.GONE);
    } else {
      setViewVisible(audioMenuButton, View.VISIBLE);
      return;
    }
    setViewVisible(audioButton, View.GONE);
    setViewVisible(audioMenuButton, View.GONE);
  }

  private void setPlayerClickListeners() {
    // One shared listener serves all these views and dispatches on view id; each view is bound
    // only if the layout provides it.
    playerClickListener = new PlayerClickListener();
    if (playButton != null) {
      playButton.setOnClickListener(playerClickListener);
    }
    if (centerStartView != null) {
      centerStartView.setOnClickListener(playerClickListener);
    }
    if (nextPlayButton != null) {
      nextPlayButton.setOnClickListener(playerClickListener);
    }
    if (barrageSettingButton != null) {
      barrageSettingButton.setOnClickListener(playerClickListener);
    }
    if (sendBarrageText != null) {
      sendBarrageText.setOnClickListener(playerClickListener);
    }
    if (switchSizeText != null) {
      switchSizeText.setOnClickListener(playerClickListener);
    }
    if (fullscreenButton != null) {
      fullscreenButton.setOnClickListener(playerClickListener);
    }
    if (nextPlayHintText != null) {
      nextPlayHintText.setOnClickListener(playerClickListener);
    }
  }

  private void findBottomViews() {
    bottomLayout = findViewById(R.id.layout_bottom);
    positionText = findViewById(R.id.exo_position);
    progressBar = findViewById(R.id.progress);
    durationText = findViewById(R.id.exo_duration);
    playButton = findViewById(R.id.start);
    nextPlayButton = findViewById(R.id.next_play);
    barrageCheckBox = findViewById(R.id.rb_barrage_control);
    barrageSettingButton = findViewById(R.id.iv_barrage_setting);
    sendBarrageText = findViewById(R.id.open_send_barrage);
    switchSizeLoading = findViewById(R.id.switch_size_load);
    switchSizeText = findViewById(R.id.switchSize);
    fullscreenButton = findViewById(R.id.fullscreen);
    nextPlayHintText = findViewById(R.id.tv_play_next_hint);
    nextVideoText = findViewById(R.id.tv_next);
  }

  private void findMenuViews() {
    moreMenuLayout = findViewById(R.id.cl_more_menu);
    collectButton = findViewById(R.id.iv_collect);
    downloadButton = findViewById(R.id.iv_download);
    audioMenuButton = findViewById(R.id.iv_audio_menu);
  }

  private void setMenuClickListeners() {
    menuClickListener = new MenuClickListener();
    if (collectButton != null) {
      collectButton.setOnClickListener(menuClickListener);
    }
    if (downloadButton != null) {
      downloadButton.setOnClickListener(menuClickListener);
    }
    if (audioMenuButton != null) {
      audioMenuButton.setOnClickListener(menuClickListener);
    }
  }

  private void setSeekBarListeners() {
    // This view receives both the seek callbacks and the raw touches for the bar; there is no null
    // check, so the layout must include it.
    progressBar.setOnSeekBarChangeListener(this);
    progressBar
        .setOnTouchListener(this);
  }

  private void setTopClickListeners() {
    topClickListener = new TopClickListener();
    if (backButton != null) {
      backButton.setOnClickListener(topClickListener);
    }
    if (airPlayButton != null) {
      airPlayButton.setOnClickListener(topClickListener);
    }
    if (shareButton != null) {
      shareButton.setOnClickListener(topClickListener);
    }
    if (moreButton != null) {
      moreButton.setOnClickListener(topClickListener);
    }
    if (audioButton != null) {
      audioButton.setOnClickListener(topClickListener);
    }
    if (skipStartLayout != null) {
      skipStartLayout.setOnClickListener(topClickListener);
    }
  }

  private void findTopViews() {
    topLayout = findViewById(R.id.cons_top);
    backButton = findViewById(R.id.back);
    titleText = findViewById(R.id.title);
    topRightMenu = findViewById(R.id.top_right_menu);
    batteryBar = findViewById(R.id.pb_battery);
    chargingIcon = findViewById(R.id.iv_charging);
    systemTimeText = findViewById(R.id.tv_system_time);
    airPlayButton = findViewById(R.id.airPlay);
    shareButton = findViewById(R.id.share);
    moreButton = findViewById(R.id.iv_more);
    audioButton = findViewById(R.id.iv_audio);
    chargingLayout = findViewById(R.id.llt_charging);
    skipStartLayout = findViewById(R.id.llt_skip_video_start);
    skipCountdownText = findViewById(R.id.tv_time_down);
  }

  private void initView() {
    // The lookups must run before adjustForSafeArea and setViewDescriptions, which read the fields
    // they fill.
    findTopViews();
    findBottomViews();
    findMenuViews();
    adjustForSafeArea();
    setViewDescriptions();
  }

  private void setTopLayoutHeight(boolean isLandScape) {
    // The top bar is 58 dp tall in landscape and 48 dp in portrait; skipped without the view or
    // context.
    if (topLayout == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) topLayout
        .getLayoutParams();
    topLayoutParams.height =
        isLandScape ?
            DensityUtils.dpToPx(mContext, 58) : DensityUtils.dpToPx(mContext, 48);
    topLayout.setLayoutParams(topLayoutParams);
  }

  private void setAdLayoutSize(boolean isLandScape) {
    // The ad cover is 320x180 dp in landscape and 195x110 dp in portrait; the close button, if
    // present, is 20 dp square versus 12 dp.
    if (adCover == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams adCoverLayoutParams = (ConstraintLayout.LayoutParams) adCover
        .getLayoutParams();
    adCoverLayoutParams.width =
        isLandScape ? DensityUtils.dpToPx(mContext, 320)
            : DensityUtils.dpToPx(mContext, 195);
    adCoverLayoutParams.height =
        isLandScape ? DensityUtils.dpToPx(mContext, 180)
            : DensityUtils.dpToPx(mContext, 110);
    adCover.setLayoutParams(adCoverLayoutParams);
    if (adClose == null) {
      return;
    }
    ConstraintLayout.LayoutParams adCloseLayoutParams = (ConstraintLayout.LayoutParams) adClose
        .getLayoutParams();
    adCloseLayoutParams.width =
        isLandScape? DensityUtils.dpToPx(mContext, 20) : DensityUtils.dpToPx(mContext, 12);
    adCloseLayoutParams.height =
        isLandScape? DensityUtils.dpToPx(mContext, 20) : DensityUtils.dpToPx(mContext, 12);
    adClose.setLayoutParams(adCloseLayoutParams);
  }

  private void setBackButtonLayout(boolean isLandScape) {
    // Pins the back button to the top-start of the control view, with a 24 dp start margin in
    // landscape and 12 dp in portrait.
    if (backButton == null) {
      return;
    }
    ConstraintLayout.LayoutParams backParams = (ConstraintLayout.LayoutParams) backButton
        .getLayoutParams();
    backParams.topToTop = R.id.vod_control_view;
    backParams.startToStart = R.id.vod_control_view;
    backParams.setMarginStart(DensityUtils.dpToPx(mContext, isLandScape ? 24 : 12));
    backButton.setLayoutParams(backParams);
  }

  private void setBottomLayoutHeight(boolean isLandScape) {
    // The bottom bar is 80 dp tall in landscape and 40 dp in portrait.
    if (bottomLayout == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) bottomLayout
        .getLayoutParams();
    bottomLayoutParams.height =
        isLandScape ? DensityUtils.dpToPx(mContext, 80)
            : DensityUtils.dpToPx(mContext, 40);
    bottomLayout.setLayoutParams(bottomLayoutParams);
  }

  private void applyLayoutMode(boolean isLandScape) {
    // Base-class constraint changes run before the subclass hooks, so values the hooks set on the
    // same views are the ones that remain.
    setBottomLayoutHeight(isLandScape);
    setStartButtonLayout(isLandScape);
    setNextButtonLayout(isLandScape);
    setPositionTextLayout(isLandScape);
    setDurationTextLayout(isLandScape);
    setFullscreenLayout(isLandScape);
    setProgressBarLayout(isLandScape);
    applyExtraLayout(isLandScape);
    applyAdLayout(isLandScape);
    applyFullScreenLayout(isLandScape);
  }

  private void setPositionTextLayout(boolean isLandScape) {
    // Landscape puts the position text at the bottom bar's start with a 36 dp margin and 6 dp top
    // margin; portrait aligns it to the progress bar's start with a 23 dp top margin and no start
    // margin.
    if (positionText == null) {
      return;
    }
    ConstraintLayout.LayoutParams positionLayoutParams = (ConstraintLayout.LayoutParams) positionText
        .getLayoutParams();
    positionLayoutParams.startToStart = (isLandScape ? R.id.layout_bottom : R.id.progress);
    positionLayoutParams.topMargin =
        (isLandScape ? DensityUtils.dpToPx(mContext, 6)
            : DensityUtils.dpToPx(mContext, 23));
    positionLayoutParams
        .setMarginStart(isLandScape ? DensityUtils.dpToPx(mContext, 36) : 0);
    positionText.setLayoutParams(positionLayoutParams);
  }

  private void setFullscreenLayout(boolean isLandScape) {
    // Landscape: 30x26 dp with a 36 dp end margin and the exit icon; portrait: 36 dp wide, height
    // from 0 dp, 12 px right padding and the enter icon.
    if (fullscreenButton == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams fullscreenLayoutParams = (ConstraintLayout.LayoutParams) fullscreenButton
        .getLayoutParams();
    fullscreenLayoutParams
        .setMarginEnd(isLandScape ? DensityUtils.dpToPx(mContext, 36) : 0);
    fullscreenLayoutParams.width =
        isLandScape ? DensityUtils.dpToPx(mContext, 30)
            : DensityUtils.dpToPx(mContext, 36);
    fullscreenLayoutParams.height =
        DensityUtils.dpToPx(mContext, isLandScape ? 26 : 0);
    fullscreenButton.setPadding(0, 0, isLandScape ? 0 : 12, 0);
    fullscreenButton.setLayoutParams(fullscreenLayoutParams);
    fullscreenButton
        .setImageResource(isLandScape ? R.drawable.full_screen_exit : R.drawable.full_screen);
  }

  private void setNextButtonLayout(boolean isLandScape) {
    // Landscape: 30x30 dp with an 18 dp start margin and no padding; portrait: 26 dp wide, height
    // from 0 dp, 4 dp start margin and 4 px left padding.
    if (nextPlayButton == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams nextLayoutParams = (ConstraintLayout.LayoutParams) nextPlayButton
        .getLayoutParams();
    nextLayoutParams
        .setMarginStart(isLandScape ? DensityUtils.dpToPx(mContext, 18)
            : DensityUtils.dpToPx(mContext, 4));
    nextLayoutParams.width =
        isLandScape ? DensityUtils.dpToPx(mContext, 30)
            : DensityUtils.dpToPx(mContext, 26);
    nextLayoutParams.height =
        isLandScape ? DensityUtils.dpToPx(mContext, 30)
            : DensityUtils.dpToPx(mContext, 0);
    nextPlayButton.setPadding(isLandScape ? 0 : 4, 0, 0, 0);
    nextPlayButton.setLayoutParams(nextLayoutParams);
  }

  private void setStartButtonLayout(boolean isLandScape) {
    // Sizes are 30x30 dp in landscape and 34x22 dp in portrait. Only one vertical anchor is set
    // per mode and the other is UNSET, so the constraints don't conflict: landscape hangs the
    // button below the position text, portrait aligns its top with the bottom bar.
    if (playButton == null || mContext == null) {
      return;
    }
    ConstraintLayout.LayoutParams startLayoutParams = (ConstraintLayout.LayoutParams) playButton
        .getLayoutParams();
    startLayoutParams.startToStart = (isLandScape ? R.id.exo_position : R.id.layout_bottom);
    startLayoutParams.topMargin =
        (isLandScape ? DensityUtils.dpToPx(mContext, 8)
            : DensityUtils.dpToPx(mContext, 7));
    startLayoutParams.width =
        isLandScape ? DensityUtils.dpToPx(mContext, 30)
            : DensityUtils.dpToPx(mContext, 34);
    startLayoutParams.height =
        isLandScape ? DensityUtils.dpToPx(mContext, 30)
            : DensityUtils.dpToPx(mContext, 22);
    startLayoutParams.topToBottom = (!isLandScape ? ConstraintLayout.LayoutParams.UNSET : R.id.exo_position);
    startLayoutParams.topToTop = (isLandScape ? ConstraintLayout.LayoutParams.UNSET : R.id.layout_bottom);
    playButton.setPadding(isLandScape ? 0 : 12, 0, 0, 0);
    playButton.setLayoutParams(startLayoutParams);
  }

  private void setProgressBarLayout(boolean isLandScape) {
    // Landscape stretches the bar between the position and duration texts; portrait stretches it
    // between the next and fullscreen buttons, centered on the start button. These margins are
    // plain pixel values, not converted from dp.
    if (progressBar == null) {
      return;
    }
    ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressBar
        .getLayoutParams();
    progressLayoutParams.setMarginStart(isLandScape ? 7 : 4);
    progressLayoutParams.setMarginEnd(!isLandScape ? 8 : 7);
    progressLayoutParams.startToEnd = (isLandScape ? R.id.exo_position : R.id.next_play);
    progressLayoutParams.endToStart = (isLandScape ? R.id.exo_duration : R.id.fullscreen);
    progressLayoutParams.topToTop = (isLandScape ? R.id.exo_position : R.id.start);
    progressLayoutParams.bottomToBottom = (!isLandScape ? R.id.start : R.id.exo_position);
    progressBar.setLayoutParams(progressLayoutParams);
  }

  private void setDurationTextLayout(boolean isLandScape) {
    // Landscape ends the duration text at the bottom bar's end with a 36 dp margin; portrait
    // aligns it to the progress bar's end.
    if (durationText == null) {
      return;
    }
    ConstraintLayout.LayoutParams durationLayoutParams = (ConstraintLayout.LayoutParams) durationText
        .getLayoutParams();
    durationLayoutParams.endToEnd = (isLandScape ? R.id.layout_bottom : R.id.progress);
    durationLayoutParams
        .setMarginEnd(DensityUtils.dpToPx(mContext, isLandScape ? 36 : 0));
    durationText.setLayoutParams(durationLayoutParams);
  }

  private void requestProgressReport(boolean force) {
    // Starts a fresh report chain: any pending code-1 message is dropped, the stamp is zeroed so
    // the first message passes the 40000 ms check, and the force flag travels in obj.
    if (updateHandler != null) {
      updateHandler.removeMessages(1);
      Message message = updateHandler.obtainMessage();
      message.obj = force;
      message.what = 1;
      updateHandler.lastReportTime = 0L;
      updateHandler.sendMessage(message);
    }
  }

  private void showMoreMenu() {
    if (moreMenuLayout == null) {
      return;
    }
    if (moreButton != null) {
      moreButton.setBackgroundResource(R.drawable.shape_video_more);
    }
    setViewVisible(moreMenuLayout, View.VISIBLE);
  }

  protected void hideMoreMenu() {
    if (moreButton != null) {
      moreButton.setBackgroundResource(R.color.transparent);
    }
    if (moreMenuLayout == null) {
      return;
    }
    setViewVisible(moreMenuLayout, View.GONE);
  }

  private void toggleMoreMenu() {
    // Used by the more button and by refreshLayout; a missing menu layout makes it a no-op.
    if (moreMenuLayout == null) {
      return;
    }
    if (moreMenuLayout.getVisibility() == View.GONE) {
      showMoreMenu();
    } else {
      hideMoreMenu();
    }
  }

  private void showTopBarChildren() {
    // Back is made visible in every case; any child other than back and title becomes INVISIBLE,
    // which keeps its space in the layout.
    setViewVisible(topLayout, View.VISIBLE);
    for (int i = 0; i < topLayout.getChildCount(); i++) {
      View child = topLayout.getChildAt(i);
      if (child.getId() != R.id.back) {
        if (child.getId() != R.id.title) {
          setViewVisible(child, View.INVISIBLE);
          continue;
        }
        // the title keeps its visibility unless in landscape
        if (!isFullScreen) {
          continue;
        }
      }
      setViewVisible(child, View.VISIBLE);
    }
  }

  private void updatePlayPauseIcon() {
    String playPauseDescription;
    // Picks one of three icon sets and one description for both start buttons. The middle test
    // reduces to any state other than 4, so the replay icon and play-again text appear only at
    // player state 4 when not playing.
    if (isPlaying()) {
      playButton.setImageResource(R.drawable.video_pause);
      centerStartView.setImageResource(R.drawable.pause_icon);
      playPauseDescription = getContext().getString(R.string.media_action_pause);
    } else if (mPlayer.getState() == 1
        || mPlayer.getState() != 4) {
      playButton.setImageResource(R.drawable.video_play);
      centerStartView.setImageResource(R.drawable.play_icon);
      playPauseDescription = getContext().getString(R.string.media_action_play);
    } else {
      playButton.setImageResource(R.drawable.video_play);
      centerStartView.setImageResource(R.drawable.replay_icon);
      playPauseDescription = getContext().getString(R.string.play_again);
    }
    AccessibilityUtils.setContentDescription(playButton, playPauseDescription);
    if (centerStartView != null) {
      AccessibilityUtils.setContentDescription(centerStartView, playPauseDescription);
    }
  }

  private void handleBackClick() {
    // In full screen, back simulates a fullscreen-button click, which runs the toggle branch in
    // PlayerClickListener and leaves full screen; otherwise playerAbility handles back.
    if (isFullScreen) {
      fullscreenButton.performClick();
    } else if (playerAbility != null) {
      playerAbility.onBack();
    }
  }

}
