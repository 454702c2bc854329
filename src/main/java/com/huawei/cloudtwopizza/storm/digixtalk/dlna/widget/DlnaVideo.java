/*
 * Extends the barrage-capable video player with a DLNA casting panel, an ad overlay, a more-menu,
 * a clock and battery display, and a long-press double-speed gesture. Clicks from the top menu,
 * the cast controls and the ad views go through SafeClickListenerImp or MenuClickListenerImp.
 * These call DlnaClient for device transport actions or forward to the inherited video click
 * listener. Outside callers move the cast UI between hidden, connecting (mAirReadyLayout) and
 * casting (mAirLayout) through airStartTransitioning, airStartSuccess, airStartFail and airQuit,
 * while airProgress, airPause, airResume and airNext mirror remote playback. On entering full
 * screen, favorite selection, ad state, listeners and videoState are copied onto the returned
 * DlnaVideo, and several of this instance's view fields are re-pointed at its views;
 * resolveNormalVideoShow copies part of that state back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.VideoGestureListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.BarrageSampleVideo;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;

import org.cybergarage.upnp.Device;

import unnamed.AccessibilityUtils;
import unnamed.AdvertiseLoader;
import unnamed.AppStateManager;
import unnamed.DlnaClient;
import unnamed.FunctionLockUtil;
import unnamed.ImageViewHelper;
import unnamed.PlayerStatus;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * Dlna视频组件
 */
public class DlnaVideo extends BarrageSampleVideo {
    /**
     * 5秒
     */
    private static final int CURRENT_LIMIT = 5000;

    /**
     * Favorite toggle in the top menu; its selected state is copied to and from the full-screen
     * instance and kept in step with mDlnaFavorite in the cast panel.
     */
    private View favoriteBtn;

    /**
     * Container of the ad cover and close button; playing hides it, and pause or completion show
     * it only when onAdStateListener accepts the cover view.
     */
    private ConstraintLayout adConstraintLayout;

    private ImageView mDlnaBack;

    private ImageView mDlnaFavorite;

    private ImageView mDlnaDownload;

    private ImageView mDlnaStart;

    private ImageView mDlnaNext;

    private TextView mTvDlnaReminder;

    private ImageView mIvDlanTv;

    private TextView mDlnaCurrent;

    private TextView mDlnaTotal;

    private TextView mDlnaStopAir;

    private TextView mDlnaChangeDeice;

    private SeekBar mDlnaProgress;

    /**
     * Panel shown while casting is active; airQuit checks its visibility before doing anything, so
     * repeated airQuit calls after the first do nothing.
     */
    private LinearLayout mAirLayout;

    /**
     * Panel shown while a cast connection is in progress, until airStartSuccess swaps it for
     * mAirLayout or airStartFail hides it.
     */
    private LinearLayout mAirReadyLayout;

    /**
     * Top-right menu, hidden while the skip-start prompt is visible and again on release.
     */
    private View topRightMenu;

    private View dlnaBtn;

    private ImageView downloadBtn;

    private View shareBtn;

    private View willPlay;

    private View moreView;

    /**
     * More-menu layout toggled by the more button; startWindowFullscreen re-points this field at
     * the full-screen instance's view.
     */
    private ConstraintLayout clMoreLayout;

    private ImageView adCoverImage;

    private ImageView adCloseImage;

    private View audioBtn;

    private View audioBtnForChild;

    private TextView tvTimeDown;

    /**
     * copyTimeAndBatteryToFull re-points the clock and battery fields at the full-screen views, so
     * updateTime and updateBattery then write there.
     */
    private TextView timeView;

    private ProgressBar batteryProgress;

    private LinearLayout llBatteryBg;

    private ImageView batteryCharing;

    /**
     * Last charging state accepted by updateChargingState, replayed onto the charging icon when
     * entering full screen.
     */
    private boolean isBatteryCharing = false;

    private FrameLayout surfaceContainer;

    private TextView tvWillPlay;

    private TextView tvNext;

    private ConstraintLayout clLongPressTipView;

    /**
     * Speed in effect before a long press switched playback to 2x; setLongPressUpSpeed restores
     * it.
     */
    private float prePlaySpeed;

    /**
     * True only between a long press that raised the speed and the matching reset, so
     * resetLongPressState restores the speed and notifies the listener only once.
     */
    private boolean isLongPress = false;

    /**
     * Last state passed to setStateAndUi; the long press acts only when it equals the playing
     * state, and the ad cover click passes it to the ad helper.
     */
    private int videoState = 0;

    private VideoGestureListener gestureListener;

    /**
     * Ad helper that decides, through canLoad and canUnload, whether the ad container may appear;
     * it is shared with the full-screen instance.
     */
    private ImageViewHelper onAdStateListener;

    /**
     * 视频播放初始化
     *
     * @param context 上下文
     */
    public DlnaVideo(Context context) {
        super(context);
        // Runs after the super constructor, so this detector is the one left in the inherited
        // gestureDetector field.
        initGestureDetector();
    }

