/*
 * Extends the sample video player with a danmaku comment layer driven by a BarrageManager. init
 * reads the saved show, transparency and area preferences, builds the manager with a DanmakuSync
 * clock, and lets the function lock, login restriction and the host activity's comment permission
 * turn the on/off switch off. Player state changes, progress ticks, seeks and speed changes are
 * passed to the manager so comments track playback. On entering fullscreen, media info, the send
 * listener and display settings go to the new player instance. On return they are taken back and
 * that instance's manager is released.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.view.BarrageView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.BarrageClickPopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.BarrageSettingPopupWindow;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;

import unnamed.AccessibilityUtils;
import unnamed.AccountUtils;
import unnamed.AppPrefs;
import unnamed.BarrageManager;
import unnamed.BaseDanmakuSync;
import unnamed.DanmakuConverter;
import unnamed.FloatCompareUtils;
import unnamed.FunctionLockUtil;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * During fullscreen two instances exist, each with its own BarrageManager, so several setters also
 * copy their value onto getCurrentPlayer() when it is a different instance.
 */
public class BarrageSampleVideo extends SampleVideo {
    // 弹幕滑动速度, times
    private static final float[] BARRAGE_SPEED = {3.0f, 2.5f, 2.0f, 1f};
    // 文字大小缩放比例
    private static final float[] BARRAGE_TEXT_SIZE = {0.84f, 1.0f, 1.2f, 1.37f};

    /**
     * 视频播放信息
     */
    protected MediaPlayInfo mediaInfo;

    /**
     * 弹幕控制开关
     */
    private CheckBox barrageContrl;

    /**
     * 弹幕设置按钮
     */
    private View barrageSetting;

    /**
     * Button that starts the send-comment flow; it is shown and hidden together with the settings
     * button.
     */
    private View newBarrageItem;

    /**
     * 发送弹幕的监听
     */
    private OnSendBarrageClickLinstener sendBarrageClickLinstener;

    /**
     * 弹幕工具类
     */
    private BarrageManager barrageManager;

    /**
     * 透明度
     */
    private float barrageTransparent = 1;

    /**
     * 是否显示弹幕
     */
    private boolean mIshowBarrage = false;

    /**
     * 是否允许查看弹幕
     */
    private volatile boolean isAllowViewBarrage;

    /**
     * 是否允许提交弹幕
     */
    private boolean isAllowSubmitBarrage;

    /**
     * Static, so every instance shares it: true from the start of startWindowFullscreen until
     * release or resolveNormalVideoShow clears it.
     */
    private static boolean isLoadFullScreenLayout = false;

    /**
     * 弹幕点击监听
     */
    private BarrageView.DanmakuClickListener mOnDanmakuClickListener = null;

    /**
     * 弹幕显示面积
     */
    private int showArea;

    public BarrageSampleVideo(Context context) {
        super(context);
    }

    public BarrageSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 如果弹幕被点击，弹窗提示
    private boolean handleDanmakuClick(BaseDanmaku timedItem) {
        // While the screen is locked, comment clicks are not consumed and no popup opens.
        if (mLockCurScreen) {
            return false;
        }
        BarrageEntity entity = DanmakuConverter.getBarrageEntity(timedItem);
        if (entity == null) {
            return false;
        }
        // The popup gets the entity together with the clicked item's on-screen top and bottom.
        entity.setTop(timedItem.getTop());
        entity.setBottom(timedItem.getBottom());
        BarrageClickPopupWindow barrageClickPopupWindow = new BarrageClickPopupWindow(getContext());
        barrageClickPopupWindow.show(this, entity);
        return true;
    }

    /**
     * Only clears the in-memory flag; the saved show preference keeps its value.
     */
    private void hideBarrage() {
        setViewShowState(barrageContrl, View.INVISIBLE);
        setViewShowState(barrageSetting, View.INVISIBLE);
        setViewShowState(newBarrageItem, View.INVISIBLE);
        mIshowBarrage = false;
    }

