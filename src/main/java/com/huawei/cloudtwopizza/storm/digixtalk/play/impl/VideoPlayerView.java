/*
 * Video view that extends the ExoPlayer PlayerView, delegates playback commands to a PlayerCore
 * and adds drag gestures. Touches go to a GestureDetector whose listener classifies each drag once
 * at its first scroll. Horizontal drags preview a new position, vertical drags on the right half
 * change the music stream volume, and vertical drags on the left half change window brightness. A
 * seek is only stored during the drag and is applied by hideScrollView, which runs on ACTION_UP,
 * on the next down and when leaving full screen. A lock reported by the controller turns off
 * gestures and taps, and subclasses supply the VideoSource built from setDataSource.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.Resolution;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoSource;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.BrightnessView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.PlayerProgressView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VolumeView;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppContext;
import unnamed.PlayerControlService;
import unnamed.PlayerEvents;
import unnamed.PlayerCore;
import unnamed.PlayerViewContract;
import unnamed.ScreenUtils;

public abstract class VideoPlayerView<T> extends PlayerView implements PlayerViewContract<T> {
  /**
   * All playback delegation goes through this field; each method checks it for null, so calls
   * before setPlayer return defaults or do nothing.
   */
  protected PlayerCore player;
  private PlayerControlService controller;

  protected VideoSource videoSource;
  private AudioManager mAudioManager;

  private boolean isFullScreen = false;
  /**
   * isNeedSeek and mPosition together hold a pending seek produced by a horizontal drag, which
   * hideScrollView applies once and then clears.
   */
  private boolean isNeedSeek = false;
  protected boolean gestureAble = true;

  /**
   * The volume and brightness values are read once in the constructor and used as the base for
   * each vertical drag.
   */
  private int mStreamVolume;
  private float mBrightness;
  private long mPosition;

  // 手势控制界面
  private FrameLayout mGestureLayout;
  // 音量
  private VolumeView mVolumeView;
  // 亮度
  private BrightnessView mBrightnessView;
  // 进度
  private PlayerProgressView mProgressView;

  protected GestureDetector gestureDetector;

  public VideoPlayerView(Context context) {
    this(context, null);
  }

  public VideoPlayerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The view must be created with a context that is or wraps an Activity, because the result of
   * scanForActivity is dereferenced here without a null check. The brightness read here can be -1,
   * which Android uses for "no override".
   */
  public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // initView runs from this constructor, before subclass fields are initialised. Views missing
    // from the layout leave their fields null, and later code checks for that.
    initView();
    gestureDetector = new GestureDetector(AppContext.getContext(), new GestureListener(this));
    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    mBrightness = scanForActivity(getContext()).getWindow().getAttributes().screenBrightness;
  }

  /**
   * The listener is a static nested class that holds the view through a WeakReference, so the
   * detector does not keep the view alive. Once the view is collected, each callback returns
   * without acting.
   */
  private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作
     */
    private boolean firstScroll = true;
    /**
     * 水平把控
     */
    private boolean horizontalScroll;
    /**
     * 滑动音量控制
     */
    private boolean volumeScroll;
    /**
     * 滑动亮度控制
     */
    private boolean brightnessScroll;

    private WeakReference<VideoPlayerView> viewRef;

    GestureListener(VideoPlayerView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      VideoPlayerView playerView = viewRef.get();
      if (null != playerView) {
        return playerView.onDoubleTap();
      } else {
        return true;
      }
    }

    @Override
    public boolean onDown(MotionEvent event) {
      // Each new touch clears the gesture classification, so the direction is decided again for
      // every drag.
      firstScroll = true;
      horizontalScroll = false;
      brightnessScroll = false;
      volumeScroll = false;

      VideoPlayerView playerView = viewRef.get();
      if (null != playerView) {
        playerView.hideScrollView();
      }
      return true;
    }

    @Override
    public boolean onScroll(
        MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX, float distanceY) {
      VideoPlayerView playerView = viewRef.get();
      if (null == playerView) {
        return false;
      }

      // Drags are ignored entirely while the player reports state 4.
      if (playerView.getState() == 4) {
        return false;
      }

      float mOldX = firstMotionEvent.getX();
      float mOldY = firstMotionEvent.getY();
      // These distances are measured from where the gesture started, not from the previous event.
      // For example, a start at x=800 and a current x=500 give 300.
      float moveXApart = mOldX - secondMotionEvent.getX();
      float moveYApart = mOldY - secondMotionEvent.getY();

      if (firstScroll) {
        // 水平移动
        horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
        if (!horizontalScroll) {
          // 左侧控制亮度， 右侧控制声音
          int windowWidth = ScreenUtils.getWindowWidth();
          if (secondMotionEvent.getX() > (windowWidth / 2)) {
            volumeScroll = true;
          } else {
            brightnessScroll = true;
          }
        }
        firstScroll = false;
      }

      if (horizontalScroll) {
        playerView.slideToChangePosition(moveXApart);
      } else if (brightnessScroll) {
        playerView.slideToChangeBrightness(moveYApart);
      } else if (volumeScroll) {
        playerView.slideToChangeVolume(moveYApart);
      }
      return super.onScroll(firstMotionEvent, secondMotionEvent, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      VideoPlayerView playerView = viewRef.get();
      if (null != playerView) {
        playerView.onSingleTap();
      }
      return true;
    }
  }

  /**
   * Besides hiding the overlays, this method commits any pending drag seek, so every path that
   * calls it ends a seek preview.
   */
  private void hideScrollView() {
    if (mBrightnessView != null) {
      mBrightnessView.setVisibility(View.GONE);
    }
    if (mVolumeView != null) {
      mVolumeView.setVisibility(View.GONE);
    }
    if (mProgressView != null) {
      mProgressView.hideProgressBar();
      mProgressView.setVisibility(View.GONE);
    }

    if (isNeedSeek) {
      if (player != null) {
        player.seekTo(mPosition);
      }
      isNeedSeek = false;
    }
  }

  protected void initView() {
    controller = findViewById(R.id.exo_controller);

    mGestureLayout = findViewById(R.id.cus_gesture_overlay);
    if (mGestureLayout != null) {
      mBrightnessView = mGestureLayout.findViewById(R.id.cus_brightness_view);
      mVolumeView = mGestureLayout.findViewById(R.id.cus_volume_view);
      mProgressView = mGestureLayout.findViewById(R.id.cus_progress_view);
    }
  }

  /**
   * Unwraps ContextWrapper layers recursively until an Activity is found. It returns null when the
   * chain contains no Activity.
   */
  private static Activity scanForActivity(Context context) {
    Activity activity = null;
    if (context != null) {
      if (context instanceof Activity) {
        activity = (Activity) context;
      } else if (context instanceof ContextWrapper) {
        activity = scanForActivity(((ContextWrapper) context).getBaseContext());
      }
    }
    return activity;
  }

  @Override
  public void addEventListener(PlayerEvents.Listener listener) {
    if (this.player != null) {
      this.player.addEventListener(listener);
    }
  }

  /**
   * 生成视频数据
   */
  protected abstract VideoSource createVideoSource(T dataSrc);

  @Override
  public long getBufferedPosition() {
    return player != null ? player.getBufferedPosition() : 0L;
  }

  @Override
  public PlayerControlService getControlService() {
    return controller;
  }

  @Override
  public long getCurrentPosition() {
    return player != null ? player.getCurrentPosition() : 0L;
  }

  @Override
  public long getDuration() {
    return player != null ? player.getDuration() : 0L;
  }

  @Override
  public Exception getException() {
    if (this.player != null) {
      return this.player.getException();
    }
    return null;
  }

  @Override
  public List<Resolution> getResolutions() {
    return player != null ? player.getResolutions() : null;
  }

  public int getSceneMode() {
    return videoSource != null ? videoSource.getSceneMode() : 0;
  }

  @Override
  public float getSpeed() {
    return player != null ? player.getSpeed() : 1.0f;
  }

  @Override
  public int getState() {
    return player != null ? player.getState() : 0;
  }

  @Override
  public boolean isFullScreen() {
    return this.isFullScreen;
  }

  @Override
  public boolean isLocked() {
    return controller != null ? controller.isLocked() : false;
  }

  @Override
  public boolean isPlaying() {
    return player != null ? player.isPlaying() : false;
  }

  @Override
  public boolean isPrepared() {
    return player != null ? player.isPrepared() : false;
  }

  /**
   * A double tap toggles between play and pause only when the view is unlocked and the player is
   * prepared. It always returns false.
   */
  protected boolean onDoubleTap() {
    if (isLocked()) {
      return false;
    }
    if (!isPrepared()) {
      return false;
    }
    if (isPlaying()) {
      pause();
    } else {
      start();
    }
    return false;
  }

  /**
   * performClick lets PlayerView react to the single tap, for example by showing or hiding its
   * controller, unless the view is locked.
   */
  protected boolean onSingleTap() {
    if (isLocked()) {
      return false;
    }
    performClick();
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // ACTION_UP is handled before the gesture checks, so overlays are hidden and a pending seek is
    // applied even when gestures are disabled or the view is locked.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      hideScrollView();
    }
    // 如果不允许手势操作，则toch事件都交给super处理
    if (!this.gestureAble || gestureDetector == null || isLocked()) {
      return super.onTouchEvent(event);
    }
    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void release() {
    if (player != null) {
      player.release();
    }
  }

  @Override
  public void removeEventListener(PlayerEvents.Listener listener) {
    if (player != null) {
      player.removeEventListener(listener);
    }
  }

  @Override
  public void retry() {
    if (player != null) {
      player.retry();
    }
  }

  @Override
  public void seekTo(long positionMs) {
    if (player != null) {
      player.seekTo(positionMs);
    }
  }

  @Override
  public void setDataSource(T dataSrc) {
    // Only the VideoSource is rebuilt here; the player receives nothing from this call.
    this.videoSource = createVideoSource(dataSrc);
  }

  public void setGestureAble(boolean gestureAble) {
    this.gestureAble = gestureAble;
  }

  @Override
  public void setKeepScreenOn(boolean keepScreenOn) {
    super.setKeepScreenOn(keepScreenOn);
  }

  @Override
  public void setPlayer(PlayerCore player) {
    this.player = player;
    if (player instanceof ExoPlayerWrapper) {
      setPlayer(((ExoPlayerWrapper) player).getPlayer());
    }
  }

  @Override
  public void setResolution(Resolution resolution) {
    if (player != null) {
      player.setResolution(resolution);
    }
  }

  @Override
  public void setSpeed(float speed) {
    if (player != null) {
      player.setSpeed(speed);
    }
  }

  /**
   * 滑动改变亮度控制
   */
  private void slideToChangeBrightness(float moveYApart) {
    if (mBrightnessView == null) {
      return;
    }
    mBrightnessView.setVisibility(View.VISIBLE);

    int measuredHeight = getMeasuredHeight();
    // -1 means the window has no brightness override, so 0.5 is used as the starting level.
    if (mBrightness == -1.0f) {
      mBrightness = 0.5f;
    }
    float windowHeight = 1.0f;
    // An upward drag gives a positive value, and a drag over half the view height covers the full
    // 0 to 1 range. Example: height 1000 and an upward drag of 250 give +0.5, so a base of 0.5
    // becomes 1.0, shown as 100.
    float y = moveYApart * 2 / measuredHeight * windowHeight;
    float brightness = mBrightness + y;
    if (brightness < 0) {
      brightness = 0f;
    }

    if (brightness > windowHeight) {
      brightness = windowHeight;
    }

    windowHeight = brightness * 100;
    mBrightnessView.setValues(100, 0, (int) windowHeight);
    // The new value is written to the Activity window's attributes, so it changes only this
    // window's brightness.
    Window window = scanForActivity(getContext()).getWindow();
    WindowManager.LayoutParams lpa = window.getAttributes();
    lpa.screenBrightness = brightness;
    window.setAttributes(lpa);
  }

  /**
   * 滑动改变播放位置控制
   */
  protected void slideToChangePosition(float moveXApart) {
    if (mProgressView == null || player == null) {
      return;
    }
    mProgressView.setVisibility(View.VISIBLE);

    int measuredWidth = getMeasuredWidth();
    long totalDuration = player.getDuration();
    long currentTime = player.getCurrentPosition();
    // Dragging left moves backward. Example: width 1000, duration 600000, position 120000 and a
    // left drag of 300 give -180000 + 120000 = -60000, which is clamped to 0.
    long newPosition = (long) (-moveXApart / measuredWidth * totalDuration + currentTime);
    if (newPosition > totalDuration) {
      newPosition = totalDuration;
    }
    if (newPosition < 0) {
      newPosition = 0;
    }
    // The player is not moved here; it only seeks when hideScrollView runs.
    mProgressView.setValues(totalDuration, currentTime, newPosition);
    mPosition = newPosition;
    isNeedSeek = true;
  }

  /**
   * 滑动改变音量控制
   */
  private void slideToChangeVolume(float moveYApart) {
    if (mVolumeView == null) {
      return;
    }
    mVolumeView.setVisibility(View.VISIBLE);

    int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    float oldVolume = mStreamVolume;
    int measuredHeight = getMeasuredHeight();
    // A drag over half the view height covers the full volume range. Example: max 15, height 1000,
    // an upward drag of 200 and a base of 5 give 6 + 5 = 11.
    float volume = moveYApart * 2 / measuredHeight * streamMaxVolume + oldVolume;
    if (volume > streamMaxVolume) {
      volume = streamMaxVolume;
    }
    if (volume < 0) {
      volume = 0;
    }

    // The overlay shows a percentage, so 11 of 15 becomes 73. The stream itself gets the truncated
    // level, and flags 0 asks for no system volume UI.
    int newVolume = (int) (volume / streamMaxVolume * 100);
    mVolumeView.setValues(100, 0, newVolume);
    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
  }

  @Override
  public void start() {
    if (player != null) {
      player.start();
    }
  }

  @Override
  public void stop() {
    if (player != null) {
      player.stop();
    }
  }

  @Override
  public void switchSceneMode(int mode) {
    // The scene mode is kept both in the source and in the controller, so that getSceneMode and
    // the controls agree.
    if (videoSource != null) {
      videoSource.setSceneMode(mode);
    }
    if (controller != null) {
      controller.setSceneMode(mode);
    }
  }

  @Override
  public void switchScreen(boolean full) {
    this.isFullScreen = full;
    if (controller != null) {
      controller.setFullScreen(isFullScreen);
    }
    // Leaving full screen also ends any gesture preview and commits its pending seek.
    if (!isFullScreen) {
      hideScrollView();
    }
  }
}
