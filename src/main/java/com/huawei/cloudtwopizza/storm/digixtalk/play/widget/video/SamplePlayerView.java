/*
 * Extends the library PlayerView with a gesture overlay, a top menu, centre play and replay
 * buttons and a playback speed picker, while forwarding the LiveControl playback calls to a
 * LivePlayerImpl presenter. The constructor looks up the child views once and sends their clicks
 * to onClick. setPlayer hands the new player to the gesture view, and player callbacks, controller
 * visibility changes and setPlayer all end in updateUi, which picks at most one centre button to
 * show. The attached y player and the presenter are separate objects: setMediaInfo and setSpeed go
 * to the presenter, while centre-button clicks act on getPlayer().
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.y;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerImpl;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.PlayerControl;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LiveControl;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VideoListSelectorPopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.GestureControlView;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

import unnamed.AppContext;
import unnamed.ToastUtils;
import unnamed.UnderscoreUtils;

public class SamplePlayerView extends PlayerView implements GestureControlView.GestureControlListener,
    LiveControl, PlayerControlView.c, View.OnClickListener, y.b {

    /**
     * Copy of the preparer given to setPlaybackPreparer; the centre play button calls a() on it
     * when the player's e() returns 1.
     */
    private x playbackPreparer;

    /**
     * Outside listener for controller visibility. The superclass slot holds this view itself (see
     * the constructor), so callers' listeners are kept here and called from onVisibilityChange.
     */
    private PlayerControlView.c visibilityListener;

    private View topMenu;

    private TextView tvTitle;

    private View centerPlay;

    private View centerReplay;

    private TextView playSpeed;

    private GestureControlView gestureControlView;

    private ViewEventListener viewEventListener;

    private VideoListSelectorPopupWindow mSpeedSwitchPopupWindow;

    /**
     * Passed to the speed popup when it is first built and shown in the toast; it is replaced only
     * after a label parses successfully.
     */
    private String speedName = "1.0X";

    /**
     * Receives every LiveControl playback call below; one presenter per view instance.
     */
    private PlayerControl playerPresenter = new LivePlayerImpl();

    public SamplePlayerView(Context context) {
        this(context, null);
    }

    public SamplePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SamplePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout may hold the gesture view directly or only a placeholder. In the second case a
        // new GestureControlView takes the placeholder's layout params and child index, so sizing
        // and sibling order stay as the layout defined them.
        GestureControlView localGestureControlView = findViewById(R.id.gesture_control_view);
        View holderView = findViewById(R.id.gesture_control_view_holder);
        if (localGestureControlView == null && holderView != null) {
            localGestureControlView = new GestureControlView(context, null, 0, attrs);
            localGestureControlView.setLayoutParams(holderView.getLayoutParams());
            ViewGroup parent = (ViewGroup) holderView.getParent();
            int index = parent.indexOfChild(holderView);
            parent.removeView(holderView);
            parent.addView(localGestureControlView, index);
        }
        // Still null when the layout has neither view; every later use checks for that.
        gestureControlView = localGestureControlView;
        if (gestureControlView != null) {
            gestureControlView.setGestureControlListener(this);
        }
        // Calls the superclass directly because the overridden setControllerVisibilityListener
        // only stores the outside listener; this registration is what makes onVisibilityChange
        // run.
        super.setControllerVisibilityListener(this);

        topMenu = findViewById(R.id.top_menu);
        tvTitle = findViewById(R.id.tv_title);
        View back = findViewById(R.id.back_view);
        if (back != null) {
            back.setOnClickListener(this);
        }
        playSpeed = findViewById(R.id.play_speed);
        if (playSpeed != null) {
            playSpeed.setOnClickListener(this);
        }

        centerPlay = findViewById(R.id.center_play);
        if (centerPlay != null) {
            centerPlay.setOnClickListener(this);
        }

        centerReplay = findViewById(R.id.center_replay);
        if (centerReplay != null) {
            centerReplay.setOnClickListener(this);
        }
    }

    @Override
    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    @Override
    public void setMediaInfo(MediaPlayInfo play) {
        // Null input is ignored, leaving the current title and source in place.
        if (play == null) {
            return;
        }
        if (tvTitle != null) {
            tvTitle.setText(play.getTitle());
        }
        // The HLS url goes to the presenter, not to the player attached through setPlayer.
        setData(play.getVideoHlsUrl());
    }

    /**
     * Hides both centre buttons and then shows the given one, so at most one is visible; passing
     * null hides both.
     */
    private void setCenterViewVisibility(View view) {
        if (centerPlay != null) {
            centerPlay.setVisibility(GONE);
        }
        if (centerReplay != null) {
            centerReplay.setVisibility(GONE);
        }
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private void showSpeedDialog() {
        Context context = AppContext.getContext();
        // Without a context no popup is shown.
        if (context == null) {
            return;
        }
        final String[] items = context.getResources().getStringArray(R.array.play_speed);
        // The popup is built once and reused, so its items and initial selection are fixed by the
        // first call.
        if (mSpeedSwitchPopupWindow == null) {
            mSpeedSwitchPopupWindow = new VideoListSelectorPopupWindow(context, items, speedName, index -> {
                // Indexes past the array end are ignored, and so are empty labels just below.
                if (index >= items.length) {
                    return;
                }
                String speedStr = items[index];
                if (speedStr == null || speedStr.length() < 1) {
                    return;
                }
                if (playSpeed != null) {
                    playSpeed.setText(speedStr);
                }
                // Stays 1.0 if parsing fails; speedName is then unchanged, so the toast shows the
                // previous label.
                float speed = 1.0f;
                try {
                    speedStr = UnderscoreUtils.lastSegment(speedStr);
                    // Drops the last character of the segment before parsing; for the segment 1.5X
                    // this gives 1.5.
                    speed = Float.parseFloat(SafeString.substring(speedStr, 0, speedStr.length() - 1));
                    speedName = speedStr;
                } catch (NumberFormatException e) {
                    // ignore speed and set default value
                }
                setSpeed(speed);
                // Locale.ROOT keeps formatting independent of the device locale.
                ToastUtils.showLongToast(String.format(Locale.ROOT,
                    context.getString(R.string.change_play_speed_hint), speedName));
            });
        }
        mSpeedSwitchPopupWindow.show(this);
    }

    /**
     * No player or e() equal to 1 shows centrePlay, e() equal to 4 shows centreReplay, any other
     * e() shows centrePlay only when c() is false, otherwise both are hidden. Example: e() 3 with
     * c() true hides both.
     */
    private void updateUi() {
        y player = getPlayer();
        View view = null;
        if (player == null) {
            setCenterViewVisibility(centerPlay);
            return;
        }
        if (player.e() == 1) {
            view = centerPlay;
        } else if (player.e() == 4) {
            view = centerReplay;
        } else if (!player.c()) {
            view = centerPlay;
        }
        setCenterViewVisibility(view);
    }

    @Override
    public void setControllerVisibilityListener(PlayerControlView.c listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setPlaybackPreparer(x playbackPreparer) {
        super.setPlaybackPreparer(playbackPreparer);
        this.playbackPreparer = playbackPreparer;
    }

    @Override
    public void setPlayer(y newPlayer) {
        // The previous player gets b(this) before the superclass switches players, and the new one
        // gets a(this) afterwards; this view implements y.b, whose onPlayerStateChanged drives
        // updateUi.
        y player = getPlayer();
        if (player != null) {
            player.b(this);
        }
        super.setPlayer(newPlayer);
        if (gestureControlView != null) {
            gestureControlView.setPlayer(newPlayer);
        }

        if (newPlayer != null) {
            newPlayer.a(this);
        }
        if (gestureControlView != null) {
            // Syncs the gesture view with the controller state at the moment of switching.
            gestureControlView.setControllerVisibility(isControllerVisible());
        }
        // Refreshes the centre buttons immediately instead of waiting for the first player
        // callback.
        updateUi();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        updateUi();
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onLock(boolean isLocked) {
        if (isLocked) {
            hideController();
        } else {
            showController();
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (gestureControlView != null && !gestureControlView.isLocked()) {
            gestureControlView.setControllerVisibility(visibility == View.VISIBLE);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(visibility);
        }
        if (topMenu != null) {
            // The top menu takes the same visibility value as the controller.
            topMenu.setVisibility(visibility);
        }
        updateUi();
    }

    @Override
    public void onClick(View v) {
        // Only center_play and center_replay break to the shared b(true) call at the end; every
        // other id returns early. center_play returns without it when e() is 1, calling the
        // preparer instead, and center_replay seeks to 0 first.
        switch (v.getId()) {
            case R.id.center_play:
                if (getPlayer() == null) {
                    return;
                }
                if (getPlayer().e() == 1) {
                    if (playbackPreparer != null) {
                        playbackPreparer.a();
                    }
                    return;
                }
                break;
            case R.id.center_replay:
                if (getPlayer() == null) {
                    return;
                }
                getPlayer().seekTo(0L);
                break;
            case R.id.play_speed:
                showSpeedDialog();
                hideController();
                return;
            case R.id.back_view:
                if (viewEventListener != null) {
                    viewEventListener.onBackPressed2();
                }
                return;
            default:
                return;
        }
        // Reached only from the two centre-button cases, both of which have already returned when
        // getPlayer() is null.
        getPlayer().b(true);
    }

    @Override
    public void init(View activity2View) {
        // This and the following LiveControl methods forward their arguments to the presenter
        // unchanged.
        playerPresenter.init(activity2View);
    }

    @Override
    public void setData(String url) {
        playerPresenter.setData(url);
    }

    @Override
    public void start() {
        playerPresenter.start();
    }

    @Override
    public void pause() {
        playerPresenter.pause();
    }

    @Override
    public void stop() {
        playerPresenter.stop();
    }

    @Override
    public void retry() {
        playerPresenter.retry();
    }

    @Override
    public void release() {
        playerPresenter.release();
    }

    @Override
    public void setEventListener(PlayerControl.EventListener2 eventListener) {

    }

    @Override
    public void setSpeed(float speed) {
        playerPresenter.setSpeed(speed);
    }

    @Override
    public Exception getPlayError() {
        return playerPresenter.getPlayError();
    }

    @Override
    public void onSingleClick() {
        // A single tap from the gesture view becomes a click on this view through performClick.
        performClick();
    }

    @Override
    public void onDoubleClick() {

    }
}