    private void initBarrageControl() {
        if (barrageContrl != null) {
            // If the switch starts unchecked, its dependent buttons start hidden.
            if (!barrageContrl.isChecked()) {
                setViewShowState(barrageSetting, View.INVISIBLE);
                setViewShowState(newBarrageItem, View.INVISIBLE);
            }
            barrageContrl.setOnClickListener(v -> {
                // When FunctionLockUtil.showUnlockTip() returns true in fullscreen, the back
                // button is clicked programmatically.
                if (FunctionLockUtil.showUnlockTip() && mIfCurrentIsFullscreen) {
                    if (mBackButton != null) {
                        mBackButton.performClick();
                    }
                }
            });
            barrageContrl.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // While locked, changes are ignored entirely, and the preference is not written.
                if (FunctionLockUtil.isLocked()) {
                    return;
                }
                // Unchecking here re-enters this listener with false, which stores false and hides
                // the layer before this call returns.
                if (!isAllowViewBarrage && isChecked) {
                    ToastUtils.showShortToast(R.string.tip_disallow_view_barrage);
                    barrageContrl.setChecked(false);
                    return;
                }
                mIshowBarrage = isChecked;
                // Each accepted toggle is persisted, so later players and fullscreen copies start
                // from it.
                AppPrefs.setBarrageShowStatus(isChecked);
                if (isChecked) {
                    if (barrageSetting != null) {
                        barrageSetting.setVisibility(View.VISIBLE);
                    }
                    if (newBarrageItem != null) {
                        newBarrageItem.setVisibility(View.VISIBLE);
                    }
                    barrageManager.show();
                    barrageManager.resumeIfPending();
                    AccessibilityUtils.setPlainDescription(barrageContrl, getContext().getString(R.string.barrage_control_on));
                } else {
                    if (barrageSetting != null) {
                        barrageSetting.setVisibility(View.GONE);
                    }
                    if (newBarrageItem != null) {
                        newBarrageItem.setVisibility(View.GONE);
                    }
                    barrageManager.hide();
                    AccessibilityUtils.setPlainDescription(barrageContrl, getContext().getString(R.string.barrage_control_off));
                }
                setBarrageContrlContent();
            });
            // Applying the stored flag fires the listener above if it differs from the current
            // check state. The next line sets the spoken description for the unchanged case.
            barrageContrl.setChecked(mIshowBarrage);
            setBarrageContrlContent();
        }
    }

    private void initBarrageControlView() {
        // Restricted accounts get hidden controls and none of the listeners below.
        if (AccountLoginGuard.isRestricted()) {
            hideBarrage();
            return;
        }

        Context activityContext = getActivityContext();
        if (activityContext instanceof VideoPlayActivity) {
            VideoPlayActivity activity = (VideoPlayActivity) activityContext;
            // A play type other than 1 also hides the controls and skips listener setup.
            if (activity.getPlayType() != 1) {
                hideBarrage();
                return;
            }
            String commentPermission = activity.getCommentPermission();
            // Permissions are read only from a VideoPlayActivity host; any other host leaves both
            // flags false, which forces display off below and blocks sending.
            isAllowViewBarrage = AccountUtils.canViewBarrage(commentPermission);
            isAllowSubmitBarrage = AccountUtils.canSubmitBarrage(commentPermission);
        }
        if (!isAllowViewBarrage) {
            mIshowBarrage = false;
        }
        initBarrageControl();
        if (barrageSetting != null) {
            barrageSetting.setOnClickListener(this);
        }
        if (newBarrageItem != null) {
            newBarrageItem.setOnClickListener(this);
        }
    }

    /**
     * 获取
     * isLoadFullScreenLayout
     *
     * @return isLoadFullScreenLayout
     */
    public static boolean isIsLoadFullScreenLayout() {
        return isLoadFullScreenLayout;
    }

    private void playingState() {
        // The layer is shown only if the user wants it, but the clock resumes at the current
        // position either way.
        if (!barrageManager.isShowing() && mIshowBarrage) {
            barrageManager.show();
        }
        barrageManager.resume(mCurrentPosition);
    }

    private void preparingState() {
        // The layer is hidden while preparing; playingState shows it again.
        if (barrageManager.isShowing()) {
            barrageManager.hide();
        }
        if (mediaInfo != null) {
            // Loads the media's play info and aligns the manager to the start position, then
            // leaves it paused until the playing state resumes it.
            barrageManager.setPlayInfo(mediaInfo);
            barrageManager.updatePosition(mediaInfo.getStartPositionMs());
            barrageManager.resumeIfPending();
            barrageManager.pause();
        }
    }

    /**
     * Keeps the switch's spoken description in line with mIshowBarrage.
     */
    private void setBarrageContrlContent() {
        if (mIshowBarrage) {
            AccessibilityUtils.setPlainDescription(barrageContrl, getContext().getString(R.string.barrage_control_on));
        } else {
            AccessibilityUtils.setPlainDescription(barrageContrl, getContext().getString(R.string.barrage_control_off));
        }
    }

    /**
     * Takes the manager as a parameter, so fullscreen setup can size the new instance's comments.
     */
    private void setBarrageTextSize(float value, BarrageManager barrageManager) {
        if (barrageManager != null) {
            barrageManager.setScaleTextSize(value);
        }
    }

    private void setBarrageViewShow(boolean isShow) {
        if (barrageManager != null) {
            if (isShow) {
                barrageManager.show();
            } else {
                barrageManager.hide();
            }
        }
    }

    /**
     * Set  isLoadFullScreenLayout
     *
     * @param load load
     */
    public static void setIsLoadFullScreenLayout(boolean load) {
        isLoadFullScreenLayout = load;
    }

    /**
     * 添加一条 弹幕
     *
     * @param danmu the danmu which want to add
     */
    public void addDanmaku(Danmu danmu) {
        // Adds the comment to this player's manager and, when another instance is current, to that
        // one's as well, so the visible layer shows it.
        if (danmu != null) {
            barrageManager.transAndAddDanmaku(danmu, true);
        }
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof BarrageSampleVideo) {
            ((BarrageSampleVideo) getCurrentPlayer()).barrageManager.transAndAddDanmaku(danmu, true);
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Saved preferences set the first show flag, transparency and show area before any view is
        // wired.
        mIshowBarrage = AppPrefs.isBarrageShowStatus();
        barrageTransparent = AppPrefs.getBarrageTransparent();
        showArea = AppPrefs.getBarrageShowArea();
        barrageManager = new BarrageManager();
        // The sync object reads this player's playback position, so the comment clock follows the
        // video.
        DanmakuSync danmakuSync = new DanmakuSync();
        barrageManager.setDrawCallback(danmakuSync);
        barrageContrl = findViewById(R.id.rb_barrage_control);
        barrageSetting = findViewById(R.id.iv_barrage_setting);
        newBarrageItem = findViewById(R.id.open_send_barrage);

        // 功能锁判断
        if (FunctionLockUtil.isLocked()) {
            ViewUtils.setVisibility(barrageContrl, View.GONE);
            mIshowBarrage = false;
        }
        // Must run after the views above are found, because it wires their listeners.
        initBarrageControlView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_barrage_setting:
                // Controls are hidden before the settings popup opens at the right. The popup
                // reports changes through BarrageSettingListener.
                hideAllWidget();
                BarrageSettingPopupWindow barrageSettingPopupWindow = new BarrageSettingPopupWindow(getContext(), new BarrageSettingListener());
                barrageSettingPopupWindow.showAtRight(this);
                break;
            case R.id.open_send_barrage:
                // Without submit permission a toast is shown and the listener is not called.
                if (!isAllowSubmitBarrage) {
                    ToastUtils.showShortToast(R.string.tip_disallow_submit_barrage);
                    return;

                }
                if (sendBarrageClickLinstener != null) {
                    sendBarrageClickLinstener.onSendBarrageClick();
                }
                break;
            default:
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        // Converts percent progress to milliseconds: a 240000 ms duration at progress 25 seeks the
        // comments to 60000 ms.
        int duration = getDuration() * seekBar.getProgress() / 100;
        barrageManager.seek(duration);
    }

    @Override
    public void release() {
        super.release();
        setIsLoadFullScreenLayout(false);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Runs on return from fullscreen. gsyVideoPlayer is then the fullscreen instance, cast to
        // BarrageSampleVideo. Its media info and send listener are taken back, and its manager is
        // released.
        setIsLoadFullScreenLayout(false);
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            BarrageSampleVideo barrageVideo = (BarrageSampleVideo) gsyVideoPlayer;
            mediaInfo = barrageVideo.mediaInfo;
            sendBarrageClickLinstener = barrageVideo.sendBarrageClickLinstener;
            barrageVideo.barrageManager.release();
        }
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
        // Comments seek to the same time as the video.
        barrageManager.seek(time);
    }


    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Runs on every progress update, so the manager's clock and transparency are corrected
        // continually.
        barrageManager.syncTime(currentTime);
        // 底部状态栏显示时，弹幕透明度不超过 50%
        if (mBottomContainer.getVisibility() == View.VISIBLE) {
            // Example: a saved transparency of 0.8 is applied as 0.5 while the bottom bar is
            // visible and goes back to 0.8 once it hides; 0.3 stays 0.3. The float comparison
            // skips reapplying an unchanged value on each tick.
            float fitTransparent = Math.min(0.5f, barrageTransparent);
            if (!FloatCompareUtils.isEqual(barrageManager.getBarrageTransparency(), fitTransparent)) {
                barrageManager.setBarrageTransparent(fitTransparent);
            }
        } else {
            if (!FloatCompareUtils.isEqual(barrageManager.getBarrageTransparency(), barrageTransparent)) {
                barrageManager.setBarrageTransparent(barrageTransparent);
            }
        }
    }

    public void setSendBarrageClickLinstener(OnSendBarrageClickLinstener sendBarrageClickLinstener) {
        this.sendBarrageClickLinstener = sendBarrageClickLinstener;
        // Also gives the listener to a different current instance, so its send button works.
        if (this != getCurrentPlayer() && getCurrentPlayer() instanceof BarrageSampleVideo) {
            ((BarrageSampleVideo) getCurrentPlayer()).sendBarrageClickLinstener = sendBarrageClickLinstener;
        }
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // Comment scrolling follows playback speed changes.
        barrageManager.setPlaySpeed(speed);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);

        switch (state) {
            // Case 1 reloads play info through preparingState; case 2 resumes through
            // playingState.
            case 1:
                preparingState();
                break;
            case 2:
                playingState();
                break;
            case 3:
                // Case 3 hides and pauses. Case 5 restores the layer if wanted but pauses it, so
                // comments stay frozen on screen.
                if (barrageManager.isShowing()) {
                    barrageManager.hide();
                }
                barrageManager.pause();
                break;
            case 5:
                if (!barrageManager.isShowing()) {
                    if (mIshowBarrage) {
                        barrageManager.show();
                    }
                }
                barrageManager.pause();
                break;
            case 6:
                // Case 6 hides the player widgets and the layer; cases 7 and 0 only hide the layer
                // when it is showing.
                hideAllWidget();
                if (barrageManager.isShowing()) {
                    barrageManager.hide();
                }
                break;
            case 7:
            case 0:
                if (!barrageManager.isShowing()) {
                    break;
                } else {
                    barrageManager.hide();
                }
                break;
            default:

        }
    }

    public boolean setUp(MediaPlayInfo mediaInfo, boolean cacheWithPlay, File cachePath, String title) {
        this.mediaInfo = mediaInfo;
        // Copies the media info onto another current instance, then sets up playback from the HLS
        // URL; mediaInfo must not be null.
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof BarrageSampleVideo) {
            ((BarrageSampleVideo) getCurrentPlayer()).mediaInfo = this.mediaInfo;
        }
        return setUp(mediaInfo.getVideoHlsUrl(), cacheWithPlay, cachePath, title);
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The shared flag is set before the parent call that builds the fullscreen instance, so it
        // is already true during that call.
        setIsLoadFullScreenLayout(true);
        // The returned player is a separate instance with its own BarrageManager; the lines below
        // pass this player's state to it.
        BarrageSampleVideo videoPlayer = (BarrageSampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        videoPlayer.mediaInfo = mediaInfo;
        videoPlayer.sendBarrageClickLinstener = sendBarrageClickLinstener;
        videoPlayer.barrageManager.setPlayInfo(mediaInfo);
        videoPlayer.barrageManager.setBarrageTransparent(barrageTransparent);
        // This class calls attach only here. The click listener is created on the first attach and
        // reused if that instance attaches again.
        videoPlayer.barrageManager.attach((ViewGroup) videoPlayer.findViewById(R.id.barrage_container), videoPlayer.mOnDanmakuClickListener != null ? videoPlayer.mOnDanmakuClickListener : (videoPlayer.mOnDanmakuClickListener = timedItem -> videoPlayer.handleDanmakuClick(timedItem)));
        // Starts the new layer at the current playback position.
        videoPlayer.barrageManager.updatePosition(getCurrentPositionWhenPlaying());
        videoPlayer.mIshowBarrage = AppPrefs.isBarrageShowStatus();
        // 功能锁判断
        if (FunctionLockUtil.isLocked() || !videoPlayer.isAllowViewBarrage) {
            videoPlayer.mIshowBarrage = false;
        }
        if (videoPlayer.mIshowBarrage) {
            videoPlayer.setBarrageViewShow(true);
            videoPlayer.barrageManager.resumeIfPending();
            videoPlayer.showArea = AppPrefs.getBarrageShowArea();
            videoPlayer.barrageTransparent = AppPrefs.getBarrageTransparent();
            videoPlayer.barrageManager.setBarrageTransparent(videoPlayer.barrageTransparent);
            // The show-area percent becomes a density fraction, so 75 becomes 0.75. Text size and
            // speed are looked up by saved index in the four-entry tables.
            videoPlayer.barrageManager.setBarrageDensity(videoPlayer.showArea * 1.0f / 100);
            setBarrageTextSize(BARRAGE_TEXT_SIZE[AppPrefs.getBarrageTextSize()], videoPlayer.barrageManager);
            videoPlayer.barrageManager.setBarrageSpeed(BARRAGE_SPEED[AppPrefs.getBarrageSpeed()]);
        }
        return videoPlayer;
    }

    /**
     * 弹幕同步
     */
    class DanmakuSync extends BaseDanmakuSync {
        @Override
        public long getUptimeMillis() {
            // Uses the playback position rather than system uptime as the comment clock.
            return getCurrentPositionWhenPlaying();
        }

        @Override
        public int getSyncState() {
            // Reads the current player, so a fullscreen instance's state drives the sync; states
            // 0, 7 and 6 give 1, all others give 2.
            int currentState = getCurrentPlayer().getCurrentState();
            if (currentState == 0 || currentState == 7 || currentState == 6) {
                return 1;
            }
            return 2;
        }

        @Override
        public boolean isSyncPlayingState() {
            return true;
        }

        @Override
        public long getThresholdTimeMills() {
            return super.getThresholdTimeMills();
        }
    }

    class BarrageSettingListener implements BarrageSettingPopupWindow.BarrageSettingListener {
        @Override
        public void onShowHeight(int value) {
            // Each setting is saved and applied to this instance's manager; 40 percent becomes
            // density 0.4.
            showArea = value;
            AppPrefs.setBarrageShowArea(showArea);
            float density = 1 * value * 1.0f / 100;
            barrageManager.setBarrageDensity(density);
        }

        @Override
        public void onSpeed(int value) {
            // An out-of-range index is not applied but is still saved.
            if (value >= 0 && value < BARRAGE_SPEED.length) {
                barrageManager.setBarrageSpeed(BARRAGE_SPEED[value]);
            }
            AppPrefs.setBarrageSpeed(value);
        }

        @Override
        public void onTextSize(int value) {
            // Saved before the range check, so an out-of-range index is stored without changing
            // the text size.
            AppPrefs.setBarrageTextSize(value);
            if (value >= 0 && value < BARRAGE_TEXT_SIZE.length) {
                BarrageSampleVideo.this.setBarrageTextSize(BARRAGE_TEXT_SIZE[value], barrageManager);
            }
        }

        @Override
        public void onTransparent(int value) {
            // Only stores the value, so 60 becomes 0.6. setProgressAndTime applies it on the next
            // progress update and caps it at 0.5 while the bottom bar shows.
            barrageTransparent = value * 1.0f / 100;
            AppPrefs.setBarrageTransparent(barrageTransparent);
            Log.i("BarrageSettingListener", "onTransparent: " + barrageTransparent);
        }
    }

    /**
     * Called from onClick only when comment submission is allowed.
     */
    public interface OnSendBarrageClickLinstener {
        /**
         * 发送弹幕按钮点击事件
         */
        void onSendBarrageClick();
    }
}
