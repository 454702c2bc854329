// Stand-in for GSYVideoPlayer's player view base (GSYVideoView with its control view part): a
// FrameLayout that inflates the subclass layout, finds the standard widgets by their GSY ids
// (start, loading, layout_top, layout_bottom, progress, current, total, thumb, ...), keeps the
// URL, title and play state, and moves through the states in order (normal, preparing, playing,
// pause, complete, error), reporting each to the VideoAllCallBack. It plays through the shared
// manager (GSYVideoManager), whose media player tells the position and the media's duration,
// which this view reports through setProgressAndTime every 300 ms while it plays or is paused;
// the manager tells it when the media is prepared, completes (onAutoCompletion) or fails.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.io.File;

import unnamed.VideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        GSYRenderView.SurfaceListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int DISMISS_CONTROL_DELAY_MS = 2500;

    private static final int PROGRESS_PERIOD_MS = 300;

    protected int mCurrentState = -1;
    protected long mCurrentPosition;
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1f;
    protected float mRotate;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mHadPlay;
    protected boolean mNetChanged;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mCacheWithPlay;
    protected boolean mRotateViewAuto = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean isOnStop;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected SeekBar mProgressBar;
    protected ImageView mLockScreen;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected GSYRenderView mTextureView;
    protected Dialog mProgressDialog;
    protected GestureDetector gestureDetector;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final Runnable dismissControlTask = this::hideAllWidget;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isAttachedToWindow() && (isInPlayingState() || mCurrentState == CURRENT_STATE_PAUSE)) {
                setTextAndProgress(0);
                postDelayed(this, PROGRESS_PERIOD_MS);
            }
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void updateStartImage();

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = find("start");
        mLoadingProgressBar = find("loading");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mTextureViewContainer = find("surface_container");
        mThumbImageViewLayout = find("thumb");
        mBottomProgressBar = find("bottom_progressbar");
        mProgressBar = find("progress");
        mLockScreen = find("lock_screen");
        mFullscreenButton = find("fullscreen");
        mBackButton = find("back");
        mTitleTextView = find("title");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(v -> lockTouchLogic());
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
            mTextureView = new GSYRenderView(context, this);
            mTextureViewContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mOriginUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onRetryStart(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    protected void prepareVideo() {
        startPrepare();
    }

    protected void startPrepare() {
        if (mOriginUrl == null) {
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        getGSYVideoManager();
        GSYVideoManager.instance().prepare(this, mOriginUrl);
    }

    /** Called by the manager once the source is open: playback starts. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHadPlay = true;
        if (mSeekOnStart > 0) {
            seekTo(mSeekOnStart);
            mSeekOnStart = -1;
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepareReady(mOriginUrl, mTitle, this);
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onFinish(mOriginUrl, mTitle, this);
        }
    }

    /** Called when the manager releases this view's playback. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (isInPlayingState()) {
            mCurrentPosition = getCurrentPositionWhenPlaying();
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        isOnStop = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mCurrentPosition > 0) {
                seekTo(mCurrentPosition);
            }
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onResume() {
        isOnStop = false;
    }

    public void onStop() {
        isOnStop = true;
    }

    public void release() {
        mCurrentPosition = 0;
        GSYVideoManager.instance().releaseMediaPlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                startProgressTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                // Played to the end: the bar is full and the time shows the duration.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
    }

    public int getCurrentPositionWhenPlaying() {
        return isInPlayingState() || mCurrentState == CURRENT_STATE_PAUSE
                ? (int) GSYVideoManager.instance().getCurrentPosition() : (int) mCurrentPosition;
    }

    /** The duration the manager read from the media as it prepared (0: none told). */
    public int getDuration() {
        return (int) GSYVideoManager.instance().getDuration();
    }

    public void seekTo(long position) {
        GSYVideoManager.instance().seekTo(position);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onSeekPlay(mOriginUrl, mTitle, this);
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        GSYVideoManager.instance().setSpeed(speed, false);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    /** The stand-in reads no bytes, so the speed is always 0. */
    protected String getNetSpeedText() {
        return "0 KB/s";
    }

    /** The stand-in keeps no cache files, so there is nothing to delete. */
    protected void deleteCacheFileWhenError() {
    }

    protected void netWorkErrorLogic() {
        mCurrentPosition = getCurrentPositionWhenPlaying();
        onError(0, 0);
    }

    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file")
                && !NetworkUtils.isWifiConnected(getContext());
    }

    /** No dialog in the stand-in base; the subclasses show their own. */
    public void showWifiDialog() {
        startPlayLogic();
    }

    protected void onLossAudio() {
        if (mReleaseWhenLossAudio) {
            releaseVideos();
        } else {
            onVideoPause();
        }
    }

    protected void onLossTransientAudio() {
        onVideoPause();
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public Context getActivityContext() {
        Activity activity = CommonUtil.getActivityContext(getContext());
        return activity == null ? getContext() : activity;
    }

    /**
     * Empty here, so the surface never reaches the player. In the library this hands the surface
     * to the manager as the player's display.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
    }

    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.refresh();
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == -1) {
            if (isShowNetConfirm()) {
                showWifiDialog();
            } else {
                startPlayLogic();
            }
        } else if (isInPlayingState()) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPausePlayback(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onResumePlay(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        }
    }

    /**
     * There is no drag handling here: moving a finger over the video changes neither position,
     * volume nor brightness, and mChangePosition, mChangeVolume and mBrightness are never set. The
     * library's onTouch does all three.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A subclass's gesture detector takes the taps (its single tap calls onClickUiToggle).
        if (gestureDetector != null && v == mTextureViewContainer) {
            gestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP && v == mTextureViewContainer) {
            touchSurfaceUp();
        }
        return false;
    }

    /** A tap on the video shows the controls (they hide again after a while). */
    protected void touchSurfaceUp() {
        if (mBottomContainer != null && mBottomContainer.getVisibility() != VISIBLE) {
            setStateAndUi(mCurrentState);
        } else {
            hideAllWidget();
        }
    }

    protected void onClickUiToggle() {
        touchSurfaceUp();
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
        postDelayed(dismissControlTask, DISMISS_CONTROL_DELAY_MS);
    }

    /**
     * Only flips the flag and tells the listener. The library also swaps the lock icon's image
     * between locked and unlocked, and hides all widgets on locking.
     */
    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockClickListener != null) {
            mLockClickListener.onVisibilityChanged(mLockScreen, mLockCurScreen);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only in a playing state. The library seeks once the video has played (mHadPlay), so a
     * drop while paused seeks there too.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getDuration() > 0 && isInPlayingState()) {
            seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
    }

    protected void startProgressTimer() {
        removeCallbacks(progressTask);
        postDelayed(progressTask, PROGRESS_PERIOD_MS);
    }

    /** Reports the media player's position; with no known duration the bar stays at 0. */
    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, secProgress, position, duration);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mProgressBar != null && progress != 0) {
            mProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar != null && progress != 0) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mTotalTimeTextView != null && totalTime > 0) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            resolveThumbImage(view);
        }
    }

    protected void resolveThumbImage(View thumb) {
        mThumbImageViewLayout.addView(thumb);
        ViewGroup.LayoutParams params = thumb.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        thumb.setLayoutParams(params);
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public void clearThumbImageView() {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
        }
    }

    /** No frame is decoded, so there is no pause frame to show. */
    protected void updatePauseCover() {
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * These gesture dialogs have empty bodies here, and StandardGSYVideoPlayer leaves them so. The
     * library's StandardGSYVideoPlayer shows brightness, volume and progress dialogs through them.
     */
    protected void showBrightnessDialog(float percent) {
    }

    protected void dismissBrightnessDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
            int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
