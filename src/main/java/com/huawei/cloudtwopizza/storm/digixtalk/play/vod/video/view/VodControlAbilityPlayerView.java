/*
 * Extends the on-demand player controls with a casting panel that mirrors and drives playback on a
 * remote UPnP/DLNA device. init finds the casting views, binds one shared click listener and a
 * seek bar listener, and registers a StateMonitor; release unregisters it and, if this view had a
 * valid cast entity, tears down the cast session. When the local player reaches its prepare state,
 * setViewDescriptions decides whether to start or resume a cast, pausing local playback and saving
 * its progress first. Remote device, position and play state come from the TimeProvider singleton,
 * which reports back through the DlnaListener callbacks to refresh the panel. Leaving the panel
 * seeks the local player to the remote position and may resume it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NullUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayStatisticsUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NavigationUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStackManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import org.cybergarage.upnp.Device;

import unnamed.AppStateManager;
import unnamed.TimeProvider;
import unnamed.NetworkTypeUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.VideoSource;
import unnamed.AccessibilityUtils;
import unnamed.DlnaUtils;
import unnamed.PlayReporter;
import unnamed.DlnaSwitchHelper;
import unnamed.DlnaStateTracker;
import unnamed.CommonDialog;
import unnamed.DialogConfig;
import unnamed.DlnaListener;
import unnamed.PlayerCallback;
import unnamed.SafeClickListener;

// 点播播放器视图，带投屏控制能力
public abstract class VodControlAbilityPlayerView extends VodPlayerControlView implements DlnaListener, PlayerCallback {
    /**
     * 投屏提示文字
     */
    protected TextView reminderText;
    /**
     * Panel shown while a cast is active; handleBackClick checks its visibility to decide whether
     * there is a cast screen to leave.
     */
    private LinearLayout airLayout;
    
    /**
     * Back button inside the cast panel; its click is forwarded to the regular backButton.
     */
    private ImageView backButton2;

    /**
     * Last requested visibility for chargingIcon, kept so setControlsVisible can apply it again
     * each time the controls are shown or hidden.
     */
    private boolean approveVisible = false;

    /**
     * Collect button inside the cast panel; its selected state is kept equal to collectButton's,
     * and clicks go to onCollectClick.
     */
    private ImageView approveButton;

    private ImageView downloadButton2;

    /**
     * Swapped between dark and light images by setDarkModel and setNormalModel.
     */
    private ImageView tvScreenIcon;

    /**
     * Reopens device selection through onAirPlayClick(false).
     */
    private TextView changeDeviceText;

    /**
     * Stops remote playback through findBottomViews.
     */
    private TextView stopAirText;

    /**
     * Toggles remote play and pause; its icon follows the remote play state string.
     */
    private ImageView startPlayButton;

    private ImageView nextPlayButton2;

    private TextView currentTimeText;

    /**
     * Progress is a percentage, 0 to 100, of the remote video duration.
     */
    private SeekBar progressSeekBar;

    private TextView totalTimeText;

    /**
     * Shown in place of airLayout when onControlsVisibilityChanged reports that nothing is
     * playing.
     */
    private LinearLayout airReadyLayout;

    /**
     * Created and registered in init and unregistered in release; its state text is shown as the
     * title.
     */
    private StateMonitor stateMonitor;

    /**
     * Kept so togglePlayPause can dismiss an open dialog before a new one replaces it.
     */
    private CommonDialog wifiDialog;

    /**
     * Kept so a showing dialog can be dismissed before replacement and turned when the orientation
     * changes.
     */
    private CommonDialog airPlayFailDialog;

    /**
     * 构造函数
     *
     * @param context context
     */
    public VodControlAbilityPlayerView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   属性
     */
    public VodControlAbilityPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      context
     * @param attrs        属性
     * @param defStyleAttr defStyleAttr
     */
    public VodControlAbilityPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示投屏中界面并同步投屏进度
     */
    private void setMenuClickListeners() {
        // Reads device and video from the casting singleton, not from this view's own dlnaEntity
        // field, so the panel reflects the session actually in progress; if either is missing
        // nothing changes.
        Device dlnaDevice = TimeProvider.getInstance().getDevice();
        DlnaVideoEntity dlnaEntity = TimeProvider.getInstance().getVideoEntity();
        if (dlnaDevice == null || dlnaEntity == null) {
            return;
        }

        // Local player controls are disabled and hidden so they stay out of the way while the cast
        // panel is shown.
        if (playerAbility != null) {
            playerAbility.setEnabled(false);
            if (isControlsShowing()) {
                showControls(false);
            }
        }

        // 更新底部播放时间
        long topPosition = TimeProvider.getInstance().getPosition();
        // Example: position 30000 ms of a 120000 ms video gives 0.25, times 100 is 25; the cast to
        // int truncates, so 99.9 shows as 99.
        double ratio = (double) topPosition / dlnaEntity.getDuration();
        double progressRatio  = ratio * 100;
        int progress = (int) progressRatio;
        progressSeekBar.setProgress(progress);
        currentTimeText.setText(CommonUtil.stringForTime((int) topPosition));
        totalTimeText.setText(CommonUtil.stringForTime((int) dlnaEntity.getDuration()));

        // The reminder names the remote device by its friendly name.
        reminderText.setText(ResourceUtils.formatString(R.string.air_play_screen_reminder,
            new Object[]{dlnaDevice.getFriendlyName()}));
        setViewVisible(airReadyLayout, View.GONE);
        setViewVisible(airLayout, View.VISIBLE);

        // Only the string "PLAYING" gives the pause icon; any other state shows the play icon.
        String state = TimeProvider.getInstance().getPlayState();
        updatePlayIcon(state);
    }

    /**
     * 绑定控件事件
     **/
    private void setSeekBarListeners() {
        // One listener instance serves every panel button and tells them apart by view id; each
        // view is null-checked because findViewById returns null when the layout lacks that id.
        ControlClickListener listener = new ControlClickListener();

        if (backButton2 != null) {
            backButton2.setOnClickListener(listener);
        }
        if (approveButton != null) {
            approveButton.setOnClickListener(listener);
        }
        if (downloadButton2 != null) {
            downloadButton2.setOnClickListener(listener);
        }
        if (stopAirText != null) {
            stopAirText.setOnClickListener(listener);
        }
        if (changeDeviceText != null) {
            changeDeviceText.setOnClickListener(listener);
        }
        if (startPlayButton != null) {
            startPlayButton.setOnClickListener(listener);
        }
        if (nextPlayButton2 != null) {
            nextPlayButton2.setOnClickListener(listener);
        }
        if (airReadyLayout != null) {
            airReadyLayout.setOnClickListener(listener);
        }

        // Needs progressSeekBar, so findTopViews must have run first.
        setTopClickListeners();
    }

    /**
     * 设置投屏进度条拖动监听
     **/
    private void setTopClickListeners() {
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The percentage is mapped onto the local player's duration; progress 50 of 600000
                // ms gives 300000 ms.
                long seekTo = seekBar.getProgress() * mPlayer.getDuration() / 100L;

                long totalTime = TimeProvider.getInstance().getDuration();
                // 拖到结尾时保留最后5秒
                if (seekTo >= totalTime) {
                    seekTo = totalTime - 5 * 1000;
                }
                seekToPosition(seekTo);
            }
        };

        // progressSeekBar is used without a null check, so the layout must contain it.
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * 查找并初始化投屏相关视图元素
     */
    private void findTopViews() {
        // init calls this after super.init and before binding listeners; every other method
        // depends on the fields set here.
        airLayout = findViewById(R.id.ll_air_layout);
        backButton2 = findViewById(R.id.dlna_back);
        approveButton = findViewById(R.id.iv_dlna_approve);
        downloadButton2 = findViewById(R.id.iv_dlna_download);

        tvScreenIcon = findViewById(R.id.iv_dlan_tv);
        reminderText = findViewById(R.id.tv_dlna_reminder);
        stopAirText = findViewById(R.id.tv_dlna_stop_air);

        changeDeviceText = findViewById(R.id.tv_dlna_change_device);
        startPlayButton = findViewById(R.id.dlna_start_play);
        nextPlayButton2 = findViewById(R.id.dlna_next_play);
        currentTimeText = findViewById(R.id.dlna_current);
        progressSeekBar = findViewById(R.id.dlna_progress);
        totalTimeText = findViewById(R.id.dlna_total);
        airReadyLayout = findViewById(R.id.ll_air_ready);
    }

    /**
     * 准备完成后判断是否进入投屏
     **/
    private void setViewDescriptions() {
        // Without a video source or cast entity there is nothing to cast, so local controls are
        // simply enabled again.
        if (videoSource == null || dlnaEntity == null) {
            if (playerAbility != null) {
                playerAbility.setEnabled(true);
            }
            return;
        }

        // A valid check entity means a new cast: local progress is saved and playback paused
        // before the video is sent to the device.
        if (DlnaUtils.isValid(dlnaCheckEntity)) {
            adjustForSafeArea();

            TimeProvider.getInstance().castVideo(dlnaEntity, videoSource);
            return;
        }

        // A valid cast entity without a check entity resumes an existing session: this view
        // becomes the listener, the panel is shown and the tracker is told.
        if (DlnaUtils.isValid(dlnaEntity)) {
            if (playerAbility != null) {
                playerAbility.setEnabled(false);
            }
            adjustForSafeArea();

            // 设置 状态监听
            TimeProvider.getInstance().setListener(this);
            setMenuClickListeners();
            DlnaStateTracker.getInstance().onCastStateChanged(false, "onDlnaJudge");
        } else {
            if (playerAbility != null) {
                playerAbility.setEnabled(true);
            }
            // Local controls are shown again only when the hosting VideoPlayActivity asks for
            // them.
            if (mContext instanceof VideoPlayActivity && ((VideoPlayActivity) mContext).shouldShowControls()) {
                showControls(true);
            }
        }
    }

    /**
     * 保存播放进度并暂停本地播放
     */
    private void adjustForSafeArea() {
        // Progress goes to the reporter only when the position is above zero.
        if (reporter != null && videoSource != null && mPlayer.getCurrentPosition() > 0) {
            reporter.saveProgress(videoSource.getId(),
                videoSource.getResType(), mPlayer.getCurrentPosition(), videoSource.getMediaType());
        }

        // Progress updates stop before the pause, so the local seek bar stops moving while the
        // device plays.
        stopProgressUpdate();
        pause();

        // Play end is reported and history saved with the local position at the moment casting
        // takes over.
        PlayStatisticsUtils.reportPlayEnd(videoSource);
        saveHistory(videoSource, mPlayer.getCurrentPosition());
    }

    /**
     * 打开投屏设备选择
     **/
    private void playNextVideo() {
        // Casting needs Wi-Fi; on other networks the Wi-Fi dialog is shown instead of the device
        // list.
        if (!NetworkTypeUtils.isWifi()) {
            showTopBarChildren();
            return;
        }

        if (!(videoSource == null || dlnaEntity == null)) {
            DlnaSwitchHelper helper = new DlnaSwitchHelper();
            // The current local position is stored in the entity so the device starts where local
            // playback stopped.
            dlnaEntity.setMillions(mPlayer.getCurrentPosition());
            // The device picker needs the dialog fragment manager of VideoPlayActivity, so nothing
            // opens under any other context.
            if (mContext instanceof VideoPlayActivity) {
                DlnaSwitchHelper.switchDevice(((VideoPlayActivity) mContext).getDialogFragmentManager(), helper,
                    dlnaEntity, videoSource, this);
            }
        }
    }

    /**
     * wifi 弹窗，初始化弹窗参数
     **/
    private void showTopBarChildren() {
        // Any Wi-Fi dialog still showing is dismissed first, so only one is open at a time.
        togglePlayPause();
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setTitle(ResourceUtils.getString(R.string.wifi_dialog_enable));
        dialogConfig.setMessage(ResourceUtils.getString(R.string.wifi_dialog_message));
        dialogConfig.setPositiveText(ResourceUtils.getString(R.string.wifi_dialog_btn_ok));
        dialogConfig.setNegativeText(ResourceUtils.getString(R.string.common_dialog_cancel));
        dialogConfig.setPositiveColor(ResourceUtils.getColor(R.color.red_F4111B));
        dialogConfig.setNegativeColor(ResourceUtils.getColor(R.color.red_F4111B));
        dialogConfig.setCancelable(true);

        // Falls back to portrait when no context is available to read the orientation from.
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (getContext() != null) {
            orientation = getContext().getResources().getConfiguration().orientation;
        }

        wifiDialog = new CommonDialog(getContext(), new DialogPositiveListener(), dialogConfig,
            true, orientation);
        wifiDialog.show();
    }

    /**
     * dialog 监听
     */
    private class DialogPositiveListener implements CommonDialog.Listener {
        /**
         * Positive opens the system Wi-Fi settings; negative only closes the dialog.
         */
        @Override
        public void onPositive(View v) {
            NavigationUtils.openWifiSettings(mContext);
        }

        @Override
        public void onNegative(View v) {
        }
    }

    /**
     * 根据状态和控制栏是否显示切换图标显示
     **/
    private void applyVisibility(boolean approveVisible, boolean mControlsVisible) {
        // The flag is stored even when the icon stays hidden; chargingIcon is visible only when
        // both the flag and the controls are visible, otherwise gone.
        this.approveVisible = approveVisible;

        if (chargingIcon != null && mControlsVisible) {
            if (approveVisible) {
                chargingIcon.setVisibility(VISIBLE);
            } else {
                chargingIcon.setVisibility(GONE);
            }
        } else {
            if (chargingIcon != null) {
                chargingIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新投屏进度显示
     **/
    private void checkSkipStart(long topPosition) {
        // Same percentage as setMenuClickListeners, but only the current time and seek bar change;
        // the total time label stays.
        Device dlnaDevice = TimeProvider.getInstance().getDevice();
        DlnaVideoEntity dlnaEntity = TimeProvider.getInstance().getVideoEntity();
        if (dlnaDevice != null && dlnaEntity != null) {
            double progressRatio = (double) topPosition / dlnaEntity.getDuration() * 100;
            int progress = (int) progressRatio;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(CommonUtil.stringForTime((int) topPosition));
        }
    }

    /**
     * 跳转到指定播放位置
     **/
    private void seekToPosition(long seekTo) {
        // If the device has gone away the cast screen is left instead of seeking.
        Device device = TimeProvider.getInstance().getDevice();
        if (device == null) {
            handleBackClick();
            return;
        }

        // The time label shows the target at once, before the device reports its new position.
        if (currentTimeText != null) {
            currentTimeText.setText(CommonUtil.stringForTime((int) seekTo));
        }
        TimeProvider.getInstance().seek(device, seekTo);
    }

    /**
     * 修改按钮样式
     *
     * @param state state
     */
    private void updatePlayIcon(String state) {
        if (NullUtils.isNull(startPlayButton)) {
            return;
        }

        if ("PLAYING".equals(state)) {
            startPlayButton.setImageResource(R.drawable.video_pause);
        } else {
            startPlayButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * 切换投屏中布局与投屏准备布局
     *
     * @param isPlaying 为 true 时显示投屏中布局
     */
    private void setTopLayoutHeight(boolean isPlaying) {
        // Exactly one of the two layouts is visible after this call.
        if (isPlaying) {
            setViewVisible(airReadyLayout, View.GONE);
            setViewVisible(airLayout, View.VISIBLE);
        } else {
            setViewVisible(airReadyLayout, View.VISIBLE);
            setViewVisible(airLayout, View.GONE);
        }
    }

    /**
     * Synchronized, and it acts only while airLayout is visible, so a second call after the panel
     * is hidden does nothing; airLayout must already be found by init.
     */
    public synchronized void handleBackClick() {
        if (airLayout.getVisibility() == VISIBLE) {
            setViewVisible(airReadyLayout, View.GONE);
            setViewVisible(airLayout, View.GONE);
            // The remote position carries over to the local player; zero or less leaves the local
            // position unchanged.
            long need = TimeProvider.getInstance().getPosition();
            if (need > 0) {
                mPlayer.seekTo(need);
            }
            // Local playback restarts only when the topmost activity is VideoPlayActivity and the
            // app is in the foreground.
            if (ActivityStackManager.getActivity(ActivityStackManager.getActivityCount() - 1)
                instanceof VideoPlayActivity && AppStateManager.getInstance().isForeground()) {
                start();
            }
            if (playerAbility != null) {
                playerAbility.setEnabled(true);
            }
        }
    }

    /**
     * Hides both layouts and enables local controls without seeking or resuming local playback,
     * unlike handleBackClick.
     */
    public void updateNeedSkipStart() {
        setViewVisible(airReadyLayout, View.GONE);
        setViewVisible(airLayout, View.GONE);
        if (playerAbility != null) {
            playerAbility.setEnabled(true);
        }
    }

    public void togglePlayPause() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    public void updateMediaButtons() {
        if (airPlayFailDialog != null && airPlayFailDialog.isShowing()) {
            airPlayFailDialog.dismiss();
        }
    }

    /**
     * A failed cast shows the same failure dialog as a cast error.
     */
    @Override
    public void onAirFailed() {
        onAirError();
    }

    protected void setPlayerClickListeners() {
        Device dlnaDevice = TimeProvider.getInstance().getDevice();
        if (dlnaDevice == null) {
            handleBackClick();
            return;
        }

        // The icon changes at once with the state just requested; onPaused and onPlaying later set
        // the same icons when the device reports.
        String current = TimeProvider.getInstance().getPlayState();
        if ("PLAYING".equals(current)) {
            TimeProvider.getInstance().pause(dlnaDevice);
            updatePlayIcon("PAUSED_PLAYBACK");
        } else {
            TimeProvider.getInstance().play(dlnaDevice);
            updatePlayIcon("PLAYING");
        }
    }

    /**
     * Stops remote playback only; hiding the panel is left to other callbacks, and with no device
     * the cast screen is left at once.
     */
    protected void findBottomViews() {
        Device dlnaDevice = TimeProvider.getInstance().getDevice();
        if (dlnaDevice == null) {
            handleBackClick();
            return;
        }
        TimeProvider.getInstance().stop(dlnaDevice);
    }

    public void onAirError() {
        // A failure dialog still showing is dismissed, so retries never stack dialogs.
        updateMediaButtons();

        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setTitle(ResourceUtils.getString(R.string.air_play_fail));
        dialogConfig.setMessage(ResourceUtils.getString(R.string.air_play_fail_reminder));
        dialogConfig.setPositiveText(ResourceUtils.getString(R.string.air_play_fail_retry));
        dialogConfig.setNegativeText(ResourceUtils.getString(R.string.common_dialog_cancel));
        dialogConfig.setPositiveColor(ResourceUtils.getColor(R.color.red_F4111B));
        dialogConfig.setNegativeColor(ResourceUtils.getColor(R.color.red_F4111B));
        dialogConfig.setCancelable(true);

        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (getContext() != null) {
            orientation = getContext().getResources().getConfiguration().orientation;
        }

        airPlayFailDialog = new CommonDialog(getContext(), new CommonDialog.Listener() {
            @Override
            public void onNegative(View v) {
            }

            @Override
            public void onPositive(View v) {
                // Retry goes back through device selection, which checks Wi-Fi again.
                playNextVideo();
            }
        }, dialogConfig, true, orientation);
        airPlayFailDialog.show();
    }

    @Override
    public void setBatteryLevel(int level) {
        if (batteryBar != null) {
            batteryBar.setProgress(level);
            // Example: level 5 is red, 15 is yellow, 20 and above use the normal drawable.
            if (level < 10) {
                batteryBar.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.battery_progress_red));
            } else if (level < 20) {
                batteryBar.setProgressDrawableTiled(ResourceUtils.getDrawable(R.drawable.battery_progress_yellow));
            } else {
                batteryBar.setProgressDrawableTiled(
                    ResourceUtils.getDrawable(R.drawable.battery_progress_horizontal));
            }
        }
    }

    @Override
    public void onProgressUpdate(long topPosition) {
        checkSkipStart(topPosition);
    }

    @Override
    public void onControlsVisibilityChanged(boolean isPlaying) {
        // After switching layouts, updateLayout is called so the view measures them again.
        setTopLayoutHeight(isPlaying);
        updateLayout();
    }

    @Override
    public void triggerNext() {
        // Same action as the panel's next button.
        if (nextPlayHintText != null) {
            nextPlayHintText.performClick();
        }
    }

    @Override
    public void showTitle(String name) {
        setStateText(name);
    }

    @Override
    public void onPaused() {
        updatePlayIcon("PAUSED_PLAYBACK");
    }

    @Override
    public void onPlaying() {
        updatePlayIcon("PLAYING");
    }

    @Override
    protected View getAirLayout() {
        return airLayout;
    }

    @Override
    public void onAirInterrupted() {
        // Shows the failure dialog and hides both layouts, without resuming local playback.
        onAirError();
        updateNeedSkipStart();
    }

    @Override
    public void updateStartPlayVisible(boolean approved) {
        applyVisibility(approved, isControlsShowing());
    }

    @Override
    public void init() {
        // Order matters: the superclass sets up its views, then cast views are found, listeners
        // bound, and the monitor registered before its text is read.
        super.init();

        findTopViews();

        setSeekBarListeners();

        stateMonitor = new StateMonitor(getContext(), this);
        stateMonitor.register();

        setStateText(stateMonitor.getStateText());
    }

    @Override
    public void onAirExit() {
        handleBackClick();
    }

    @Override
    protected void setControlsVisible(boolean mControlsVisible) {
        // Stored flag applied again so chargingIcon follows the controls' visibility.
        super.setControlsVisible(mControlsVisible);
        applyVisibility(approveVisible, mControlsVisible);
    }

    @Override
    public void onAirSuccess() {
        ToastUtils.show(ResourceUtils.getString(R.string.air_play_success));
        // Shows the panel with the remote device's progress and state.
        setMenuClickListeners();
    }

    @Override
    protected void onAirPlayClick(boolean needReport) {
        // Reported before any check, so every tap counts even when casting does not start.
        PlayReporter.reportAirPlay();

        if (!NetworkTypeUtils.isWifi()) {
            showTopBarChildren();
            return;
        }

        // With no connected device, or when called from the change-device button with false, the
        // device list is opened.
        if (!TimeProvider.getInstance().isConnected() || !needReport) {
            playNextVideo();
            return;
        }

        if (dlnaEntity == null || videoSource == null) {
            playNextVideo();
            return;
        }

        if (mPlayer != null) {
            // Stores the local position so the cast continues from it.
            dlnaEntity.setMillions(mPlayer.getCurrentPosition());
        }

        // With a connected device and a full entity, the video is sent straight to that device
        // without showing the picker.
        Device dlnaDevice = TimeProvider.getInstance().getDevice();
        TimeProvider.getInstance().castToDevice(dlnaDevice, dlnaEntity, videoSource, this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the failure dialog is turned to the new orientation.
        if (airPlayFailDialog != null && airPlayFailDialog.isShowing()) {
            airPlayFailDialog.updateOrientation(newConfig.orientation);
        }
    }

    @Override
    public void release() {
        super.release();

        if (stateMonitor != null) {
            stateMonitor.unregister();
        }

        // The casting singleton is released and casting state cleared only when this view holds a
        // valid cast entity.
        if (DlnaUtils.isValid(dlnaEntity)) {
            TimeProvider.getInstance().release();
            DlnaStateTracker.getInstance().setCasting(false);
        }
    }

    public void setApproveStatus(boolean approve) {
        // Keeps both collect buttons in the same selected state and updates the spoken description
        // to match.
        if (collectButton != null) {
            collectButton.setSelected(approve);
            AccessibilityUtils.setContentDescription(collectButton, ResourceUtils
                .getString(approve ? R.string.collect_yes : R.string.collect_no));
        }

        if (approveButton != null) {
            approveButton.setSelected(approve);
        }
    }

    @Override
    protected void setDarkModel() {
        // Applies dark colors and drawables to the cast panel views after the superclass has
        // themed its own.
        super.setDarkModel();
        if (reminderText != null) {
            reminderText.setTextColor(ResourceUtils.getColor(R.color.gray_9E9E9E_dark));
        }
        if (tvScreenIcon != null) {
            tvScreenIcon.setImageResource(R.drawable.icon_tv_screen_dark);
        }
        if (changeDeviceText != null) {
            changeDeviceText.setBackground(ResourceUtils.getDrawable(R.drawable.btn_k1_bg_dark_selector));
        }
        if (nextPlayHintText != null) {
            nextPlayHintText.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }
        if (nextVideoText != null) {
            nextVideoText.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }
        if (stopAirText != null) {
            stopAirText.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }
    }

    @Override
    protected void setNormalModel() {
        // Restores light colors and drawables for the same views that setDarkModel changes.
        super.setNormalModel();
        if (reminderText != null) {
            reminderText.setTextColor(ResourceUtils.getColor(R.color.gray_9E9E9E_light));
        }
        if (tvScreenIcon != null) {
            tvScreenIcon.setImageResource(R.drawable.icon_tv_screen_light);
        }
        if (changeDeviceText != null) {
            changeDeviceText.setBackground(ResourceUtils.getDrawable(R.drawable.btn_k1_bg_light_selector));
        }
        if (nextPlayHintText != null) {
            nextPlayHintText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }
        if (nextVideoText != null) {
            nextVideoText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }
        if (stopAirText != null) {
            stopAirText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }
    }

    @Override
    protected void setStateUiPrepare() {
        super.setStateUiPrepare();
        // Runs after the superclass prepare handling, so casting is decided once the local player
        // is ready.
        setViewDescriptions();
    }

    @Override
    public void setVideoSource(VideoSource videoSource) {
        super.setVideoSource(videoSource);

        // Both collect buttons take the source's collected flag; init must have found them before
        // a source is set.
        collectButton.setSelected(videoSource.isCollected());
        approveButton.setSelected(videoSource.isCollected());
        AccessibilityUtils.setContentDescription(collectButton, ResourceUtils
            .getString(videoSource.isCollected() ? R.string.collect_yes : R.string.collect_no));
    }

    /**
     * 控件点击事件
     **/
    private class ControlClickListener extends SafeClickListener {
        @Override
        public void onSafeClick(View v) {
            // Dispatches on view id; ids not listed here are ignored.
            switch (v.getId()) {
                case R.id.dlna_back:
                    if (backButton != null) {
                        backButton.performClick();
                    }
                    break;
                case R.id.iv_dlna_approve:
                    onCollectClick(v);
                    break;
                case R.id.iv_dlna_download:
                    onDownloadClick(v);
                    break;
                case R.id.tv_dlna_stop_air:
                    findBottomViews();
                    break;
                case R.id.tv_dlna_change_device:
                    // Passing false always opens device selection, even when a device is already
                    // connected.
                    onAirPlayClick(false);
                    break;
                case R.id.dlna_start_play:
                    setPlayerClickListeners();
                    break;
                case R.id.dlna_next_play:
                    if (nextPlayHintText != null) {
                        nextPlayHintText.performClick();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
