/*
 * Player UI for local video: a title bar, a back button, a speed selector and center play/replay
 * controls laid over a gesture player view. init looks up the controls and routes their clicks to
 * onClick. Play state changes, controller visibility changes and player swaps all end in updateUi,
 * which picks the one center control to show. A speed change goes through a popup whose choice is
 * parsed into a float for setSpeed, and speedLabel keeps that choice so the next popup preselects
 * it. The back button reaches the host only through the PlayerActivityListener given to
 * setAbilityToService.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.local.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VideoListSelectorPopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.BaseGesturePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.GestureControlView;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

import unnamed.AbilityService;
import unnamed.AdvertiseLoader2;
import unnamed.AppContext;
import unnamed.MediaItem;
import unnamed.PlayerActivityListener;
import unnamed.VideoPlayerPresenter;
import unnamed.ToastUtils;
import unnamed.UnderscoreUtils;
import unnamed.VideoPlayer;

public class LocalPlayerView extends BaseGesturePlayerView implements GestureControlView.GestureControlListener,
        PlayerControlView.VisibilityListener, Player.EventListener {
    /**
     * Label of the current speed, used as the popup's preselected item and in the toast; it
     * changes only when a chosen label parses.
     */
    private String speedLabel = "1.0X";
    private PlayerActivityListener activityListener;
    private TextView playSpeedView;
    private TextView titleView;
    private View topMenuView;
    private View centerPlayView;
    private View centerReplayView;
    private PlaybackPreparer playbackPreparer;

    public LocalPlayerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public LocalPlayerView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public LocalPlayerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Hides both center controls with GONE (8) before showing the chosen one with VISIBLE (0), so
     * at most one is shown; updateUi passes null when neither applies.
     */
    private void setCenterViewVisibility(View visibleCenterView) {
        this.setViewVisible(this.centerPlayView, 8);
        this.setViewVisible(this.centerReplayView, 8);
        this.setViewVisible(visibleCenterView, 0);
    }

    protected void continuePlayOnMobileNet() {
    }

    protected void stopPlayOnMobileNet() {
    }

    /**
     * Each control is optional in the layout; this view becomes the click listener only for those
     * found, and onClick dispatches on their ids.
     */
    protected void init() {
        super.init();
        this.topMenuView = this.findViewById(R.id.top_menu);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        View backView = this.findViewById(R.id.back_view);
        if (backView != null) {
            backView.setOnClickListener(this);
        }

        this.playSpeedView = (TextView)this.findViewById(R.id.play_speed);
        if (this.playSpeedView != null) {
            this.playSpeedView.setOnClickListener(this);
        }

        this.centerPlayView = this.findViewById(R.id.center_play);
        if (this.centerPlayView != null) {
            this.centerPlayView.setOnClickListener(this);
        }

        this.centerReplayView = this.findViewById(R.id.center_replay);
        if (this.centerReplayView != null) {
            this.centerReplayView.setOnClickListener(this);
        }

    }

    public AdvertiseLoader2 initAdvertPlayerLogic() {
        return null;
    }

    public VideoPlayer initPlayer() {
        return new VideoPlayerPresenter(this);
    }

    private void showSpeedDialog() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        String[] playSpeed = context.getResources().getStringArray(R.array.play_speed);
        (new VideoListSelectorPopupWindow(context, playSpeed, this.speedLabel, (index) -> {
            // Out-of-range indexes and empty labels are ignored, leaving speed and label
            // unchanged.
            if (index < playSpeed.length) {
                String speed = playSpeed[index];
                if (speed != null && speed.length() >= 1) {
                    if (this.playSpeedView != null) {
                        this.playSpeedView.setText(speed);
                    }

                    // If the label does not parse, speed 1.0 is still applied and the text view
                    // shows the chosen label, while speedLabel keeps its previous value.
                    float speedValue = 1.0F;
                    try {
                        String speedNum = UnderscoreUtils.lastSegment(speed);
                        // Drops the last character of the segment: "1.5X" becomes "1.5", which
                        // parses to 1.5f, and speedLabel becomes "1.5X".
                        speedValue = Float.parseFloat(SafeString.substring(speedNum, 0, speedNum.length()- 1));
                        this.speedLabel = speedNum;
                    } catch (NumberFormatException e) {
                    }

                    this.setSpeed(speedValue);
                    // The hint's format argument is speedLabel, formatted with Locale.ROOT.
                    ToastUtils.showLongToast(String.format(Locale.ROOT, context.getString(R.string.change_play_speed_hint), this.speedLabel));
                }
            }
        })).show(this);
    }

    private void updateUi() {
        // Center control choice: no player or IDLE shows play, END shows replay, a player that is
        // not ready shows play, and a ready player in any other state shows neither.
        if (MediaInfoConverter.isNull(this.mPlayer)) {
            this.setCenterViewVisibility(this.centerPlayView);
        } else {
            View centerView = null;
            if (this.playState == BasePlayerView.PlayState.IDLE) {
                centerView = this.centerPlayView;
            } else if (this.playState == BasePlayerView.PlayState.END) {
                centerView = this.centerReplayView;
            } else if (!this.mPlayer.isReady()) {
                centerView = this.centerPlayView;
            }

            this.setCenterViewVisibility(centerView);
        }
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.play_speed:
                this.showSpeedDialog();
                this.hideController();
                break;
            case R.id.back_view:
                if (this.activityListener != null) {
                    this.activityListener.onBack();
                }
                break;
            case R.id.center_play:
                // In IDLE the player has not been prepared, so play asks the stored preparer
                // instead of toggling; with no preparer the tap does nothing.
                if (this.playState == BasePlayerView.PlayState.IDLE) {
                    if (this.playbackPreparer != null) {
                        this.playbackPreparer.preparePlayback();
                    }
                } else if (this.mPlayer.isPlaying()) {
                    this.mPlayer.pause();
                } else {
                    this.mPlayer.start();
                }
                break;
            // Replay restarts from position 0 and resumes playback.
            case R.id.center_replay:
                this.mPlayer.seekTo(0L);
                this.mPlayer.start();
        }

    }

    /**
     * A double tap acts as a tap on the center play control, so it toggles playback, or prepares
     * it when IDLE.
     */
    public void onDoubleClick() {
        if (this.centerPlayView != null) {
            this.centerPlayView.performClick();
        }

    }

    public void onSingleClick() {
        this.performClick();
    }

    /**
     * Locking the gestures hides the controller; unlocking shows it again.
     */
    public void onLock(boolean isLock) {
        if (isLock) {
            this.hideController();
        } else {
            this.showController();
        }
    }

    public void onVisibilityChange(int visibility) {
        super.onVisibilityChange(visibility);
        // The gesture view follows the controller (0 means VISIBLE) only while it is unlocked; the
        // top menu always follows.
        if (this.gestureControlView != null && !this.gestureControlView.isLocked()) {
            this.gestureControlView.setControllerVisibility(visibility == 0);
        }

        this.setViewVisible(this.topMenuView, visibility);
        this.updateUi();
    }

    public void setAbilityToService(AbilityService abilityToService) {
        // Any other AbilityService is ignored, leaving activityListener as it was; with none set,
        // the back button does nothing.
        if (abilityToService instanceof PlayerActivityListener) {
            this.activityListener = (PlayerActivityListener)abilityToService;
        }

    }

    protected void setPlayState(BasePlayerView.PlayState playState) {
        super.setPlayState(playState);
        this.updateUi();
    }

    /**
     * The preparer is also kept here for the IDLE case of the center play control.
     */
    public void setPlaybackPreparer(PlaybackPreparer preparer) {
        super.setPlaybackPreparer(preparer);
        this.playbackPreparer = preparer;
    }

    /**
     * Detaches this listener from the previous player before the base installs the new one, then
     * gives the gesture view the same player and the controller's current visibility.
     */
    public void setPlayer(Player player) {
        Player oldPlayer = this.getPlayer();
        if (oldPlayer != null) {
            oldPlayer.removeListener(this);
        }

        super.setPlayer(player);
        if (this.gestureControlView != null) {
            this.gestureControlView.setPlayer(player);
        }

        if (this.gestureControlView != null) {
            this.gestureControlView.setControllerVisibility(this.isControllerVisible());
        }

        this.updateUi();
    }

    public void setVideoSource(MediaItem mediaItem) {
        // Null items are ignored; otherwise the title is shown and the item goes to mPlayer, which
        // must already exist.
        if (MediaInfoConverter.isNull(mediaItem)) {
            return;
        }

        if (this.titleView != null) {
            this.titleView.setText(mediaItem.getTitle());
        }

        this.mPlayer.setVideoSource(mediaItem);
    }
}