    /**
     * 视频播放初始化
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public DlnaVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same gesture setup as the one-argument constructor.
        initGestureDetector();
    }

    /**
     * Looks up every widget by id in the inflated layout; an id the chosen layout lacks leaves its
     * field null, which is why most later uses are null-checked.
     */
    private void findView() {
        mDlnaBack = findViewById(R.id.dlna_back);
        mDlnaFavorite = findViewById(R.id.iv_dlna_approve);
        mDlnaDownload = findViewById(R.id.iv_dlna_download);
        mDlnaStart = findViewById(R.id.dlna_start_play);
        mDlnaNext = findViewById(R.id.dlna_next_play);
        mTvDlnaReminder = findViewById(R.id.tv_dlna_reminder);
        mIvDlanTv = findViewById(R.id.iv_dlan_tv);
        mDlnaCurrent = findViewById(R.id.dlna_current);
        mDlnaTotal = findViewById(R.id.dlna_total);
        mDlnaStopAir = findViewById(R.id.tv_dlna_stop_air);
        mDlnaChangeDeice = findViewById(R.id.tv_dlna_change_device);
        mDlnaProgress = findViewById(R.id.dlna_progress);
        mAirLayout = findViewById(R.id.ll_air_layout);
        mAirReadyLayout = findViewById(R.id.ll_air_ready);

        topRightMenu = findViewById(R.id.top_right_menu);
        dlnaBtn = findViewById(R.id.airPlay);
        favoriteBtn = findViewById(R.id.iv_approve);
        downloadBtn = findViewById(R.id.iv_download);
        shareBtn = findViewById(R.id.share);
        audioBtn = findViewById(R.id.iv_audio);
        willPlay = findViewById(R.id.will_play);
        audioBtnForChild = findViewById(R.id.iv_audio_child);
        tvTimeDown = findViewById(R.id.tv_time_down);

        adCoverImage = findViewById(R.id.iv_ad_cover);
        adCloseImage = findViewById(R.id.iv_ad_close);
        adConstraintLayout = findViewById(R.id.iv_ad_layout);
        moreView = findViewById(R.id.iv_more);

        timeView = findViewById(R.id.tv_system_time);
        llBatteryBg = findViewById(R.id.ll_battery);
        batteryProgress = findViewById(R.id.pb_battery);
        clMoreLayout = findViewById(R.id.cl_menu_video_full);
        batteryCharing = findViewById(R.id.iv_charing);

        clLongPressTipView = findViewById(R.id.press_forward_anim_bg);
        surfaceContainer = findViewById(R.id.surface_container);
        tvWillPlay = findViewById(R.id.tv_will_play);
        tvNext = findViewById(R.id.tv_next);
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters: findView fills the fields that simpleModeViewAdjust, the click setup, the
        // gray filter and the accessibility labels all read.
        findView();
        simpleModeViewAdjust();
        initSafeClick();
        initViewGray();
        initViewAccessibilityDelegate();
    }

    /**
     * set up the media to play
     *
     * @param url video info
     * @param title video Title
     * @return true is success
     */
    @Override
    public boolean setUp(MediaPlayInfo url, boolean cacheWithPlay, File cachePath, String title) {
        // With no media info it returns false without touching the buttons or calling the base
        // setUp.
        if (url == null) {
            return false;
        }
        // Adjusts the buttons of getCurrentPlayer(), which may be a different DlnaVideo than this
        // one, before the base class takes the media.
        if (getCurrentPlayer() instanceof DlnaVideo) {
            // An empty download list dims the download button to half opacity instead of hiding
            // it.
            if (url.getDownloads().isEmpty()) {
                ((DlnaVideo) getCurrentPlayer()).downloadBtn.setAlpha(0.5f);
            } else {
                ((DlnaVideo) getCurrentPlayer()).downloadBtn.setAlpha(1f);
            }
            // Media type 22 hides both download and audio. Type 4 hides audio and shows download
            // only in full screen with functions unlocked. Any other type also shows audio when
            // unlocked. Outside full screen, the type 4 and default branches leave download
            // visibility as it was.
            if (url.getMediaType() == 22) {
                ((DlnaVideo) getCurrentPlayer()).downloadBtn.setVisibility(GONE);
                ((DlnaVideo) getCurrentPlayer()).audioBtn.setVisibility(GONE);
            } else if (url.getMediaType() == 4) {
                ((DlnaVideo) getCurrentPlayer()).audioBtn.setVisibility(GONE);
                if (mIfCurrentIsFullscreen && !FunctionLockUtil.isLocked()) {
                    ((DlnaVideo) getCurrentPlayer()).downloadBtn.setVisibility(VISIBLE);
                }
            } else {
                if (mIfCurrentIsFullscreen && !FunctionLockUtil.isLocked()) {
                    ((DlnaVideo) getCurrentPlayer()).downloadBtn.setVisibility(VISIBLE);
                }
                if (!FunctionLockUtil.isLocked()) {
                    ((DlnaVideo) getCurrentPlayer()).audioBtn.setVisibility(VISIBLE);
                }
            }
        }
        // The base setUp does the actual media setup, and its result is returned unchanged.
        return super.setUp(url, cacheWithPlay, cachePath, title);
    }

    /**
     * 隐藏全部Widget
     */
    @Override
    protected void hideAllWidget() {
        // Also closes the more menu, so it is hidden together with the other controls.
        super.hideAllWidget();
        hideMoreMenu();
    }

    /**
     * Airplay, share and more use SafeClickListenerImp, while the child audio button uses
     * MenuClickListenerImp; each view gets its own listener instance.
     */
    private void initTopMenuClick() {
        if (dlnaBtn != null) {
            dlnaBtn.setOnClickListener(new SafeClickListenerImp());
        }
        if (shareBtn != null) {
            shareBtn.setOnClickListener(new SafeClickListenerImp());
        }

        if (audioBtnForChild != null) {
            audioBtnForChild.setOnClickListener(new MenuClickListenerImp());
        }

        if (moreView != null) {
            moreView.setOnClickListener(new SafeClickListenerImp());
        }
    }

