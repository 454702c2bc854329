/*
 * Presenter that owns a PlayerCore and a player view and forwards every playback call to that
 * view. The constructor builds the player through createPlayer and starts an orientation listener.
 * attachPlayerView then inflates the subclass layout, builds the view from it, and binds the
 * player and the control-visibility callback to that view. Until an attach succeeds, each query
 * returns a default (0, 0.0, null or false) and each command is dropped. Lifecycle events arrive
 * through onStateChanged and are routed to overridable hooks, of which only onDestroy does work
 * here.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.Resolution;

import java.util.List;

import unnamed.LogManager;
import unnamed.PlayerContract;
import unnamed.PlayerCore;
import unnamed.PlayerEvents;
import unnamed.PlayerViewContract;
import unnamed.OrientationHelper;

/**
 * The class is abstract, so the VisibilityListener callback and the factory methods come from
 * subclasses. The lifecycle hooks run only once this presenter is added as an observer to a
 * Lifecycle.
 */
public abstract class BasePlayerPresenter<T, S> implements PlayerContract<T, S>, LifecycleEventObserver, PlayerControlView.VisibilityListener {
  private PlayerCore player;
  private OrientationHelper orientationListener;

  protected PlayerViewContract playerView;

  /**
   * createPlayer and setupOrientation run inside the base constructor, before any subclass
   * constructor body, so createPlayer cannot rely on subclass fields already being set.
   */
  public BasePlayerPresenter() {
    player = createPlayer();
    setupOrientation();
  }

  public abstract PlayerCore createPlayer();

  private void setupOrientation() {
    orientationListener = new OrientationHelper();
    // Rotation changes are ignored while the view reports locked. With no view attached, isLocked
    // is false and switchScreen does nothing, so early rotations have no effect.
    orientationListener.setListener(orientation -> {
      if (!isLocked()) {
        // only orientation 6 switches to full screen
        boolean flag = orientation == 6;
        switchScreen(flag);
      }
    });
    orientationListener.enable();
  }

  public PlayerViewContract getPlayerView() {
    return playerView;
  }

  public abstract PlayerViewContract createPlayerView(View view);

  public abstract int getLayoutId();

  public void attachPlayerView(ViewGroup container) {
    try {
      // The layout is inflated with attachToRoot true, so the returned View is the container
      // itself, and createPlayerView must locate the player view inside it.
      View playerView = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, true);
      this.playerView = createPlayerView(playerView);
      // The player and the visibility listener are bound only when both exist. Otherwise
      // this.playerView may stay null, and all delegating methods fall back to their defaults.
      if (this.playerView != null && player != null) {
        this.playerView.setPlayer(player);
        this.playerView.setControllerVisibilityListener(this);
      } else {
        LogManager.warn("Player", "playerViewId not found exception !!!");
      }
    } catch (RuntimeException e) {
      // Runtime exceptions, including inflation failures, propagate to the caller; only checked
      // exceptions are logged and swallowed.
      throw e;
    } catch (Exception e) {
      LogManager.warn("Player", "PlayerView is not instance of VideoPlayerView !!!");
    }
  }

  @Override
  public void onStateChanged(LifecycleOwner source,
                             Lifecycle.Event event) {
    // Events not listed here, such as ON_ANY, fall through without any call.
    switch (event) {
      case ON_CREATE:
        onCreate(source);
        break;
      case ON_START:
        onStart(source);
        break;
      case ON_RESUME:
        onResume(source);
        break;
      case ON_PAUSE:
        onPause(source);
        break;
      case ON_STOP:
        onStop(source);
        break;
      case ON_DESTROY:
        onDestroy(source);
        break;
    }
  }

  @Override
  public void addEventListener(PlayerEvents.Listener listener) {
    if (playerView != null) {
      playerView.addEventListener(listener);
    } else {
      LogManager.warn("Player", "Error: initView first !!!");
    }
  }

  public void onCreate(LifecycleOwner source) {
  }

  public void onStart(LifecycleOwner source) {
  }

  public void onResume(LifecycleOwner source) {
  }

  public void onPause(LifecycleOwner source) {
  }

  public void onStop(LifecycleOwner source) {
  }

  /**
   * Subclass overrides should call super so the orientation listener is disabled. The player is
   * not released here; that needs an explicit release call.
   */
  public void onDestroy(LifecycleOwner source) {
    orientationListener.disable();
  }

  /**
   * These getters return 0, null or false when no view is attached, so a caller cannot tell "not
   * attached" from a real zero value.
   */
  @Override
  public long getBufferedPosition() {
    return playerView != null ? playerView.getBufferedPosition() : 0L;
  }

  @Override
  public long getCurrentPosition() {
    return playerView != null ? playerView.getCurrentPosition() : 0L;
  }

  @Override
  public long getDuration() {
    return playerView != null ? playerView.getDuration() : 0L;
  }

  @Override
  public Exception getException() {
    return playerView != null ? playerView.getException() : null;
  }

  @Override
  public List<Resolution> getResolutions() {
    return playerView != null ? playerView.getResolutions() : null;
  }

  @Override
  public float getSpeed() {
    // Before attach this reports 0.0, while the view itself reports 1.0 when it has no player.
    return playerView != null ? playerView.getSpeed() : 0.0F;
  }

  @Override
  public int getState() {
    return playerView != null ? playerView.getState() : 0;
  }

  @Override
  public boolean isFullScreen() {
    return playerView != null ? playerView.isFullScreen() : false;
  }

  @Override
  public boolean isLocked() {
    return playerView != null ? playerView.isLocked() : false;
  }

  @Override
  public boolean isPlaying() {
    return playerView != null ? playerView.isPlaying() : false;
  }

  @Override
  public boolean isPrepared() {
    return playerView != null ? playerView.isPrepared() : false;
  }

  @Override
  public void pause() {
    if (playerView != null) {
      playerView.pause();
    }
  }

  @Override
  public void release() {
    if (playerView != null) {
      playerView.release();
    }
  }

  @Override
  public void removeEventListener(PlayerEvents.Listener listener) {
    if (playerView != null) {
      playerView.removeEventListener(listener);
    }
  }

  @Override
  public void retry() {
    if (playerView != null) {
      playerView.retry();
    }
  }

  @Override
  public void seekTo(long positionMs) {
    if (playerView != null) {
      playerView.seekTo(positionMs);
    }
  }

  @Override
  public void setDataSource(T dataSrc) {
    if (playerView != null) {
      playerView.setDataSource(dataSrc);
    }
  }

  @Override
  public void setResolution(Resolution resolution) {
    if (playerView != null) {
      playerView.setResolution(resolution);
    }
  }

  @Override
  public void setSpeed(float speed) {
    if (playerView != null) {
      playerView.setSpeed(speed);
    }
  }

  @Override
  public void start() {
    if (playerView != null) {
      playerView.start();
    }
  }

  @Override
  public void stop() {
    if (playerView != null) {
      playerView.stop();
    }
  }

  @Override
  public void switchSceneMode(int mode) {
    if (playerView != null) {
      playerView.switchSceneMode(mode);
    }
  }

  @Override
  public void switchScreen(boolean mode) {
    if (playerView != null) {
      playerView.switchScreen(mode);
    }
  }
}
