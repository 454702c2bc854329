/*
 * Adds a barrage layer on top of the VOD switch player: init reads the stored barrage settings and
 * creates a BarrageController whose clock is the player position. Play state changes, progress
 * ticks, seeks and speed changes are forwarded to the controller, so it starts, pauses and stays
 * in step with the video. The layer is attached and shown only in full screen, when barrage is
 * enabled and the account is not restricted; leaving full screen hides and pauses it. A checkbox
 * and a settings popup write changes back to BarrageSettings and apply them to the controller.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.view.BarrageView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NullUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.BarrageClickPopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.BarrageSettingsPopup;

import unnamed.AccessibilityUtils;
import unnamed.BarrageConverter;
import unnamed.BarrageController;
import unnamed.BarrageHit;
import unnamed.BarrageSettings;
import unnamed.FloatUtils;
import unnamed.PlayerAbility;
import unnamed.SyncClock;

public abstract class VodBarrageControlPlayerView extends VodSwitchPlayerView {
    /**
     * Scroll speeds picked by the stored speed index; index 0 gives 3F and index 3 gives 1F.
     */
    private static final float[] speedOptions = new float[] {3F, 2.5F, 2F, 1F};
    /**
     * Text scale factors picked by the stored text index; index 1 is the unscaled 1F.
     */
    private static final float[] textSizeOptions = new float[] {0.84F, 1F, 1.2F, 1.37F};
    private BarrageController barrageController;
    private ViewGroup barrageContainer;
    /**
     * Barrage area height as a whole percentage; it is divided by 100 before it reaches the
     * controller.
     */
    private int barrageHeight;
    /**
     * User opacity as a fraction, for example 0.6 for a setting of 60; updateProgress may show a
     * lower value while the bottom bar is visible.
     */
    private float barrageAlpha = 1F;
    /**
     * Recomputed from the settings and the account check on every entry to full screen.
     */
    private boolean barrageEnabled = false;
    /**
     * Created on the first entry to full screen and reused for later attaches.
     */
    private BarrageView.BarrageClickListener barrageClickListener = null;

    public VodBarrageControlPlayerView(Context context) {
        this(context, null);
    }

    public VodBarrageControlPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodBarrageControlPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caches the barrage container and the stored enabled flag, alpha and height that the later
     * setup and layout code rely on.
     */
    private void setViewDescriptions() {
        barrageContainer = findViewById(R.id.barrage_container);
        barrageEnabled = BarrageSettings.isEnabled();
        barrageAlpha = BarrageSettings.getAlpha();
        barrageHeight = BarrageSettings.getHeight();
    }

    private void adjustForSafeArea() {
        barrageController = new BarrageController();
        barrageController.setSyncClock(new PlayerSyncClock());
        // Restricted accounts get a hidden checkbox and barrage forced off, and no checked
        // listener is attached; the controller still exists with its clock.
        if (AccountUtils.isAccountRestricted()) {
            setViewVisible(barrageCheckBox, View.INVISIBLE);
            barrageEnabled = false;
            return;
        }
        if (barrageCheckBox != null) {
            // A toggle persists the choice at once, but the buttons and the controller change only
            // while the network is connected; the accessibility description is refreshed either
            // way.
            barrageCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
                barrageEnabled = isChecked;
                BarrageSettings.setEnabled(isChecked);
                if (isChecked) {
                    if (isNetworkConnected()) {
                        setViewVisible(barrageSettingButton, View.VISIBLE);
                        setViewVisible(sendBarrageText, View.VISIBLE);
                        setBarrageViewShow(true);
                        showBarrageController();
                    }
                } else {
                    if (isNetworkConnected()) {
                        setViewVisible(barrageSettingButton, View.GONE);
                        setViewVisible(sendBarrageText, View.GONE);
                        setBarrageViewShow(false);
                    }
                }
                showMoreMenu();
            });
            // Setting the state after the listener is attached runs the listener when the stored
            // state differs; the explicit showMoreMenu call covers an unchanged state, where no
            // callback fires.
            barrageCheckBox.setChecked(barrageEnabled);
            showMoreMenu();
        }
    }

    /**
     * Starts the controller only if barrage is enabled and it is not already running, then resyncs
     * it with playback.
     */
    private void playNextVideo() {
        if (barrageController != null) {
            if (!barrageController.isRunning() && barrageEnabled) {
                barrageController.start();
            }
            barrageController.syncPlayback();
        }
    }

    /**
     * On prepare, pauses the controller, then moves it to the media start offset and shows it;
     * without media info only the pause happens.
     */
    private void showTopBarChildren() {
        if (barrageController != null) {
            if (barrageController.isRunning()) {
                barrageController.pause();
            }
            MediaPlayInfo mediaInfo = mediaPlayInfo;
            if (mediaInfo != null) {
                barrageController.setMediaInfo(mediaInfo);
                barrageController.setPosition(mediaInfo.getStartPositionMs());
                barrageController.show();
                barrageController.syncPlayback();
            }
        }
    }

    /**
     * Derives the checkbox accessibility description from barrageEnabled, so it must run after
     * each change to that flag.
     */
    private void showMoreMenu() {
        AccessibilityUtils.setDescription(barrageCheckBox, barrageEnabled
                ? getContext().getString(R.string.barrage_control_on) : getContext().getString(R.string.barrage_control_off));
    }

    private void showBarrageController() {
        if (barrageController != null) {
            barrageController.show();
        }
    }

    private void applyTextScale(float size, BarrageController barrageController) {
        if (barrageController != null) {
            barrageController.setTextSize(size);
        }
    }

    /**
     * Returns true only when the popup is shown; taps are ignored while gestures are locked or
     * when the hit cannot be converted to a BarrageEntity.
     */
    private boolean onBarrageTapped(BarrageHit barrageHit) {
        if (gestureControlView.isLocked()) {
            return false;
        }
        BarrageEntity barrage = BarrageConverter.toBarrageEntity(barrageHit);
        if (barrage == null) {
            return false;
        }
        barrage.setTop(barrageHit.getTop());
        barrage.setBottom(barrageHit.getBottom());
        BarrageClickPopupWindow barrageClickPopupWindow = new BarrageClickPopupWindow(mContext);
        barrageClickPopupWindow.show(this, barrage);
        return true;
    }

    /**
     * Starts or pauses the controller only when its running state differs from the requested one.
     */
    private void setBarrageViewShow(boolean show) {
        if (barrageController != null) {
            if (show) {
                if (!barrageController.isRunning()) {
                    barrageController.start();
                }
            } else {
                if (barrageController.isRunning()) {
                    barrageController.pause();
                }
            }
        }
    }

    /**
     * Each tick syncs barrage time. While the bottom bar is visible, opacity is capped at 0.5, so
     * a stored 0.8 shows as 0.5 and 0.3 stays 0.3. Alpha changes from the settings popup take
     * effect here.
     */
    @Override
    protected void updateProgress(long position) {
        super.updateProgress(position);
        if (NullUtils.isNull(barrageController)) {
            return;
        }
        barrageController.syncTime(position);
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            float alpha = Math.min(0.5F, barrageAlpha);
            if (!FloatUtils.isEqual(barrageController.getAlpha(), alpha)) {
                barrageController.setAlpha(alpha);
            }
        } else {
            if (!FloatUtils.isEqual(barrageController.getAlpha(), barrageAlpha)) {
                barrageController.setAlpha(barrageAlpha);
            }
        }
    }

    @Override
    protected void applyFullScreenLayout(boolean isFullScreen) {
        // Without a controller or media info, neither branch runs, so the controls keep their
        // current visibility.
        if (NullUtils.isNull(barrageController) || NullUtils.isNull(mediaPlayInfo)) {
            return;
        }
        if (isFullScreen) {
            barrageController.setMediaInfo(mediaPlayInfo);
            barrageController.setAlpha(barrageAlpha);
            // The click listener is created once and reused on later attaches.
            if (barrageClickListener == null) {
                barrageClickListener = hit -> onBarrageTapped(hit);
            }
            barrageController.attach(barrageContainer, barrageClickListener);
            barrageController.setPosition(mPlayer.getCurrentPosition());
            barrageEnabled = BarrageSettings.isEnabled() && !AccountUtils.isAccountRestricted();
            if (barrageEnabled) {
                setBarrageViewShow(true);
                barrageController.show();
                barrageHeight = BarrageSettings.getHeight();
                barrageAlpha = BarrageSettings.getAlpha();
                barrageController.setAlpha(barrageAlpha);
                // The stored height is a percentage, so 60 becomes 0.6.
                barrageController.setHeight(barrageHeight * 1.f / 100);
                applyTextScale(VodBarrageControlPlayerView.textSizeOptions[BarrageSettings.getTextIndex()], barrageController);
                barrageController.setScrollSpeed(speedOptions[BarrageSettings.getSpeedIndex()]);
            }
        } else {
            if (barrageController != null) {
                barrageController.hide();
            }
        }
        // The controls follow the final enabled value: full screen with barrage on shows the
        // settings button and send text and starts the controller; any other case hides them and
        // pauses it.
        if (isFullScreen && barrageEnabled) {
            setViewVisible(barrageSettingButton, View.VISIBLE);
            setViewVisible(sendBarrageText, View.VISIBLE);
            setBarrageViewShow(true);
            showBarrageController();
        } else {
            setViewVisible(barrageSettingButton, View.GONE);
            setViewVisible(sendBarrageText, View.GONE);
            setBarrageViewShow(false);
            if (barrageController != null) {
                barrageController.pause();
            }
        }
    }

    /**
     * Order matters: settings are read before adjustForSafeArea, which uses barrageEnabled to set
     * the checkbox.
     */
    @Override
    public void init() {
        super.init();
        setViewDescriptions();
        adjustForSafeArea();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // The seek bar reports a percentage of the duration; progress 25 with a duration of 200000
        // gives 50000.
        int seekPos = (int) (seekBar.getProgress() * mPlayer.getDuration() / 100);
        barrageController.seekTo(seekPos);
    }

    /**
     * Moves the barrage timeline to the same position as the player seek.
     */
    @Override
    public void seekTo(long position) {
        super.seekTo(position);
        if (barrageController != null) {
            barrageController.seekTo(position);
        }
    }

    @Override
    protected void setPlayState(BasePlayerView.PlayState newState) {
        super.setPlayState(newState);
        if (barrageController == null) {
            return;
        }
        switch (newState) {
            // PLAY and PAUSE take the same steps: start the controller if enabled and not running,
            // then resync.
            case PLAY:
                playNextVideo();
                break;
                case PAUSE:
                if (!barrageController.isRunning() && barrageEnabled) {
                    barrageController.start();
                }
                barrageController.syncPlayback();
                break;
            // Buffering pauses the barrage so it does not advance while the video stalls, then
            // resyncs it.
            case BUFFERING:
                if (barrageController.isRunning()) {
                    barrageController.pause();
                }
                barrageController.syncPlayback();
                break;
                case PREPARE:
                showTopBarChildren();
                break;
                // ERROR falls through to IDLE; both only pause a running controller.
                case ERROR:
            case IDLE:
                if (barrageController.isRunning()) {
                    barrageController.pause();
                }
                break;
            // END also refreshes the net speed text before pausing.
            case END:
                updateNetSpeedText();
                if (barrageController.isRunning()) {
                    barrageController.pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the playback speed to the controller so barrage timing scales with it.
     */
    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        if (barrageController != null) {
            barrageController.setPlaybackSpeed(speed);
        }
    }

    /**
     * Refreshes the net speed text, then opens the barrage settings popup; its changes arrive in
     * BarrageSettingListener.
     */
    @Override
    protected void showCoverImage() {
        updateNetSpeedText();
        BarrageSettingsPopup barrageSettingsPopup = new BarrageSettingsPopup(mContext, new BarrageSettingListener());
        barrageSettingsPopup.show(this);
    }

    /**
     * When login is required, the steps inside the runAfterLogin callback pause the player and
     * build a new MediaPlayInfo that copies the id and media type, with the current position as
     * its start. That info is handed to playerAbility if one is set. Otherwise the player only
     * pauses.
     */
    @Override
    protected void onSendBarrageClick() {
        if (AccountUtils.isLoginRequired()) {
            AccountUtils.runAfterLogin(() -> {
                isPlaying();
                pause();
                MediaPlayInfo mediaPlayInfo = new MediaPlayInfo();
                mediaPlayInfo.setId(this.mediaPlayInfo.getId());
                mediaPlayInfo.setMediaType(this.mediaPlayInfo.getMediaType());
                mediaPlayInfo.setStartPositionMs(mPlayer.getCurrentPosition());
                PlayerAbility ability = playerAbility;
                if (ability != null) {
                    ability.play(mediaPlayInfo);
                }
            });
        } else {
            pause();
        }
    }

    /**
     * Stores each popup change in BarrageSettings and, where it applies, on the controller;
     * out-of-range text or speed indexes are still stored but not applied.
     */
    class BarrageSettingListener implements BarrageSettingsPopup.SettingsPopupListener {
        @Override
        public void onTextSize(int index) {
            BarrageSettings.setTextIndex(index);
            if (index >= 0 && index < textSizeOptions.length) {
                applyTextScale(VodBarrageControlPlayerView.textSizeOptions[index], barrageController);
            }
        }

        @Override
        public void onTransparent(int alpha) {
            barrageAlpha = alpha * 1.f / 100;
            BarrageSettings.setAlpha(barrageAlpha);
            Log.i("BarrageSettingListener", "onTransparent: " + barrageAlpha);
        }

        @Override
        public void onShowHeight(int height) {
            barrageHeight = height;
            BarrageSettings.setHeight(barrageHeight);
            if (barrageController != null) {
                barrageController.setHeight(barrageHeight * 1.f / 100);
            }
        }

        @Override
        public void onSpeed(int index) {
            if (index >= 0 && index < speedOptions.length && barrageController != null) {
                barrageController.setScrollSpeed(speedOptions[index]);
            }
            BarrageSettings.setSpeedIndex(index);
        }
    }

    /**
     * Clock for the controller that reports the player position in place of uptime, so the barrage
     * timeline is measured in video position.
     */
    class PlayerSyncClock extends SyncClock {
        @Override
        public long getUptimeMillis() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public long getThresholdTimeMills() {
            return super.getThresholdTimeMills();
        }

        @Override
        public boolean isSyncPlayingState() {
            return true;
        }

        @Override
        public int getSyncState() {
            // 1 while idle, failed or ended, otherwise 2
            int state = 0;
            if (playState == BasePlayerView.PlayState.IDLE || playState == BasePlayerView.PlayState.ERROR
                    || playState == BasePlayerView.PlayState.END) {
                state = 1;
            }
            return state != 0 ? 1 : 2;
        }
    }
}
