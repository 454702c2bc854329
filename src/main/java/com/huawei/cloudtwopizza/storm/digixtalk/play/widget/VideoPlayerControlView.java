/*
 * Extends ExoPlayer's PlayerControlView with a custom top bar, lock buttons and bottom bar for a
 * video screen. The constructor looks up the child views and registers this class as their click
 * listener. onClick sends every click through the top, lock and bottom handlers in turn; each
 * handler matches view ids and forwards the event to the MenuEventListener. The host pushes state
 * in through the PlayerControlService methods: title, time, battery, charging, favorite and
 * approve flags, next video and full screen. Some of that state is kept in fields so it can be
 * reapplied when full screen changes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.MenuEventListener;
import unnamed.PlayerControlService;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

public class VideoPlayerControlView extends PlayerControlView implements PlayerControlService, View.OnClickListener {
    // top layout
    private ConstraintLayout topMenuLayout;

    private ImageButton backBtn;

    private TextView titleView;

    private ImageButton moreBtn;

    private ImageButton shareBtn;

    private ImageButton approveBtn;

    private ImageButton approvedBtn;

    private ImageButton favoritesBtn;

    private ImageButton unfavoredBtn;

    private ImageButton audioBtn;

    private ImageButton airPlayBtn;

    private TextView sysTimeView;

    private ImageView chargingView;

    private android.widget.ProgressBar batteryBar;

    // middle layout

    private ImageButton lockBtn;

    private ImageButton unlockBtn;

    // bottom layout
    private ConstraintLayout bottomMenuLayout;

    private ImageButton nextPlayBtn;

    private ImageButton fullScreenBtn;

    private ImageButton exitFullBtn;

    private TextView speedView;

    private ImageButton playBtn;

    private ImageButton pauseBtn;

    private MenuEventListener menuEventListener;

    /**
     * Changed only by the lock and unlock handlers and read through isLocked().
     */
    private boolean isLocked;

    /**
     * Stored by refreshNextPlay so setNextPlayStatus can reapply it when full screen is entered.
     */
    private boolean hasNextVideo;

    /**
     * While false, the charging icon and next-play button are not changed by setFullScreen or
     * updateChargingState.
     */
    private boolean isFullScreen;

    /**
     * Stored by updateChargingState so setChargingViewStatus can reapply it when full screen is
     * entered.
     */
    private boolean isCharging;

    public VideoPlayerControlView(Context context) {
        this(context, null);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor has already inflated the control layout, so the child views can be
        // looked up here. Listeners are set after the lookup because they need those views.
        initView();
        setViewListener();
    }


    /**
     * Hook run when the more-menu button is clicked; it does nothing here and can be overridden.
     */
    protected void showMoreView() {

    }

    private void setViewListener() {
        setTopViewListener();
        setLockViewListener();
        setBottomViewListener();
    }

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    private void initView() {
        topMenuLayout = findViewById(R.id.cus_control_top_menu);
        bottomMenuLayout = findViewById(R.id.cus_control_bottom_menu);

        backBtn = findViewById(R.id.cus_back);
        titleView = findViewById(R.id.cus_title);
        moreBtn = findViewById(R.id.cus_more_menu);
        shareBtn = findViewById(R.id.cus_share);
        approveBtn = findViewById(R.id.cus_approve);
        approvedBtn = findViewById(R.id.cus_approved);
        favoritesBtn = findViewById(R.id.cus_favorites);
        unfavoredBtn = findViewById(R.id.cus_unfavored);
        audioBtn = findViewById(R.id.cus_audio);
        airPlayBtn = findViewById(R.id.cus_air_play);
        sysTimeView = findViewById(R.id.cus_system_time);
        chargingView = findViewById(R.id.cus_charging);
        batteryBar = (android.widget.ProgressBar) findViewById(R.id.cus_battery);

        lockBtn = findViewById(R.id.cus_lock);
        unlockBtn = findViewById(R.id.cus_unlock);

        nextPlayBtn = findViewById(R.id.cus_next);
        fullScreenBtn = findViewById(R.id.cus_fullscreen);
        exitFullBtn = findViewById(R.id.cus_fullscreen_exit);
        speedView = findViewById(R.id.cus_play_speed);
        playBtn = findViewById(R.id.exo_play);
        pauseBtn = findViewById(R.id.exo_pause);
    }

    private void setTopViewListener() {
        ViewUtils.setOnClickListener(backBtn, this);
        ViewUtils.setOnClickListener(moreBtn, this);
        ViewUtils.setOnClickListener(shareBtn, this);
        ViewUtils.setOnClickListener(approveBtn, this);
        ViewUtils.setOnClickListener(approvedBtn, this);
        ViewUtils.setOnClickListener(favoritesBtn, this);
        ViewUtils.setOnClickListener(unfavoredBtn, this);
        ViewUtils.setOnClickListener(audioBtn, this);
        ViewUtils.setOnClickListener(airPlayBtn, this);
    }

    private void setLockViewListener() {
        ViewUtils.setOnClickListener(lockBtn, this);
        ViewUtils.setOnClickListener(unlockBtn, this);
    }

    private void setBottomViewListener() {
        ViewUtils.setOnClickListener(nextPlayBtn, this);
        ViewUtils.setOnClickListener(fullScreenBtn, this);
        ViewUtils.setOnClickListener(exitFullBtn, this);
        ViewUtils.setOnClickListener(speedView, this);
        ViewUtils.setOnClickListener(playBtn, this);
        ViewUtils.setOnClickListener(pauseBtn, this);
    }

    @Override
    public void setMenuEventListener(MenuEventListener menuEventListener) {
        this.menuEventListener = menuEventListener;
    }

    @Override
    public void refreshNextPlay(boolean hasNextPlay) {
        hasNextVideo = hasNextPlay;
        // The button's visibility is set here whether or not the view is in full screen.
        ViewUtils.setVisibility(nextPlayBtn, hasNextPlay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPlaySpeed(String speedDesc) {
        ViewUtils.setText(speedView, speedDesc);
    }

    @Override
    public void onFavorite(boolean isCollected) {
        // Exactly one of the two buttons is visible. The favorites button shows when the video is
        // collected, and the unfavored button shows when it is not.
        ViewUtils.setVisibility(favoritesBtn, isCollected ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(unfavoredBtn, isCollected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onApprove(boolean isApproved) {
        // As with favorites, approve and approved swap, so only the button for the other action is
        // clickable.
        ViewUtils.setVisibility(approveBtn, isApproved ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(approvedBtn, isApproved ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateVideoTitle(String title) {
        ViewUtils.setText(titleView, title);
    }

    @Override
    public void updateSysTime(String sysTime) {
        // Time updates that arrive while the view is hidden are dropped, and the next call after
        // it becomes visible sets the text.
        if (sysTimeView != null && ViewUtils.isVisible(sysTimeView)) {
            sysTimeView.setText(sysTime);
        }
    }

    @Override
    public void updateBatteryProgress(int progress) {
        if (batteryBar != null && ViewUtils.isVisible(batteryBar)) {
            batteryBar.setProgress(progress);
            // Progress below 10 uses the red drawable and 10–19 uses yellow, for example 15 →
            // yellow; 20 and above use the normal drawable.
            if (progress < 10) {
                batteryBar.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.battery_progress_red));
            } else if (progress < 20) {
                batteryBar.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.battery_progress_yellow));
            } else {
                batteryBar.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.battery_progress_horizontal));
            }
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // The flag is stored first because both helpers below read it. Out of full screen they
        // leave the charging and next-play views unchanged.
        this.isFullScreen = isFullScreen;
        setChargingViewStatus();
        setNextPlayStatus();
    }

    @Override
    public void updateChargingState(boolean isCharging) {
        this.isCharging = isCharging;
        setChargingViewStatus();
    }

    @Override
    public void onClick(View view) {
        // Every click goes through all three handlers. Each acts only on its own ids, so one click
        // triggers at most one action, apart from the more-menu early return in the top handler.
        onTopViewClick(view);
        onLockViewClick(view);
        onBottomViewClick(view);
    }

    @Override
    public boolean isLocked() {
        return isLocked;
    }

    private void setNextPlayStatus() {
        // Both the null view and non-full-screen cases are no-ops, so refreshNextPlay alone
        // decides visibility outside full screen.
        if (nextPlayBtn != null && isFullScreen) {
            ViewUtils.setVisibility(nextPlayBtn, hasNextVideo ? VISIBLE : GONE);
        }
    }

    private void setChargingViewStatus() {
        if (chargingView != null && isFullScreen) {
            ViewUtils.setVisibility(chargingView, isCharging ? VISIBLE : GONE);
        }
    }

    private void onTopViewClick(View v) {
        // The more menu is handled here in the view and is not passed to the listener; returning
        // skips the listener dispatch for this click.
        if (v.getId() == R.id.cus_more_menu) {
            showMoreView();
            return;
        }
        onTopPassOutClick(v);
    }

    private void onTopPassOutClick(View v) {
        // Without a listener, top-bar clicks other than more do nothing; the lock handler still
        // runs.
        if (menuEventListener == null) {
            return;
        }

        if (v.getId() == R.id.cus_back) {
            menuEventListener.onBackClick();
        } else if (v.getId() == R.id.cus_share) {
            menuEventListener.onShareClick();
        } else if (v.getId() == R.id.cus_approve) {
            // The boolean is the state being requested: clicking approve asks for true and
            // clicking approved asks for false.
            menuEventListener.onApproveClick(true);
        } else if (v.getId() == R.id.cus_approved) {
            menuEventListener.onApproveClick(false);
        } else if (v.getId() == R.id.cus_favorites) {
            // Favorites is the button shown for a collected video, so clicking it asks for false,
            // and unfavored asks for true.
            menuEventListener.onFavoriteClick(false);
        } else if (v.getId() == R.id.cus_unfavored) {
            menuEventListener.onFavoriteClick(true);
        } else if (v.getId() == R.id.cus_audio) {
            menuEventListener.onAudioClick();
        } else if (v.getId() == R.id.cus_air_play) {
            menuEventListener.onAirPlayClick();
        } else if (v.getId() == R.id.cus_next) {
            menuEventListener.onNextClick();
        }
    }

    private void onLockViewClick(View v) {
        if (v.getId() == R.id.cus_lock) {
            // The menus switch between VISIBLE and INVISIBLE, which keeps their layout space. The
            // lock and unlock buttons swap using GONE.
            ViewUtils.setVisibility(topMenuLayout, VISIBLE);
            ViewUtils.setVisibility(bottomMenuLayout, VISIBLE);
            ViewUtils.setVisibility(lockBtn, GONE);
            ViewUtils.setVisibility(unlockBtn, VISIBLE);
            isLocked = false;
        } else if (v.getId() == R.id.cus_unlock) {
            ViewUtils.setVisibility(topMenuLayout, INVISIBLE);
            ViewUtils.setVisibility(bottomMenuLayout, INVISIBLE);
            ViewUtils.setVisibility(unlockBtn, GONE);
            ViewUtils.setVisibility(lockBtn, VISIBLE);
            isLocked = true;
        }
    }

    private void onBottomViewClick(View v) {
        if (menuEventListener == null) {
            return;
        }

        if (v.getId() == R.id.cus_fullscreen) {
            menuEventListener.onFullScreenClick();
        } else if (v.getId() == R.id.cus_fullscreen_exit) {
            menuEventListener.onExitFullScreenClick();
        } else if (v.getId() == R.id.exo_next) {
            menuEventListener.onNextClick();
        } else if (v.getId() == R.id.cus_play_speed) {
            menuEventListener.onSpeedClick(v);
        } else if (v.getId() == R.id.exo_play || v.getId() == R.id.exo_pause) {
            menuEventListener.onPlayPauseClick();
        }
    }
}
