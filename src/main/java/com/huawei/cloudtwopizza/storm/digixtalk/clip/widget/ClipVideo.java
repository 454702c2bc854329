/*
 * Extends the GSY standard player with a clip-specific control layer. It inflates its own layout,
 * wires the share, whole-speech, related-play and quality buttons to a ClipActionListener, and
 * overrides each changeUiTo* state hook to decide which overlays, the centre play icon and the
 * network-speed label are shown. For HLS sources, quality switching goes from showSwitchDialog
 * through a selector popup to selectTrack. A chunklist callback then feeds the main-looper
 * handler, which polls the play position until the switch point is reached and restores the
 * quality label. On a mobile connection, preparing or starting first shows a lazily inflated hint
 * that holds playback until the user confirms; a static flag then suppresses the hint for every
 * instance. showFullLayoutWidget resizes the controls between full and portrait layouts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.listener.ClipActionListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.listener.SafeClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.RoundProgressBar;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VideoListSelectorPopupWindow;
import com.huawei.cloudtwopizza.storm.foundation.log.AppLogger;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.util.DensityUtil;
import com.huawei.cloudtwopizza.storm.foundation.widget.loading.AVLoadingIndicatorView;
import com.huawei.video.hls.source.HlsSourceFactory;
import com.huawei.video.hls.source.stream.HlsStreamInfo;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class ClipVideo extends StandardGSYVideoPlayer {
    private static final String TAG = "ClipVideo";

    /**
     * Shows getNetSpeedText(), refreshed by mSpeedHandler while preparing or buffering;
     * startSetNetSpeed and stopSetNetSpeed start and stop that refresh loop.
     */
    private TextView tvSpeed;
    private Handler mSpeedHandler;

    /**
     * Static, so it is shared by all ClipVideo instances in the process: once one user
     * confirmation sets it, showWifiDialog returns early, startPrepare and clickStartIcon skip the
     * hint, and isShowNetConfirm reports false everywhere.
     */
    private static boolean isShowedMoblieNetworksHint;

    /**
     * Brightness and volume overlays, shown by the gesture dialog overrides and hidden by the
     * matching dismiss methods.
     */
    private RoundProgressBar brightnessProgressBar;
    private RelativeLayout rlBrightness;
    private RelativeLayout rlVolume;
    private RoundProgressBar volumeProgressBar;
    /**
     * "Whole speech" label; every UI state sets its visibility through setWholeSpeechState, and
     * clicks are forwarded to the listener.
     */
    private TextView mWholeSpeech;
    private ImageView ivVolume;

    // 切换视频质量的控件
    private TextView mSwitchSize;
    private View switchSizeLayout;
    private AVLoadingIndicatorView switchSizeLoad;

    /**
     * May be absent from the inflated layout, which is why init null-checks it before attaching a
     * listener.
     */
    private TextView playRelative;

    // 网络提示
    private ViewStub mobileNetworkHint;
    /**
     * Stays null until showWifiDialog first inflates mobileNetworkHint; a ViewStub can be inflated
     * only once, so later calls reuse this view.
     */
    private View mobileNetworkHintView;

    /**
     * Large centre play icon; its click is forwarded to mStartButton, so both buttons run the same
     * clickStartIcon path including the mobile-network check.
     */
    private ImageView centerStart;
    private ImageView mShare;
    /**
     * Play position in ms at which a pending quality switch is expected to take effect; -1 means
     * no pending switch, which is set when auto is chosen.
     */
    private long switchPlayPositionMs = -1L;
    /**
     * Label currently shown on the quality button and passed to the popup as the current choice;
     * setUp replaces it with the auto string for .m3u8 URLs, and switchSizeStart replaces it after
     * a successful track selection.
     */
    private String mTypeText = "普通";

    /**
     * Pending lock request set through setmIsLock; onPrepared applies it once through
     * lockTouchLogic and then clears it.
     */
    private boolean mIsLock = false;
    /**
     * Snapshot of mLockCurScreen taken in onAutoCompletion, exposed by getIsLockBeforeCompletion.
     */
    private boolean isLockBeforeCompletion = false;

    /**
     * Message code for the polling loop that waits for a quality switch to reach its play
     * position.
     */
    private static final int CLOSW_SWITCH_WARN_WHAT   = 2;

    private ClipActionListener mOnClipListener;
    /**
     * Bound to the main looper, so the switch polling and switchSizeComplete touch views on the UI
     * thread whichever thread posts to it; it handles only CLOSW_SWITCH_WARN_WHAT.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Lower bound on the re-poll delay, so the loop never spins with tiny delays just before
        // the switch point.
        private final static int INTERVAL_MS = 300;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSW_SWITCH_WARN_WHAT) {
                // Example: switch point 12000 ms and position 11900 ms give 100 ms, which is
                // raised to 300; at position 12100 ms the result is -100, so the switch is treated
                // as done.
                long remainMs = switchPlayPositionMs - getCurrentPositionWhenPlaying();
                if (remainMs > 0 && remainMs < INTERVAL_MS) {
                    remainMs = INTERVAL_MS;
                }
                // Reschedules itself for the remaining time while the switch point is ahead; once
                // the position reaches or passes it, the label's normal look is restored.
                if (remainMs > 0) {
                    handler.sendEmptyMessageDelayed(CLOSW_SWITCH_WARN_WHAT, remainMs);
                } else {
                    switchSizeComplete();
                }
            }
        }
    };

    /**
     * Built from XML or with only a context, the listener stays null, so the share, whole-speech
     * and related-play clicks do nothing.
     */
    public ClipVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipVideo(Context context) {
        super(context);
    }

    public ClipVideo(Context context, ClipActionListener listener) {
        super(context);
        this.mOnClipListener = listener;
    }

    @Override
    public int getLayoutId() {
        // The layout must provide every id looked up in init and in the layout attribute setters,
        // because those lookups are used without null checks except for play_relative.
        return R.layout.clip_video;
    }

    @Override
    protected void init(Context context) {
        // super.init inflates getLayoutId(), so every findViewById below depends on it running
        // first.
        super.init(context);
        // Created without a looper argument, so it posts to the looper of the thread that runs
        // init.
        mSpeedHandler = new Handler();

        mSwitchSize = this.findViewById(R.id.switchSize);
        playRelative = this.findViewById(R.id.play_relative);
        switchSizeLayout = this.findViewById(R.id.switch_size_layout);
        mShare = this.findViewById(R.id.share);
        switchSizeLoad = this.findViewById(R.id.switch_size_load);
        centerStart = this.findViewById(R.id.center_start);
        centerStart.setOnClickListener((view) -> {
            mStartButton.performClick();
        });

        tvSpeed = this.findViewById(R.id.tv_speed);
        mobileNetworkHint = this.findViewById(R.id.mobile_networks);
        rlBrightness = this.findViewById(R.id.rl_brightness);
        rlVolume = this.findViewById(R.id.rl_volume);
        brightnessProgressBar = this.findViewById(R.id.brightness_progress);
        volumeProgressBar = this.findViewById(R.id.volume_progress);
        ivVolume = this.findViewById(R.id.iv_volume);
        mWholeSpeech = findViewById(R.id.tv_whole_speech);
        // Each of these click handlers does nothing unless a ClipActionListener was given to the
        // constructor.
        mWholeSpeech.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (null != mOnClipListener) {
                    mOnClipListener.onWholeSpeechClick(v);
                }
            }
        });

        mShare.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (null != mOnClipListener) {
                    mOnClipListener.onShareClick(v);
                }
            }
        });

        if (playRelative != null) {
            playRelative.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (null != mOnClipListener) {
                        mOnClipListener.onPlayRelativeClick(v);
                    }
                }
            });
        }

        // Opens the quality popup; showSwitchDialog shows nothing unless the source is switchable
        // HLS.
        mSwitchSize.setOnClickListener((view) -> {
            showSwitchDialog();
        });
        // Starts the title with the 10 dp start margin that setPortraitAttribute also applies, so
        // the first layout matches portrait mode.
        TextView title = this.findViewById(R.id.title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)title.getLayoutParams();
        params.setMarginStart(DensityUtil.dp2px(getContext(), 10));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a parent there is nobody to block from intercepting, so default handling is
        // used.
        ViewParent parent = ClipVideo.this.getParent();
        if (parent == null) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {
            // During a move, while mProgressDialog exists, the parent is asked not to intercept,
            // so the drag stays with the player; otherwise the parent may take the gesture again.
            case MotionEvent.ACTION_MOVE:
                if (mProgressDialog != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(event);

    }

    private void showSwitchDialog() {
        // Looks up stream info by the original URL; for non-HLS or non-switchable sources the
        // button click has no visible effect.
        HlsStreamInfo streamInfo = HlsSourceFactory.getStreamInfo(mOriginUrl);
        if (streamInfo != null && streamInfo.isSwitchable()) {
            showHlsSwitchDialog(streamInfo);
        }
    }

    private void showHlsSwitchDialog(final HlsStreamInfo streamInfo) {
        // Replaces the chunklist listener each time the popup opens. positionUs is in
        // microseconds, so 45,500,000 µs becomes 45,500 ms; the rest is posted to the main-looper
        // handler.
        streamInfo.setOnChunklistListener((positionUs, sequence) -> {
            switchPlayPositionMs = positionUs / 1000;
            handler.post(() -> {
                // Caps the wait at 3 s past now: with the current position at 10,000 ms and a
                // switch point of 20,000 ms, the target becomes 13,000 ms. Old poll messages are
                // removed so only one loop runs.
                switchPlayPositionMs =  Math.min(getCurrentPositionWhenPlaying() + 3000, switchPlayPositionMs);
                handler.removeMessages(CLOSW_SWITCH_WARN_WHAT);
                handler.sendEmptyMessage(CLOSW_SWITCH_WARN_WHAT);
            });
        });
        // The order of these labels fixes the mapping in the callback: index 0 selects track 1,
        // index 1 selects track 2, and any other index selects -1 (auto).
        String[] array = {
                getContext().getResources().getString(R.string.hd_720p),
                getContext().getResources().getString(R.string.sd_480p),
                getContext().getResources().getString(R.string.auto),
        };
        VideoListSelectorPopupWindow window = new VideoListSelectorPopupWindow(
                getContext(), array, mTypeText,
                which -> {
                    boolean order = false;
                    switch (which) {
                        case 0:
                            order = streamInfo.selectTrack(1);
                            break;
                        case 1:
                            order = streamInfo.selectTrack(2);
                            break;
                        default:
                            // Auto has no single switch point, so the pending position is cleared.
                            order = streamInfo.selectTrack(-1);
                            switchPlayPositionMs = -1L;
                    }
                    // The label changes only if selectTrack reports success. The shown text is the
                    // part before the first space of the chosen string.
                    if (order && which < array.length) {
                        switchSizeStart(array[which].split(" ")[0]);
                    }
                });
        // The popup is anchored to the quality button, and the player controls are hidden once it
        // is shown.
        window.show(mSwitchSize);
        hideAllWidget();
    }

    /**
     * Reached from the handler once playback passes switchPlayPositionMs; it undoes the waiting
     * look set by switchSizeStart.
     */
    private void switchSizeComplete() {
        switchSizeLoad.setVisibility(GONE);
        mSwitchSize.setScaleX(1);
        mSwitchSize.setScaleY(1);
        mSwitchSize.setTextColor(Color.WHITE);
    }

    /**
     * Auto needs no wait, so it shows the normal look at once. A fixed quality shrinks the label
     * to 0.7 scale, greys it and shows the spinner until switchSizeComplete runs.
     */
    private void switchSizeStart(String typeText) {
        mTypeText = typeText;
        mSwitchSize.setText(mTypeText);
        if (getContext().getResources().getString(R.string.auto).equals(typeText)) {
            switchSizeLoad.setVisibility(GONE);
            mSwitchSize.setScaleX(1);
            mSwitchSize.setScaleY(1);
            mSwitchSize.setTextColor(Color.WHITE);
        } else {
            switchSizeLoad.setVisibility(VISIBLE);
            mSwitchSize.setScaleX((float) 0.7);
            mSwitchSize.setScaleY((float) 0.7);
            mSwitchSize.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public void showWifiDialog() {
        // After the user has confirmed once, the hint is never shown again in this process.
        if(isShowedMoblieNetworksHint){
            return;
        }

        // Playback that is already running is paused and its loading indicator hidden, so the hint
        // is the only thing visible.
        if (isInPlayingState()) {
            onVideoPause();
            mLoadingProgressBar.setVisibility(View.INVISIBLE);
        }

        if(null == mobileNetworkHintView){
            mobileNetworkHintView = mobileNetworkHint.inflate();
        }
        setViewShowState(mStartButton, INVISIBLE);
        mobileNetworkHintView.setVisibility(VISIBLE);

        // Confirming sets the static flag and notifies the listener. A player in
        // CURRENT_STATE_NORMAL is started from scratch; otherwise it restarts only if
        // mCurrentPosition is 0 or less, then resumes in both cases.
        mobileNetworkHintView.findViewById(R.id.play_btn).setOnClickListener((view) -> {
            isShowedMoblieNetworksHint = true;
            if (null != mOnClipListener) {
                mOnClipListener.onMobileNetworkPlayConfirmed();
            }
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                startPlayLogic();
                onVideoResume(false);
            } else {
                if (mCurrentPosition <= 0) {
                    startPlayLogic();
                }
                onVideoResume(false);
            }
            setViewShowState(mobileNetworkHintView, GONE);
            setViewShowState(mStartButton, VISIBLE);
        });

        // Declining only hides the hint and shows the centre icon, so the next tap goes through
        // clickStartIcon and shows the hint again.
        mobileNetworkHintView.findViewById(R.id.stop_btn).setOnClickListener((view) -> {
            setViewShowState(mobileNetworkHintView, GONE);
            setViewShowState(centerStart, VISIBLE);
        });
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // The first gesture event shows the overlay and hides the start button. Later events only
        // update the progress, with negative percentages clamped to 0 and the muted icon used at
        // exactly 0.
        if (rlVolume.getVisibility() != View.VISIBLE) {
            rlVolume.setVisibility(VISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
        if (volumePercent < 0) {
            volumePercent = 0;
        }
        volumeProgressBar.setProgress(volumePercent);
        if (volumePercent > 0) {
            ivVolume.setImageResource(R.drawable.volume);
        } else {
            ivVolume.setImageResource(R.drawable.no_volume);
        }
    }

    @Override
    protected void dismissVolumeDialog() {
        rlVolume.setVisibility(GONE);
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        if (rlBrightness.getVisibility() != View.VISIBLE) {
            rlBrightness.setVisibility(VISIBLE);
            setViewShowState(this.mStartButton, INVISIBLE);
        }
        // percent is a fraction, so 0.37 becomes a progress of 37.
        this.brightnessProgressBar.setProgress((int) (percent * 100));

    }

    @Override
    protected void dismissBrightnessDialog() {
        rlBrightness.setVisibility(GONE);
    }

    /**
     * Public entry to the base class's touchSurfaceUp handling.
     */
    public void setProgress() {
        touchSurfaceUp();
    }

    /**
     * 停止网速症侦听
     */
    private void stopSetNetSpeed() {
        if (mSpeedHandler != null) {
            // Passing null removes every pending callback, which ends the 500 ms refresh loop in
            // startSetNetSpeed.
            mSpeedHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开始网速症侦听
     */
    private void startSetNetSpeed() {
        if (tvSpeed != null) {
            tvSpeed.setText(getNetSpeedText());
        }
        if (mSpeedHandler != null) {
            // Reposts itself every 500 ms until stopSetNetSpeed clears the handler; each UI state
            // that hides tvSpeed calls stopSetNetSpeed.
            mSpeedHandler.postDelayed(() ->startSetNetSpeed(), 500);
        }
    }


    @Override
    protected void startPrepare() {
        // The audio playback service is stopped before any video preparation, whether or not the
        // network hint then blocks it.
        getContext().stopService(AudioPlayService.getServiceIntent(getContext()));
        // When the hint is needed, all controls are hidden and preparation is skipped; the hint's
        // play button later calls startPlayLogic.
        if (!isShowedMoblieNetworksHint && isShowNetConfirmDialog()) {
            hideAll();
            showWifiDialog();
            return;
        } else {
            super.startPrepare();
        }
    }

    /**
     * 更新开始按钮图标
     */
    @Override
    protected void updateStartImage() {
        // The ENPlayView path sets a 500 duration and calls a() when playing and b() on error;
        // other states only log a trace.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.a();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.b();
            } else {
                AppLogger.getInstance().trace();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_pause);
                centerStart.setImageResource(R.drawable.pause_icon);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.play_icon);
            } else if (mCurrentState == 6) {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.replay_icon);
            } else {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.play_icon);
            }
        } else {
            AppLogger.getInstance().trace();
        }
    }

    @Override
    public void setThumbImageView(View view) {
        // If getCurrentPlayer() is a different ClipVideo, the thumbnail is given to that player;
        // otherwise to this one. Either way it happens only when that player has
        // mThumbImageViewLayout.
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof ClipVideo) {
            if (((ClipVideo) getCurrentPlayer()).mThumbImageViewLayout != null) {
                ((ClipVideo) getCurrentPlayer()).mThumbImageView = view;
                ((ClipVideo) getCurrentPlayer()).resolveThumbImage(view);
            }
        } else if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            resolveThumbImage(mThumbImageView);
        }

    }

    @Override
    protected void clickStartIcon() {
        // True in every state except playing, preparing and buffering; only then can a tap show
        // the mobile hint instead of the default start or pause handling.
        boolean isDialogVisible =
                (mCurrentState != CURRENT_STATE_PLAYING)
                        && (mCurrentState != CURRENT_STATE_PREPAREING)
                        && (mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START);

        if (isDialogVisible && !isShowedMoblieNetworksHint && isShowNetConfirmDialog()) {
            showWifiDialog();
            return;
        } else {
            super.clickStartIcon();
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // HLS playlists start on the auto label; other URLs keep the current mTypeText.
        if (!TextUtils.isEmpty(url) && url.endsWith(".m3u8")) {
            mTypeText = getContext().getResources().getString(R.string.auto);
            mSwitchSize.setText(mTypeText);
        }
        return super.setUp(url, cacheWithPlay, cachePath, title);
    }

    public void hideLockBtn() {
        setViewShowState(this.mLockScreen, GONE);
    }

    public ViewGroup getBottomLayout() {
        return this.mBottomContainer;
    }

    public View getNetHintView() {
        return mobileNetworkHintView;
    }

    /**
     * Returns the stored mCurrentPosition field rather than querying the live play position.
     */
    public long getCurrentPosiiton() {
        return this.mCurrentPosition;
    }

    public boolean isOnStop() {
        return isOnStop;
    }

    /**
     * Used before the mobile hint. Unlike hideAllWidget it also hides the centre icon, the
     * whole-speech label and the bottom progress bar.
     */
    private void hideAll() {
        setViewShowState(centerStart, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setWholeSpeechState(INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void hideAllWidget() {
        AppLogger.getInstance().debug(TAG, "hideAllWidget()");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setWholeSpeechState(VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        AppLogger.getInstance().debug(TAG, "changeUiToNormal()");

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setWholeSpeechState(VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button appears only in fullscreen when mNeedLockFull is set.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        updateStartImage();
        // States without a loading indicator call b() on an ENDownloadView; the loading states
        // call a() only when getCurrentState() is 0.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        AppLogger.getInstance().debug(TAG, "changeUiToPreparingShow()");

        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(centerStart, GONE);
        startSetNetSpeed();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && (((ENDownloadView)mLoadingProgressBar).getCurrentState() == 0)) {
            ((ENDownloadView)mLoadingProgressBar).a();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        AppLogger.getInstance().debug(TAG, "changeUiToPlayingShow");

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(centerStart, GONE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        AppLogger.getInstance().debug(TAG, "changeUiToPauseShow");

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
        updateStartImage();
        // Unlike the other show states, pause also refreshes the pause cover.
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        AppLogger.getInstance().debug(TAG, "changeUiToPlayingBufferingShow");

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, VISIBLE);
        setViewShowState(centerStart, GONE);
        startSetNetSpeed();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && ((ENDownloadView) mLoadingProgressBar).
                getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    public void changeUiToCompleteShow() {
        AppLogger.getInstance().debug(TAG, "changeUiToCompleteShow");

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        AppLogger.getInstance().debug(TAG, "changeUiToError");

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setWholeSpeechState(GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        Debuger.printfLog("changeUiToPrepareingClear");

        // The clear variants hide the top and bottom bars but leave the whole-speech label
        // visible.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setWholeSpeechState(VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        Debuger.printfLog("changeUiToPlayingBufferingClear");

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setWholeSpeechState(VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        // Buffering keeps the speed label and its timer running even while the controls are
        // cleared.
        setViewShowState(tvSpeed, VISIBLE);
        startSetNetSpeed();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && (((ENDownloadView)mLoadingProgressBar).getCurrentState() == 0)) {
            ((ENDownloadView)mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToClear() {
        Debuger.printfLog("changeUiToClear");

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setWholeSpeechState(VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear");

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setWholeSpeechState(VISIBLE);
        // Completion keeps the start button and thumbnail visible while the other controls are
        // cleared.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(tvSpeed, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
        updateStartImage();
    }

    private void setWholeSpeechState(int state) {
        setViewShowState(mWholeSpeech, state);
    }

    /**
     * The quality layout, the related-play button and share appear only in the full layout; sizes
     * and margins are then switched to match.
     */
    public void showFullLayoutWidget(boolean isFullLayout) {
        switchSizeLayout.setVisibility(isFullLayout ? VISIBLE : GONE);
        setViewShowState(playRelative, isFullLayout ? VISIBLE : GONE);
        if (isFullLayout) {
            mShare.setVisibility(VISIBLE);
        } else {
            mShare.setVisibility(GONE);
        }
        setLayoutAttribute(this, isFullLayout);
    }

    /**
     * The shown caller always passes this player, so every lookup in the two setters below acts on
     * this view.
     */
    private void setLayoutAttribute(ClipVideo gsyBaseVideoPlayer, boolean isFullLayout) {
        if (isFullLayout) {
            setFullAttribute(gsyBaseVideoPlayer);
        } else {
            setPortraitAttribute(gsyBaseVideoPlayer);
        }
    }

    /**
     * Full layout sizes: title 18 sp with no start margin, centre icon 52 dp, bottom bar 46 dp
     * high with 12 dp bottom padding, fullscreen and start buttons 44 dp, start margin 18 dp, back
     * margin 12 dp, top padding 12 dp, and whole-speech end margin 62 dp at text size 14.
     */
    private void setFullAttribute(ClipVideo gsyBaseVideoPlayer) {
        TextView textView = (TextView)gsyBaseVideoPlayer.findViewById(R.id.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textView.getLayoutParams();
        params.setMarginStart(0);

        ImageView iv = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.center_start);
        int value = DensityUtil.dp2px(getContext(), 52);
        setAttributeSize(iv, value, value);

        LinearLayout linearLayout = (LinearLayout)gsyBaseVideoPlayer.findViewById(R.id.layout_bottom);
        linearLayout.setPadding(0, 0, 0 , DensityUtil.dp2px(getContext(), 12));
        // MATCH_PARENT is -1, so setAttributeSize leaves the bar's width unchanged and sets only
        // its height.
        setAttributeSize(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 46));

        value = DensityUtil.dp2px(getContext(), 44);
        ImageView ivF = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.fullscreen);
        setAttributeSize(ivF, value, value);

        LinearLayout topLayout = (LinearLayout)gsyBaseVideoPlayer.findViewById(R.id.layout_top);
        topLayout.setPadding(0, DensityUtil.dp2px(getContext(), 12), 0, 0);

        ImageView imageView = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.start);
        setAttributeSize(imageView, value, value);
        setViewMarginStart(imageView, 18);

        imageView = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.back);
        setViewMarginStart(imageView, 12);

        TextView textViewSpeech = findViewById(R.id.tv_whole_speech);
        int bottom = DensityUtil.dp2px(getContext(), 26);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textViewSpeech.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(getContext(), 62));
        textViewSpeech.setBottom(bottom);
        textViewSpeech.setTextSize(14);
    }

    /**
     * Portrait sizes: title 12 sp with a 10 dp start margin, centre icon 50 dp, bottom bar 40 dp
     * with no padding, fullscreen 18 dp, start 34 dp with a 5 dp margin, no top padding, and
     * whole-speech end margin 12 dp at text size 10. Unlike the full layout, it leaves the back
     * button's margin as it is.
     */
    private void setPortraitAttribute(ClipVideo gsyBaseVideoPlayer) {
        TextView textView = (TextView)gsyBaseVideoPlayer.findViewById(R.id.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)textView.getLayoutParams();
        int value = DensityUtil.dp2px(getContext(), 10);
        params.setMarginStart(value);

        ImageView iv = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.center_start);
        value = DensityUtil.dp2px(getContext(), 50);
        setAttributeSize(iv, value, value);

        LinearLayout linearLayout = (LinearLayout)gsyBaseVideoPlayer.findViewById(R.id.layout_bottom);
        linearLayout.setPadding(0, 0, 0, 0);
        setAttributeSize(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 40));

        value = DensityUtil.dp2px(getContext(), 18);
        ImageView ivF = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.fullscreen);
        setAttributeSize(ivF, value, value);

        LinearLayout topLayout = (LinearLayout)gsyBaseVideoPlayer.findViewById(R.id.layout_top);
        topLayout.setPadding(0, 0, 0, 0);

        value = DensityUtil.dp2px(getContext(), 34);
        ImageView imageView = (ImageView)gsyBaseVideoPlayer.findViewById(R.id.start);
        setAttributeSize(imageView, value, value);
        setViewMarginStart(imageView, 5);

        TextView textViewSpeech = findViewById(R.id.tv_whole_speech);
        int bottom = DensityUtil.dp2px(getContext(), 10);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textViewSpeech.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(getContext(), 12));
        textViewSpeech.setBottom(bottom);
        textViewSpeech.setTextSize(10);
    }

    /**
     * value is in dp and converted here. The cast requires the view to sit in a LinearLayout.
     */
    private void setViewMarginStart(View view, int value) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        value = DensityUtil.dp2px(getContext(), value);
        layoutParams.setMarginStart(value);
    }

    /**
     * A null view is ignored. A width of 0 or less, including MATCH_PARENT, keeps the existing
     * width, while the height is always set; setLayoutParams then applies the change.
     */
    private void setAttributeSize(View view, int width, int height) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width > 0) {
            layoutParams.width = width;
        }
        layoutParams.height = height;

        view.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isShowNetConfirm() {
        // Adds the confirmation flag to the base check, so once the user confirms, no instance
        // asks again.
        return super.isShowNetConfirm() && !isShowedMoblieNetworksHint;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();

        // Applies a lock requested through setmIsLock once the player is prepared, then clears the
        // request so later preparations don't lock again.
        if (mIsLock) {
            lockTouchLogic();
            mIsLock = false;
        }
    }

    @Override
    public void onAutoCompletion() {
        // Read before super.onAutoCompletion, so it holds the lock state at the moment playback
        // completed.
        isLockBeforeCompletion = mLockCurScreen;
        super.onAutoCompletion();
    }

    public boolean getIsLockBeforeCompletion() {
        return isLockBeforeCompletion;
    }

    public void setmIsLock(boolean mIsLock) {
        this.mIsLock = mIsLock;
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog() {
        this.dismissProgressDialog();
    }

    public boolean isShowNetConfirmDialog(){
        // Null, file and android.resource URLs never prompt; other URLs prompt only on a mobile
        // connection with mNeedShowWifiTip set.
        return (mOriginUrl != null && !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource"))
                && isMobileConnect() && mNeedShowWifiTip;
    }

    private boolean isMobileConnect() {
        // NetworkUtil types 2 through 5 count as mobile; every other value returns false.
        int type = NetworkUtil.getNetworkType();
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

}