    /**
     * Handles menu-style buttons. Download and both audio ids close the more menu after acting,
     * while approve and unknown ids return before hideMoreMenu.
     */
    class MenuClickListenerImp extends SafeClickListener {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                // Download hands the clicked view to addOverlayView of the video click listener,
                // if one is set.
                case R.id.iv_download:
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().addOverlayView(v);
                    }
                    break;
                // Approve forwards to removeOverlayView and returns, so the more menu stays as it
                // is.
                case R.id.iv_approve:
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().removeOverlayView(v);
                    }
                    return;
                // Both audio ids are refused while the function lock tip is shown; otherwise they
                // call release on the click listener.
                case R.id.iv_audio_child:
                case R.id.iv_audio:
                    if (isSimpleModeGrayViewClick()) {
                        return;
                    }
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().release();
                    }
                    break;
                default:
                    return;
            }
            hideMoreMenu();
        }
    }

    /**
     * All cast-panel controls share SafeClickListenerImp, which dispatches on view id.
     */
    private void initDlnaControlClick() {
        if (mDlnaBack != null) {
            mDlnaBack.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaFavorite != null) {
            mDlnaFavorite.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaDownload != null) {
            mDlnaDownload.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaStart != null) {
            mDlnaStart.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaNext != null) {
            mDlnaNext.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaStopAir != null) {
            mDlnaStopAir.setOnClickListener(new SafeClickListenerImp());
        }
        if (mDlnaChangeDeice != null) {
            mDlnaChangeDeice.setOnClickListener(new SafeClickListenerImp());
        }
    }

    /**
     * Cover and close clicks reach the private onClick(int) through the default branch of
     * onSafeClick.
     */
    private void initAdClick() {
        if (adCoverImage != null) {
            adCoverImage.setOnClickListener(new SafeClickListenerImp());
        }
        if (adCloseImage != null) {
            adCloseImage.setOnClickListener(new SafeClickListenerImp());
        }
    }

    /**
     * Dispatches clicks by view id. onSafeClick handles the ids that need DlnaClient, the device
     * list or the menu, and hands any other id to the private onClick(int).
     */
    class SafeClickListenerImp extends SafeClickListener {
        private void onClick(int viewId) {
            switch (viewId) {
                // The cast back and next buttons simulate clicks on the inherited back button and
                // next hint, so they share the normal player's handling.
                case R.id.dlna_back:
                    if (mBackButton != null) {
                        mBackButton.performClick();
                    }
                    break;
                case R.id.dlna_next_play:
                    if (tvPlayNextHint != null) {
                        tvPlayNextHint.performClick();
                    }
                    break;
                case R.id.iv_ad_cover:
                    // The ad cover click passes the current videoState to the ad helper's
                    // setScale.
                    if (onAdStateListener != null) {
                        onAdStateListener.setScale(videoState);
                    }
                    break;
                case R.id.iv_ad_close:
                    // Closing the ad only hides its container; the next pause or completion can
                    // show it again.
                    setViewShowState(adConstraintLayout, INVISIBLE);
                    break;
                case R.id.iv_audio:
                    if (isSimpleModeGrayViewClick()) {
                        return;
                    }
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().release();
                    }
                    break;
                // Share is refused under the function lock; otherwise it calls play on the click
                // listener.
                case R.id.share:
                    if (isSimpleModeGrayViewClick()) {
                        return;
                    }
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().play();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                // The top-menu cast button opens the device list with true, and the change-device
                // button in the cast panel opens it with false.
                case R.id.airPlay:
                    if (isSimpleModeGrayViewClick()) {
                        return;
                    }
                    showDeviceList(true);
                    break;
                case R.id.iv_download:
                // The top-menu and cast-panel download buttons end in the same addOverlayView
                // call.
                case R.id.iv_dlna_download:
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().addOverlayView(v);
                    }
                    break;
                case R.id.dlna_start_play:
                    handlerPlayBtn();
                    break;
                case R.id.iv_approve:
                case R.id.iv_dlna_approve:
                    if (DlnaVideo.this.getVideoClickListener() != null) {
                        DlnaVideo.this.getVideoClickListener().removeOverlayView(v);
                    }
                    break;
                case R.id.iv_more:
                    if (isSimpleModeGrayViewClick()) {
                        return;
                    }
                    showMoreMenu();
                    break;
                case R.id.tv_dlna_stop_air:
                    handlerQuitBtn();
                    break;
                case R.id.tv_dlna_change_device:
                    showDeviceList(false);
                    break;
                default:
                    // Ids not listed above, such as back, next, the ad views and share, fall
                    // through to the private onClick.
                    onClick(v.getId());
            }
        }
    }

    /**
     * 图文禁用操作
     */
    private boolean isSimpleModeGrayViewClick() {
        // Returns true when FunctionLockUtil.showUnlockTip() does, and callers then drop the
        // click; in full screen it also clicks the cast back button before returning.
        if (FunctionLockUtil.showUnlockTip()) {
            if (mIfCurrentIsFullscreen) {
                if (mBackButton != null) {
                    mDlnaBack.performClick();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void setStateAndUi(int state) {
        // The base class runs first, so its own UI changes come before the ad and top-container
        // overrides below.
        super.setStateAndUi(state);
        // Stored for every state, including those the switch ignores, so the long-press gate and
        // the ad click always see the latest state.
        videoState = state;
        switch (state) {
            case GSYVideoView.CURRENT_STATE_PREPAREING:
                setViewShowState(mTopContainer, INVISIBLE);
                break;
            case GSYVideoView.CURRENT_STATE_PLAYING:
                // Entering playback hides the ad container unconditionally.
                setViewShowState(adConstraintLayout, INVISIBLE);
                break;
            case GSYVideoView.CURRENT_STATE_PAUSE:
                // On pause, the ad appears only if the helper accepts the cover through canLoad;
                // on completion, canUnload decides.
                if (onAdStateListener != null && onAdStateListener.canLoad(adCoverImage)) {
                    setViewShowState(adConstraintLayout, VISIBLE);
                }
                break;
            case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
                if (onAdStateListener != null && onAdStateListener.canUnload(adCoverImage)) {
                    setViewShowState(adConstraintLayout, VISIBLE);
                }
                // Completion also shows the back control and ends any long-press speed-up, so the
                // restored speed is in place before another play.
                showCompleteBack();
                resetLongPressState();
                break;
            default:
                return;
        }
    }

    /**
     * With no current device, the cast UI is torn down through airQuit. Otherwise the remote is
     * toggled on DlnaClient's transport state: PLAYING pauses, and any other state plays. The icon
     * is set straight away to the requested state, not from a fresh query.
     */
    private void handlerPlayBtn() {
        Device device = DlnaClient.getInstance().getCurrentDevice();
        if (device == null) {
            airQuit();
            return;
        }
        if ("PLAYING".equals(DlnaClient.getInstance().getTransportState())) {
            DlnaClient.getInstance().pause(device);
            updateUpnpPlayButton("PAUSED_PLAYBACK");
        } else {
            DlnaClient.getInstance().play(device);
            updateUpnpPlayButton("PLAYING");
        }
    }

    /**
     * Sends stop to the current device and changes no view itself in that case; with no device it
     * falls back to airQuit.
     */
    private void handlerQuitBtn() {
        Device device = DlnaClient.getInstance().getCurrentDevice();
        if (device == null) {
            airQuit();
            return;
        }
        DlnaClient.getInstance().stop(device);
    }

    /**
     * The target time is shown locally before the seek is sent, so the label moves before the next
     * airProgress update.
     */
    private void handlerSeekBtn(long prog) {
        Device device = DlnaClient.getInstance().getCurrentDevice();
        if (device == null) {
            airQuit();
            return;
        }
        mDlnaCurrent.setText(CommonUtil.stringForTime((int) prog));
        DlnaClient.getInstance().seek(device, prog);
    }

    // 拖动进度
    private void initSeekBar() {
        // Only the end of a drag acts; progress changes during the drag are ignored.
        SeekBar.OnSeekBarChangeListener becomeKeyListener =
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {}

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // 暂不处理
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Progress is read as a percentage of the local player's duration. The
                        // cast to long before multiplying keeps large millisecond products from
                        // overflowing int. Example: progress 40 of a 600000 ms video gives 240000.
                        long prog = (long) seekBar.getProgress() * getDuration() / 100;
                        long duration = DlnaClient.getInstance().getDuration();
                        // A target at or past DlnaClient's duration is pulled back by
                        // CURRENT_LIMIT. With progress 100 and both durations at 600000, the
                        // target is 600000 and becomes 595000.
                        if (prog >= duration) {
                            prog = duration - CURRENT_LIMIT;
                        }
                        handlerSeekBtn(prog);
                    }
                };
        mDlnaProgress.setOnSeekBarChangeListener(becomeKeyListener);
    }

    /**
     * Favorite, download and audio use MenuClickListenerImp, so download and audio close the more
     * menu after acting.
     */
    private void initMenuClick() {
        if (favoriteBtn != null) {
            favoriteBtn.setOnClickListener(new MenuClickListenerImp());
        }
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(new MenuClickListenerImp());
        }
        if (audioBtn != null) {
            audioBtn.setOnClickListener(new MenuClickListenerImp());
        }
    }

    /**
     * Called from initView after findView; the top menu, cast, ad and menu helpers skip views the
     * layout does not contain.
     */
    private void initSafeClick() {
        initTopMenuClick();
        initDlnaControlClick();
        initAdClick();
        initSeekBar();
        initMenuClick();
    }

    /**
     * 刷新投屏播放进度条
     *
     * @param prog 当前进度
     */
    public void airProgress(long prog) {
        // Ignored when no device or video entity is current. Milliseconds become a 0-100 bar
        // value: prog 90000 of a 360000 ms entity gives 25. The label shows the raw time.
        Device device = DlnaClient.getInstance().getCurrentDevice();
        DlnaVideoEntity videoEntity = DlnaClient.getInstance().getVideoEntity();
        if (device == null || videoEntity == null) {
            return;
        }
        // Dividing in double keeps a position below the duration from truncating to 0 before it is
        // scaled by 100.
        int progress = (int) ((double) prog / videoEntity.getDuration() * 100);
        mDlnaProgress.setProgress(progress);
        mDlnaCurrent.setText(CommonUtil.stringForTime((int) prog));
    }

    /**
     * 退出投屏
     */
    public synchronized void airQuit() {
        // Synchronized on this instance, and acts only while the casting panel is visible. It
        // hides both cast panels and takes over the remote position when it is positive. It
        // resumes local playback only when the last ActivityStack entry is a VideoPlayActivity and
        // the app is in the foreground, then re-enables full screen.
        if (mAirLayout.getVisibility() == VISIBLE) {
            mAirReadyLayout.setVisibility(GONE);
            mAirLayout.setVisibility(GONE);
            long position = DlnaClient.getInstance().getPosition();
            // A position of 0 or less keeps the existing mCurrentPosition.
            if (position > 0) {
                mCurrentPosition = position;
            }
            if (ActivityStack.getActivity(ActivityStack.getCount() - 1)
                    instanceof VideoPlayActivity) {

                if (AppStateManager.getInstance().isForeground()) {
                    getCurrentPlayer().onVideoResume();
                }
            }
            if (mVideoClickListener != null) {
                mVideoClickListener.setFullScreen(true);
            }
        }
    }

    /**
     * 投屏播放失败
     */
    public void airStartFail() {
        // 失败状态
        mAirReadyLayout.setVisibility(GONE);
        // Hides both panels and re-enables full screen without consulting DlnaClient, unlike
        // airStartSuccess.
        mAirLayout.setVisibility(GONE);

        if (mVideoClickListener != null) {
            mVideoClickListener.setFullScreen(true);
        }
    }

    /**
     * 投屏播放成功
     */
    public void airStartSuccess() {
        // Returns without changing any view when no device or video entity is current.
        Device device = DlnaClient.getInstance().getCurrentDevice();
        DlnaVideoEntity videoEntity = DlnaClient.getInstance().getVideoEntity();
        if (device == null || videoEntity == null) {
            return;
        }

        // Turns off full screen for the click listener and, if this player is already full screen,
        // asks it to hide its controls.
        if (mVideoClickListener != null) {
            mVideoClickListener.setFullScreen(false);
            if (mIfCurrentIsFullscreen) {
                mVideoClickListener.hideControls();
            }
        }

        // Uses the same percentage math as airProgress: 30000 ms of a 120000 ms entity gives 25.
        long currentPosition = DlnaClient.getInstance().getPosition();
        // 更新展示进度
        int progress = (int) ((double) currentPosition / videoEntity.getDuration() * 100);
        mDlnaProgress.setProgress(progress);
        mDlnaCurrent.setText(CommonUtil.stringForTime((int) currentPosition));
        mDlnaTotal.setText(CommonUtil.stringForTime((int) videoEntity.getDuration()));
        // 更新投屏提示
        mTvDlnaReminder.setText(
                ResourceUtils.getString(R.string.air_play_screen_reminder, new Object[] {}));
        // 成功状态
        mAirReadyLayout.setVisibility(GONE);
        // The casting panel replaces the connecting one, and the play icon follows the device's
        // current transport state.
        mAirLayout.setVisibility(VISIBLE);
        updateUpnpPlayButton(DlnaClient.getInstance().getTransportState());
    }

    /**
     * 正在连接状态
     *
     * @param isAirStart 是否处于播放状态
     */
    public void airStartTransitioning(boolean isAirStart) {
        // Shows the matching panel first, then pauses local playback through the click listener.
        satrAirProgress(isAirStart);
        if (mVideoClickListener != null) {
            mVideoClickListener.onVideoPause();
        }
    }

    /**
     * True shows the casting panel directly. False shows the connecting panel, and in full screen
     * also on the current player, whose panels are separate views from this instance's.
     */
    private void satrAirProgress(boolean isAirStart) {
        if (isAirStart) {
            mAirReadyLayout.setVisibility(GONE);
            mAirLayout.setVisibility(VISIBLE);
        } else {
            mAirReadyLayout.setVisibility(VISIBLE);
            mAirLayout.setVisibility(GONE);

            // 这里需要处理全屏
            if (mIfCurrentIsFullscreen && getCurrentPlayer() != this) {
                DlnaVideo playerView = (DlnaVideo) getCurrentPlayer();
                playerView.mAirReadyLayout.setVisibility(VISIBLE);
                playerView.mAirLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets spoken labels on the menu buttons, the ad close button and the lock icon; without a
     * context nothing is set.
     */
    private void initViewAccessibilityDelegate() {
        if (getContext() == null) {
            return;
        }
        AccessibilityUtils.setPlainDescription(
                dlnaBtn, getContext().getString(R.string.video_dlna));
        AccessibilityUtils.setPlainDescription(
                moreView, getContext().getString(R.string.more));
        AccessibilityUtils.setPlainDescription(
                audioBtnForChild, getContext().getString(R.string.video_audio));
        AccessibilityUtils.setPlainDescription(
                downloadBtn, getContext().getString(R.string.my_download));
        AccessibilityUtils.setPlainDescription(
                audioBtn, getContext().getString(R.string.video_audio));
        AccessibilityUtils.setPlainDescription(
                shareBtn, getContext().getString(R.string.share_title));
        AccessibilityUtils.setPlainDescription(
                adCloseImage, getContext().getString(R.string.video_close_advertisement));
        // The lock button gets the unlocked image before its label is set.
        ViewUtils.setImageResource(mLockScreen, R.drawable.unlock);
        AccessibilityUtils.setPlainDescription(
                mLockScreen, getContext().getString(R.string.video_lock_screen));
    }

    private void initViewGray() {
        // When the image filter is on, both control bars are drawn with zero saturation, that is,
        // in grayscale.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(mTopContainer, 0);
            ImageFilterUtil.applyViewSaturation(mBottomContainer, 0);
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // Clearing the UI also closes the more menu.
        hideMoreMenu();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        if (willPlay != null) {
            // The will-play hint is visible only in the preparing state; error, normal and playing
            // all hide it.
            willPlay.setVisibility(GONE);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if (willPlay != null) {
            willPlay.setVisibility(GONE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (willPlay != null) {
            willPlay.setVisibility(GONE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if (willPlay != null) {
            willPlay.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the top bar and walks its children. Back is always shown. The title is shown only in
     * full screen and is otherwise left as it is. Every other child becomes invisible.
     */
    private void showCompleteBack() {
        setViewShowState(mTopContainer, VISIBLE);
        for (int i = 0; i < mTopContainer.getChildCount(); i++) {
            View child = mTopContainer.getChildAt(i);
            if (child.getId() != R.id.back) {
                if (child.getId() != R.id.title) {
                    setViewShowState(child, INVISIBLE);
                    continue;
                }
                if (!mIfCurrentIsFullscreen) {
                    continue;
                }
            }
            setViewShowState(child, VISIBLE);
        }
    }

    /**
     * Toggles the menu. An open menu closes; a closed one opens, highlights the more button and
     * restarts the base dismiss timer.
     */
    private void showMoreMenu() {
        if (clMoreLayout.getVisibility() == VISIBLE) {
            hideMoreMenu();
        } else {
            startDismissControlViewTimer();
            moreView.setBackgroundResource(R.drawable.shape_video_more);
            clMoreLayout.setVisibility(VISIBLE);
        }
    }

    private void hideMoreMenu() {
        clMoreLayout.setVisibility(GONE);
        if (moreView != null) {
            moreView.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public int getLayoutId() {
        // The static full-screen flag picks between the two layouts, and findView's ids resolve
        // against whichever one was inflated.
        if (BarrageSampleVideo.isIsLoadFullScreenLayout()) {
            return R.layout.dlna_video_full_screen;
        }
        return R.layout.dlna_video;
    }

    /**
     * Only the exact string PLAYING shows the pause icon; any other value, null included, shows
     * play.
     */
    private void updateUpnpPlayButton(String dlnaPlayState) {
        mDlnaStart.setImageResource(
                "PLAYING".equals(dlnaPlayState)
                        ? R.drawable.video_pause
                        : R.drawable.video_play);
    }

    /**
     * When functions are locked, hides the clock, battery, charging, cast, share, more and both
     * audio buttons; when unlocked, nothing is changed.
     */
    private void simpleModeViewAdjust() {
        if (!FunctionLockUtil.isLocked()) {
            return;
        }
        ViewUtils.setVisibility(timeView, GONE);
        ViewUtils.setVisibility(llBatteryBg, GONE);
        ViewUtils.setVisibility(batteryCharing, GONE);
        ViewUtils.setVisibility(dlnaBtn, GONE);
        ViewUtils.setVisibility(shareBtn, GONE);
        ViewUtils.setVisibility(moreView, GONE);
        ViewUtils.setVisibility(audioBtn, GONE);
        ViewUtils.setVisibility(audioBtnForChild, GONE);
    }

    /**
     * Exposes the casting panel, whose visibility tells whether the casting UI is showing.
     */
    public LinearLayout getAirLayout() {
        return mAirLayout;
    }

    /**
     * 设置暗色模式
     *
     * @param isDarkMode 是否暗色模式
     */
    public void refreshLayout(boolean isDarkMode) {
        // Switches cast-panel and next-play colors between dark and light resources; each view is
        // null-checked because a layout may lack it.
        if (isDarkMode) {
            setDarkLayout();
        } else {
            setNormalLayout();
        }
    }

    private void setDarkLayout() {
        if (mTvDlnaReminder != null) {
            mTvDlnaReminder.setTextColor(ResourceUtils.getColor(R.color.gray_9E9E9E_dark));
        }

        if (mIvDlanTv != null) {
            mIvDlanTv.setImageResource(R.drawable.icon_tv_screen_dark);
        }

        if (mDlnaChangeDeice != null) {
            mDlnaChangeDeice.setBackground(
                    ResourceUtils.getDrawable(R.drawable.btn_k1_bg_dark_selector));
        }

        if (tvWillPlay != null) {
            tvWillPlay.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }

        if (tvPlayNextHint != null) {
            tvPlayNextHint.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }

        if (tvNext != null) {
            tvNext.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }

        if (mDlnaStopAir != null) {
            mDlnaStopAir.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }
    }

    private void setNormalLayout() {
        if (mTvDlnaReminder != null) {
            mTvDlnaReminder.setTextColor(ResourceUtils.getColor(R.color.gray_9E9E9E_light));
        }

        if (mIvDlanTv != null) {
            mIvDlanTv.setImageResource(R.drawable.icon_tv_screen_light);
        }

        if (mDlnaChangeDeice != null) {
            mDlnaChangeDeice.setBackground(
                    ResourceUtils.getDrawable(R.drawable.btn_k1_bg_light_selector));
        }

        if (tvWillPlay != null) {
            tvWillPlay.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }

        if (tvPlayNextHint != null) {
            tvPlayNextHint.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }

        if (tvNext != null) {
            tvNext.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }

        if (mDlnaStopAir != null) {
            mDlnaStopAir.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }
    }

    /**
     * 屏幕顶部设置
     *
     * @param position 显示状态
     * @param textTime 剩余时间
     */
    @Override
    protected void setSkipStartVisibility(int position, int textTime) {
        super.setSkipStartVisibility(position, textTime);
        if (topRightMenu == null) {
            return;
        }
        // While skip-start is visible, the top-right menu is hidden; otherwise it is shown again.
        // Visibility is set only when it differs.
        if (position == VISIBLE) {
            if (topRightMenu.getVisibility() != GONE) {
                topRightMenu.setVisibility(GONE);
            }
            if (tvTimeDown == null) {
                return;
            }
            // Any textTime up to 3000 clears the countdown text, and larger values leave the text
            // as it was. With the filter on, the text is forced to white.
            if (textTime < 1000) {
                tvTimeDown.setText("");
            } else if (textTime < 2000) {
                tvTimeDown.setText("");
            } else if (textTime <= 3000) {
                tvTimeDown.setText("");
            }
            if (ImageFilterUtil.isFilterEnabled()) {
                tvTimeDown.setTextColor(ResourceUtils.getColor(R.color.white));
            }
        } else {
            if (topRightMenu.getVisibility() != VISIBLE) {
                topRightMenu.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(
            Context context, boolean actionBar, boolean statusBar) {
        // The base result is cast to DlnaVideo, and both favorite selections are copied to it
        // before anything that needs media info.
        DlnaVideo dlnaVideo = (DlnaVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        if (favoriteBtn != null && dlnaVideo.favoriteBtn != null) {
            dlnaVideo.favoriteBtn.setSelected(favoriteBtn.isSelected());
            if (ImageFilterUtil.isFilterEnabled()) {
                ImageFilterUtil.applyViewSaturation(dlnaVideo.favoriteBtn, 0);
            }
            AccessibilityUtils.setAccessibilityText(
                    dlnaVideo.favoriteBtn,
                    ResourceUtils.getStringById(
                            favoriteBtn.isSelected() ? R.string.collect_yes : R.string.collect_no));
        }
        if (mDlnaFavorite != null && dlnaVideo.mDlnaFavorite != null) {
            dlnaVideo.mDlnaFavorite.setSelected(mDlnaFavorite.isSelected());
        }
        // Without media info, only the favorite state is carried over; listeners, ads, buttons,
        // time and battery are not.
        if (dlnaVideo.mediaInfo == null) {
            return dlnaVideo;
        }
        // Sharing gestureListener and videoState keeps long press and ad handling working on the
        // full-screen view.
        dlnaVideo.gestureListener = gestureListener;
        dlnaVideo.videoState = videoState;
        copyAdStateToFull(dlnaVideo);
        copyDownloadStateToFull(dlnaVideo);
        copyTimeAndBatteryToFull(dlnaVideo);
        copySurfaceContainerToFull(dlnaVideo);
        // From here, this instance's moreView, clMoreLayout, charging icon, child audio and share
        // fields point at the full-screen views. Later menu, charging and restriction calls on
        // this object therefore update the full-screen copy.
        moreView = dlnaVideo.moreView;
        clMoreLayout = dlnaVideo.clMoreLayout;
        batteryCharing = dlnaVideo.batteryCharing;
        audioBtnForChild = dlnaVideo.audioBtnForChild;
        shareBtn = dlnaVideo.shareBtn;
        // Replays the stored charging flag onto the re-pointed charging icon.
        updateChargingState(isBatteryCharing);
        // Under the login restriction, share and more are hidden, and the child audio button is
        // shown unless the media type is 4.
        if (AccountLoginGuard.isRestricted()) {
            setViewShowState(shareBtn, GONE);
            setViewShowState(moreView, GONE);
            if (dlnaVideo.mediaInfo != null && dlnaVideo.mediaInfo.getMediaType() == 4) {
                setViewShowState(audioBtnForChild, GONE);
            } else {
                setViewShowState(audioBtnForChild, VISIBLE);
            }
        }
        return dlnaVideo;
    }

    /**
     * Does nothing when locked. Download is visible only for type 1 media with at least one
     * download entry, and audio is hidden for types 22 and 4. The caller has already checked that
     * mediaInfo is non-null.
     */
    private void copyDownloadStateToFull(DlnaVideo dlnaVideo) {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        if (downloadBtn != null && dlnaVideo.downloadBtn != null) {
            if (dlnaVideo.mediaInfo.getDownloads().isEmpty()
                    || dlnaVideo.mediaInfo.getMediaType() != 1) {
                ViewUtils.setVisibility(dlnaVideo.downloadBtn, GONE);
            } else {
                ViewUtils.setVisibility(dlnaVideo.downloadBtn, VISIBLE);
            }
        }
        if (dlnaVideo.mediaInfo.getMediaType() == 22
                || dlnaVideo.mediaInfo.getMediaType() == 4) {
            ViewUtils.setVisibility(dlnaVideo.audioBtn, GONE);
        } else {
            ViewUtils.setVisibility(dlnaVideo.audioBtn, VISIBLE);
        }
    }

    private void copyAdStateToFull(DlnaVideo dlnaVideo) {
        if (adCoverImage != null && dlnaVideo.adCoverImage != null) {
            // The cover's parent must be a ConstraintLayout whose tag holds the ad URL as a
            // String; the image is loaded again into the full-screen cover.
            String vUrl = (String) ((ConstraintLayout) adCoverImage.getParent()).getTag();
            AdvertiseLoader.loadImage(getContext(), vUrl, dlnaVideo.adCoverImage);
            if (adCoverImage.getContentDescription() != null) {
                AccessibilityUtils.setPlainDescription(
                        dlnaVideo.adCoverImage, adCoverImage.getContentDescription().toString());
            }
        }
        if (adConstraintLayout != null && dlnaVideo.adConstraintLayout != null) {
            dlnaVideo.adConstraintLayout.setVisibility(adConstraintLayout.getVisibility());
        }
        // Sharing the ad helper means pause and completion in full screen use the same checks.
        dlnaVideo.onAdStateListener = onAdStateListener;
    }

    /**
     * On the way back, the drawable is copied instead of reloaded, along with the container
     * visibility.
     */
    private void copyAdStateToNormal(DlnaVideo dlnaVideo) {
        if (adCoverImage != null && dlnaVideo.adCoverImage != null) {
            adCoverImage.setImageDrawable(dlnaVideo.adCoverImage.getDrawable());
        }
        if (adConstraintLayout != null && dlnaVideo.adConstraintLayout != null) {
            adConstraintLayout.setVisibility(dlnaVideo.adConstraintLayout.getVisibility());
        }
    }

    // 将内容描述复制到全屏播放器
    private void copySurfaceContainerToFull(DlnaVideo dlnaVideo) {
        // Copied only when both containers exist and the source has a non-null description.
        if (surfaceContainer != null && dlnaVideo.surfaceContainer != null) {
            if (surfaceContainer.getContentDescription() != null) {
                AccessibilityUtils.setPlainDescription(
                        dlnaVideo.surfaceContainer,
                        surfaceContainer.getContentDescription().toString());
            }
        }
    }

    private void copyTimeAndBatteryToFull(DlnaVideo dlnaVideo) {
        // Each value is read from this instance before its field is re-pointed. Swapping the
        // paired lines would copy the full-screen views onto themselves.
        dlnaVideo.timeView.setText(this.timeView.getText());
        this.timeView = dlnaVideo.timeView;
        dlnaVideo.batteryProgress.setProgress(this.batteryProgress.getProgress());
        this.batteryProgress = dlnaVideo.batteryProgress;
        this.llBatteryBg = dlnaVideo.llBatteryBg;
    }

    /**
     * 子屏收藏按钮状态同步
     */
    public void setApproveStatus(boolean isSelected) {
        // Applies to the current player, which may be another DlnaVideo than this one, and updates
        // both favorite buttons plus the spoken label.
        if (getCurrentPlayer() instanceof DlnaVideo) {
            ((DlnaVideo) getCurrentPlayer()).favoriteBtn.setSelected(isSelected);
            ((DlnaVideo) getCurrentPlayer()).mDlnaFavorite.setSelected(isSelected);
            AccessibilityUtils.setAccessibilityText(
                    ((DlnaVideo) getCurrentPlayer()).favoriteBtn,
                    ResourceUtils.getStringById(
                            isSelected ? R.string.collect_yes : R.string.collect_no));
        }
    }

    public void updateTime(String time) {
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    /**
     * 电量显示
     *
     * @param progress 电量值
     */
    public void updateBattery(int progress) {
        if (batteryProgress != null) {
            batteryProgress.setProgress(progress);
            // Below 10 is red, 10 to 19 is yellow, and 20 and up is the normal bar: 5 is red, 15
            // is yellow, 20 is normal.
            if (progress < 10) { // 低于10%变成红色
                batteryProgress.setProgressDrawableTiled(
                        ResourceUtils.getDrawable(R.drawable.battery_progress_red));
            } else if (progress < 20) { // 低于20%变成黄色
                batteryProgress.setProgressDrawableTiled(
                        ResourceUtils.getDrawable(R.drawable.battery_progress_yellow));
            } else {
                batteryProgress.setProgressDrawableTiled(
                        ResourceUtils.getDrawable(R.drawable.battery_progress_horizontal));
            }
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        // Pausing ends any long-press speed-up.
        resetLongPressState();
    }

    @Override
    public void release() {
        super.release();
        // Hides the top-right menu after the base release.
        if (topRightMenu != null) {
            topRightMenu.setVisibility(GONE);
        }
    }

    /**
     * Disables or re-enables the PlayerStatus of the host VideoPlayActivity; with any other
     * context it does nothing.
     */
    private void setEnable(boolean enable) {
        Context context = getActivityContext();
        if (context instanceof VideoPlayActivity) {
            PlayerStatus playerStatus = ((VideoPlayActivity) context).getPlayerInfo();
            if (playerStatus != null) {
                playerStatus.setEnable(enable);
            }
        }
    }

    /**
     * 填充底部滑动的手势状态
     *
     * @param deltaX 水平偏移
     * @param seekTime 快进时间
     * @param seekTimePosition 时间点
     * @param totalTime 总时间
     */
    @Override
    protected void showProgressDialog(
            float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        // The player status is disabled while the seek gesture dialog is visible and re-enabled
        // when it is dismissed.
        setEnable(false);
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        setEnable(true);
    }

    /**
     * 充电图标显示
     *
     * @param isBatteryCharing 是否充电中
     */
    public void updateChargingState(boolean isBatteryCharing) {
        // When locked, the flag is not stored either, so a later full-screen switch replays the
        // older value.
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        this.isBatteryCharing = isBatteryCharing;
        // The icon changes only in full screen; otherwise only the flag is kept.
        if (batteryCharing != null && mIfCurrentIsFullscreen) {
            batteryCharing.setVisibility(isBatteryCharing ? VISIBLE : GONE);
        }
    }

    /**
     * Builds the description as details, then the speaker label, then the speech: details D and
     * speech S give D, the label and S. An empty speech leaves out the label, and both empty give
     * an empty description. It is set on the current player's container and announced on this
     * instance's container.
     */
    public void setSurfaceContainer(String projectDetails, String speech) {
        if (((DlnaVideo) getCurrentPlayer()).surfaceContainer != null) {
            StringBuilder contentDescription = new StringBuilder();
            if (!TextUtils.isEmpty(projectDetails)) {
                contentDescription.append(projectDetails);
            }
            if (!TextUtils.isEmpty(speech)) {
                contentDescription.append(getResources().getString(R.string.video_speecher));
                contentDescription.append(speech);
            }
            AccessibilityUtils.setPlainDescription(
                    ((DlnaVideo) getCurrentPlayer()).surfaceContainer,
                    contentDescription.toString());
            AccessibilityUtils.announceAccessibilityEvent(surfaceContainer);
        }
    }

    public void setOnAdStateListener(ImageViewHelper listener) {
        onAdStateListener = listener;
    }

    /**
     * Ends a long press when the finger lifts, before normal gesture detection runs.
     */
    private class GestureDetectorImpl extends GestureDetector {
        GestureDetectorImpl(OnGestureListener listener) {
            super(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // ACTION_UP ends the speed-up whether or not the detector reports a gesture.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                resetLongPressState();
            }
            return super.onTouchEvent(ev);
        }
    }

    private void initGestureDetector() {
        // Replaces the inherited gestureDetector with one that adds double tap, tap toggling and
        // the long-press speed-up.
        gestureDetector =
                new GestureDetectorImpl(
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                touchDoubleUp();
                                return super.onDoubleTap(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                // A single tap toggles the controls only when no seek, volume or
                                // brightness gesture is in progress.
                                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                    onClickUiToggle();
                                }
                                return super.onSingleTapConfirmed(e);
                            }

                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                                // Long press works only while playing. If the speed is already 2,
                                // a toast is shown and isLongPress stays false, so the finger lift
                                // restores nothing.
                                if (videoState != GSYVideoView.CURRENT_STATE_PLAYING) {
                                    return;
                                }
                                if (getSpeed() == 2) {
                                    ToastUtils.showShortToast(
                                            getContext()
                                                    .getString(
                                                            R.string.speed_play_already_effective));
                                } else {
                                    isLongPress = true;
                                    setLongPressSpeed();
                                    if (gestureListener != null) {
                                        gestureListener.onLongPress();
                                    }
                                }
                            }
                        });
    }

    /**
     * Runs on finger lift, pause and completion; the flag makes it restore the speed and notify
     * the listener once per long press.
     */
    private void resetLongPressState() {
        if (isLongPress) {
            isLongPress = false;
            setLongPressUpSpeed();
            if (gestureListener != null) {
                gestureListener.onLongPressUp();
            }
        }
    }

    public void setLongPressUpSpeed() {
        // Restores the saved speed and hides the fast-forward tip.
        setSpeed(prePlaySpeed);
        setViewShowState(clLongPressTipView, GONE);
    }

    private void setLongPressSpeed() {
        // The prior speed is saved only when it is not already 2: a speed of 1.25 is saved and
        // later restored, and 2 never overwrites it.
        if (getSpeed() != 2) {
            prePlaySpeed = getSpeed();
            setSpeed(2f);
        }
        setViewShowState(clLongPressTipView, VISIBLE);
        // The two arrows fade in opposite directions: the left one from 0.5 to 1, the right one
        // from 1 to 0.5.
        animateAlpha(clLongPressTipView.getViewById(R.id.iv_forward_left), 0.5F, 1.0F);
        animateAlpha(clLongPressTipView.getViewById(R.id.iv_forward_right), 1.0F, 0.5F);
    }

    /**
     * Fades a fast-forward arrow from one alpha to the other.
     */
    private static void animateAlpha(View view, float from, float to) {
        // The start alpha is applied at once, then the view animator runs to the target over 500
        // ms.
        view.setAlpha(from);
        view.animate().alpha(to).setDuration(500L);
    }

    public void setGestureListener(VideoGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Same rule as copyDownloadStateToFull, applied to this instance's own button; mediaInfo must
     * be non-null, which resolveNormalVideoShow checks first.
     */
    private void setDownloadBtnVisibility() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        if (downloadBtn != null) {
            ViewUtils.setVisibility(
                    downloadBtn,
                    (!mediaInfo.getDownloads().isEmpty() && mediaInfo.getMediaType() == 1)
                            ? VISIBLE
                            : GONE);
        }
    }

    private void setAudioBtnVisibility() {
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        // Types 22 and 4 hide the audio button, and any other type shows it; the lock check above
        // leaves it untouched when locked.
        if (mediaInfo.getMediaType() == 22 || mediaInfo.getMediaType() == 4) {
            ViewUtils.setVisibility(audioBtn, GONE);
        } else {
            ViewUtils.setVisibility(audioBtn, VISIBLE);
        }
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Copies state back from the full-screen player after the base restores the normal view; a
        // null player leaves everything as it is.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer == null) {
            return;
        }
        DlnaVideo dlnaVideo = (DlnaVideo) gsyVideoPlayer;
        if (favoriteBtn != null && dlnaVideo.favoriteBtn != null) {
            favoriteBtn.setSelected(dlnaVideo.favoriteBtn.isSelected());
            AccessibilityUtils.setAccessibilityText(
                    favoriteBtn,
                    ResourceUtils.getStringById(
                            dlnaVideo.favoriteBtn.isSelected()
                                    ? R.string.collect_yes
                                    : R.string.collect_no));
        }
        if (mDlnaFavorite != null && dlnaVideo.mDlnaFavorite != null) {
            mDlnaFavorite.setSelected(dlnaVideo.mDlnaFavorite.isSelected());
        }
        // Ad state is copied before the media check; button visibility, videoState and the
        // listeners are copied only when media info exists.
        copyAdStateToNormal(dlnaVideo);
        if (mediaInfo == null) {
            return;
        }
        setDownloadBtnVisibility();
        setAudioBtnVisibility();
        videoState = dlnaVideo.videoState;
        onAdStateListener = dlnaVideo.onAdStateListener;
        gestureListener = dlnaVideo.gestureListener;
    }

    public void airPause() {
        // Cast callbacks only update the play icon and send nothing to the device.
        updateUpnpPlayButton("PAUSED_PLAYBACK");
    }

    public void airResume() {
        updateUpnpPlayButton("PLAYING");
    }

    public void airNext() {
        // Works like the cast-panel next button, by clicking the inherited next hint.
        tvPlayNextHint.performClick();
    }
}
