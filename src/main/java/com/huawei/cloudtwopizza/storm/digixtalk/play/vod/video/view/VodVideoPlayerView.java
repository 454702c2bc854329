/*
 * Drives the on-demand video player screen on top of the gesture player base class. Player state
 * callbacks (idle, prepare, buffering, ready, end, error) switch the cover thumbnail, the "will
 * play" layout, the loading spinner and the network-speed text on and off, and a speed readout
 * refreshes itself while loading. A connectivity receiver registered in init pauses playback
 * behind the mobile-data hint, or resumes it when the hint is dismissed. Progress is saved through
 * PlayRecordPresenter, and play history and watch duration are sent through the reporters. release
 * undoes init: it stops the speed loop, unregisters the receiver and destroys both presenters.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.NullUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayStatisticsUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.PlayStatisticsPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.BaseGesturePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.PlayRecordPresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.NetSpeedMeter;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import moe.codeest.enviews.ENDownloadView;

import unnamed.AdvertLogic;
import unnamed.AdvertPlayerLogic;
import unnamed.AbilityService;
import unnamed.NetworkTypeUtils;
import unnamed.PlayerFactory;
import unnamed.ActionEventListener;
import unnamed.ResourceUtils;
import unnamed.NetworkUtils;
import unnamed.VideoSource;
import unnamed.WatchEventType;
import unnamed.PlayReporter;
import unnamed.StatisticsReporter;
import unnamed.VideoPlayer;
import unnamed.PlayerAbility;

public abstract class VodVideoPlayerView extends BaseGesturePlayerView implements ActionEventListener {

    /**
     * Gates pauseAndSaveProgress: until setIsViewCreated(true) is called, that method returns
     * without saving, pausing or reporting.
     */
    protected boolean viewCreated;

    /**
     * When false, reportWatchDuration reports nothing but still restarts the timer.
     */
    protected boolean watchStatsEnabled = true;
    /**
     * Timestamp on the elapsedRealtime clock, set at each preparation and after each
     * reportWatchDuration, so wall-clock changes do not distort the measured duration.
     */
    protected long watchStartTime;
    protected String speechType;

    /**
     * Applied again through setSpeed in every setStateUiPrepare, so a newly prepared source keeps
     * the chosen rate.
     */
    protected float speed = 1;

    // 进度进行保存
    protected PlayRecordPresenter presenter;

    protected MediaPlayInfo mediaPlayInfo;

    protected ImageView centerStartView;
    private LinearLayout willPlayLayout;

    private RelativeLayout thumbLayout;

    /**
     * 正在加载的加载页面 包括 播放准备中和缓冲中
     */
    protected ENDownloadView loadingView;

    protected TextView speedTextView;

    private TextView willPlayText;

    /**
     * Read only by the network receiver: when it hides a visible hint and this is false, playback
     * is started.
     */
    protected boolean mobileNetAllowed;
    // 移动网络下的是否已经做出选择
    protected boolean mobileNetConfirmed = false;

    /**
     * Created with the no-argument constructor in init, so it is bound to the looper of the thread
     * that ran init, and the speed refresh runs there.
     */
    private Handler netSpeedHandler;

    private NetSpeedMeter netSpeedMeter;

    /**
     * Assigned only from setAbilityToService; it is told about prepare and end and can veto touch
     * gestures.
     */
    protected PlayerAbility playerAbility;

    private NetworkChangeReceiver networkReceiver;

    /**
     * Last source passed to setVideoSource; the mobile-network check, the cover image and the
     * watch-duration report all read it and skip their work while it is null.
     */
    protected VideoSource videoSource;

    private PlayStatisticsPresenter statisticsPresenter;

    public VodVideoPlayerView(Context context) {
        super(context);
    }

    public VodVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On each connectivity broadcast it returns early when the network type is 0 or there is no
     * player; otherwise it either shows the mobile-data dialog or dismisses a showing hint.
     */
    class NetworkChangeReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            int netType = NetworkTypeUtils.getNetworkType();
            if (netType == 0) {
                return;
            }
            if (NullUtils.isNull(mPlayer)) {
                return;
            }
            // showWifiDialog pauses playback, so switching to mobile data while a network video
            // plays stops it until the user confirms.
            if (needsMobileNetHint() && isPlaying()) {
                showWifiDialog();
            } else if (getMobileNetworkHintView() != null
                    && netType == 1
                    && getMobileNetworkHintView().getVisibility() == View.VISIBLE) {
                getMobileNetworkHintView().setVisibility(View.GONE);
                if (!mobileNetAllowed) {
                    start();
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // Needed by reportWatchDuration and nulled in release, after which that method reports
        // nothing.
        statisticsPresenter = new PlayStatisticsPresenter(null);
        centerStartView = findViewById(R.id.center_start);
        willPlayLayout = findViewById(R.id.will_play);
        thumbLayout = findViewById(R.id.thumb);
        loadingView = findViewById(R.id.loading);
        speedTextView = findViewById(R.id.tv_speed);
        FrameLayout surfaceContainer = findViewById(R.id.surface_container);
        willPlayText = findViewById(R.id.tv_will_play);
        netSpeedHandler = new Handler();
        netSpeedMeter = new NetSpeedMeter();
        // The null check keeps a repeated init from registering a second receiver; release is the
        // matching unregister.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(networkReceiver, intentFilter);
        }


        presenter = new PlayRecordPresenter(this);
    }

    public void setSpeechType(String speechType) {
        this.speechType = speechType;
    }

    @Override
    protected boolean isNeedResetPlayer() {
        return true;
    }

    public void setIsViewCreated(boolean created) {
        this.viewCreated = created;
    }

    /**
     * 取消移动网络下的播放
     */
    @Override
    protected void stopPlayOnMobileNet() {
        // Unlike the continue path, this leaves mobileNetConfirmed false, so the next
        // mobile-network broadcast during playback shows the dialog again.
        getMobileNetworkHintView().setVisibility(View.GONE);
    }

    /**
     * 使用移动网络下的播放
     */
    @Override
    protected void continuePlayOnMobileNet() {
        // Set before start so every later showWifiDialog returns at once; nothing in this class
        // resets it.
        mobileNetConfirmed = true;
        getMobileNetworkHintView().setVisibility(View.GONE);
        start();
    }

    @Override
    public void showWifiDialog() {
        if (mobileNetConfirmed) {
            return;
        }
        pause();
        hideNetSpeedDialog();
        // If nothing has been prepared yet, the cover replaces the "will play" layout, so the
        // paused screen shows the thumbnail and the controls.
        if (!havePrepared) {
            setViewVisible(willPlayLayout, View.GONE);
            setViewVisible(thumbLayout, View.VISIBLE);
            showControllerView(true);
        }
        setViewVisible(centerStartView, View.VISIBLE);
        super.showWifiDialog();
    }

    /**
     * 跳转到指定播放位置
     *
     * @param startTime 播放位置
     */
    protected void seekTo(long startTime) {
        mPlayer.seekTo(startTime);
    }

    @Override
    public void setAbilityToService(AbilityService serviceAbility) {
        // Services of any other type are ignored, and the previously stored ability stays in
        // place.
        if (serviceAbility instanceof PlayerAbility) {
            playerAbility = (PlayerAbility) serviceAbility;
        }
    }

    @Override
    protected void handleAdvertiseCloseClick() {
        super.handleAdvertiseCloseClick();
        hideAdvert();
    }

    @Override
    public void onSuccess(String url, Object o) {
    }

    /**
     * 暂停播放并保存播放进度
     */
    public void pauseAndSaveProgress() {
        if (!viewCreated) {
            return;
        }
        if (presenter != null) {
            // A position of 0 saves nothing, so a video that never advanced does not get a record
            // at its start.
            if (mediaPlayInfo != null && mPlayer.getCurrentPosition() > 0) {
                presenter.savePlayRecord(mediaPlayInfo.getId(), mediaPlayInfo.getResType(), mPlayer.getCurrentPosition(), mediaPlayInfo.getMediaType());
            }
        }
        pause();
        // History is reported even when no record was saved; reportPlayHistory itself returns on a
        // null mediaPlayInfo.
        reportPlayHistory(mediaPlayInfo, mPlayer.getCurrentPosition());
    }

    protected void reportPlayHistory(MediaPlayInfo mediaPlayInfo, long playTime) {
        if(null == mediaPlayInfo) {
            return;
        }
        // Converts milliseconds to whole seconds: 2500 becomes 2, and anything under 1000 becomes
        // 0, which falls back to getDuration.
        long playTimeSeconds = playTime / 1000;
        if (playTimeSeconds == 0) {
            playTimeSeconds = mediaPlayInfo.getDuration();
        }
        MediaEntity mediaEntity = this.mediaPlayInfo;
        // The reporter is chosen from the field's media type: 4 goes to the speech report, 2 to
        // the VOD report, and any other type, or a null field, to the generic video report. Id and
        // title come from the parameter.
        if (null != mediaEntity && mediaEntity.getMediaType() == 4) {
            PlayReporter.reportSpeechPlay(VideoPlayActivity.getRouteFlag(), mediaPlayInfo.getId(), mediaPlayInfo.getTitle(), playTimeSeconds);
        } else {
            mediaEntity = this.mediaPlayInfo;
            if (null != mediaEntity && mediaEntity.getMediaType() == 2) {
                PlayReporter.reportVodPlay(mediaPlayInfo.getId(), mediaPlayInfo.getTitle(), playTimeSeconds);
            } else {
                PlayReporter.reportVideoPlay(VideoPlayActivity.getRouteFlag(), mediaPlayInfo.getId(), mediaPlayInfo.getTitle(), playTimeSeconds);
            }
        }
    }

    @Override
    public AdvertPlayerLogic initAdvertPlayerLogic() {
        return new AdvertLogic(mContext, this, mPlayer);
    }

    /**
     * Removes every posted runnable, which ends the self-reposting speed refresh loop.
     */
    protected void cancelPendingUpdates() {
        if (netSpeedHandler != null) {
            netSpeedHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setVideoSource(VideoSource videoSource) {
        super.setVideoSource(videoSource);
        this.videoSource = videoSource;
        // The source goes to the player after the base class has seen it; the advert logic gets
        // the video id only if it already exists.
        mPlayer.setSource(videoSource);
        if (advertPlayerLogic != null) {
            advertPlayerLogic.setVideoId(videoSource.getVideoId());
        }
        showCoverImage();
    }

    private void showCoverImage() {
        if (NullUtils.isNull(videoSource)) {
            return;
        }
        // A new ImageView is built for each source, and removeAllViews below makes sure only the
        // latest cover remains in the thumbnail layout.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestOptions requestOptions = new RequestOptions();
        // 按原图尺寸加载
        requestOptions.override(Integer.MIN_VALUE);
        Glide.with(this)
                .a(requestOptions)
                .load(videoSource.getCoverUrl())
                .into(imageView);
        thumbLayout.removeAllViews();
        thumbLayout.addView(imageView);
        // Layout params are read only after addView, which supplies default params; both sizes are
        // then widened to fill the thumbnail area.
        ViewGroup.LayoutParams pm = imageView.getLayoutParams();
        pm.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pm.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(pm);
    }

    @Override
    public void hideNetSpeedDialog() {
        // INVISIBLE rather than GONE keeps the text's space in the layout, so surrounding views do
        // not shift.
        setViewVisible(speedTextView, View.INVISIBLE);
        if (loadingView != null) {
            setViewVisible(loadingView, View.INVISIBLE);
            loadingView.a();
        }
    }

    /**
     * 刷新网速
     */
    private void updateNetSpeedText() {
        if (speedTextView != null && netSpeedMeter != null) {
            long speed = netSpeedMeter.getNetSpeed(mContext);
            speedTextView.setText(netSpeedMeter.formatSpeed(speed));
        }
        if (netSpeedHandler != null) {
            // Posts itself again every 500 ms, so once started the readout keeps refreshing until
            // cancelPendingUpdates or release clears the handler.
            netSpeedHandler.postDelayed(() -> updateNetSpeedText(), 500);
        }
    }

    protected boolean isNetworkConnected() {
        return NetworkUtils.isConnected(mContext);
    }

    protected boolean needsMobileNetHint() {
        if (videoSource == null) {
            return false;
        }

        String videoPath = videoSource.getPlayUrl();
        // A null URL, or one starting with "file" or "android.resource", counts as local, so only
        // streamed sources can trigger the mobile-data hint.
        boolean isMoviePath = videoPath != null &&
                !videoPath.startsWith("file") && !videoPath.startsWith("android.resource");

        // 只有网络来源的视频才会进行移动网络提示
        return isMoviePath && NetworkTypeUtils.isMobileNetwork();
    }

    @Override
    protected void setPlayState(BasePlayerView.PlayState state) {
        // The state is stored before the switch; only END, PAUSE and PLAY change the UI. END and
        // PAUSE show the advert tagged "end" or "pause", and PLAY hides it.
        playState = state;
        switch (state) {
            case END:
                showAdvert("end", true);
                break;
            case PAUSE:
                setViewVisible(centerStartView, View.VISIBLE);
                showAdvert("pause", true);
                break;
            case PLAY:
                setViewVisible(centerStartView, View.GONE);
                hideAdvert();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateUiIdle() {
        super.setStateUiIdle();
        hideNetSpeedDialog();
        setViewVisible(thumbLayout, View.VISIBLE);
        showControllerView(false);
        setViewVisible(willPlayLayout, View.VISIBLE);
        // Idle also stops the speed loop, so nothing keeps polling while the cover is shown.
        cancelPendingUpdates();
    }

    @Override
    protected void setStateUiPrepare() {
        super.setStateUiPrepare();
        setSpeed(speed);
        if (null != playerAbility) {
            playerAbility.onPrepare();
        }
        setViewVisible(thumbLayout, View.INVISIBLE);
        // Starts the speed loop that feeds the readout shown during preparation.
        updateNetSpeedText();
        setViewVisible(speedTextView, View.VISIBLE);
        setViewVisible(loadingView, View.VISIBLE);
        if (loadingView != null) {
            loadingView.b();
        }
        // Watch time is measured from preparation, not from the first rendered frame.
        watchStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void setStateUiBuffering() {
        super.setStateUiBuffering();
        // Before any preparation, buffering shows only the "will play" layout; once prepared, it
        // shows the spinner and the speed text instead.
        setViewVisible(willPlayLayout, havePrepared ? View.GONE : View.VISIBLE);
        setViewVisible(loadingView, havePrepared ? View.VISIBLE : View.GONE);
        setViewVisible(speedTextView, havePrepared ? View.VISIBLE : View.GONE);
        if (havePrepared && loadingView != null) {
            loadingView.b();
        }
        updateNetSpeedText();
        setViewVisible(thumbLayout, View.GONE);
        showControllerView(true);
    }

    @Override
    protected void setStateUiReady() {
        super.setStateUiReady();
        // The loop is cancelled before the readout is hidden; otherwise it would keep updating
        // invisible text.
        cancelPendingUpdates();
        hideNetSpeedDialog();
        setViewVisible(thumbLayout, View.GONE);
        showControllerView(true);
        setViewVisible(willPlayLayout, View.GONE);
    }

    @Override
    protected void setStateUiPlayingShow() {
        super.setStateUiPlayingShow();
        hideNetSpeedDialog();
    }

    /**
     * 播放结束界面控制：隐藏准备播放界面，显示封面和播放按钮
     */
    @Override
    protected void setStateUiEnd() {
        super.setStateUiEnd();
        hideNetSpeedDialog();
        setViewVisible(thumbLayout, View.VISIBLE);
        setViewVisible(centerStartView, View.VISIBLE);
        setViewVisible(willPlayLayout, View.GONE);
        if (null != playerAbility) {
            playerAbility.onPlayEnd();
        }
        // At the end the current position is close to the full length, so history records a
        // complete view.
        reportPlayHistory(mediaPlayInfo, mPlayer.getCurrentPosition());
        PlayStatisticsUtils.reportPlayEnd(mediaPlayInfo);
        cancelPendingUpdates();
    }

    @Override
    protected void setStateUiError(ExoPlaybackException error) {
        super.setStateUiError(error);
        hideNetSpeedDialog();

        // Errors stop the speed loop and hide the loading indicators, leaving the base class's
        // error UI in view.
        setViewVisible(willPlayLayout, View.GONE);
        cancelPendingUpdates();
    }

    @Override
    protected void setStateUiPauseShow() {
        super.setStateUiPauseShow();
        hideNetSpeedDialog();
    }

    @Override
    protected void setNormalModel() {
        super.setNormalModel();
        if (willPlayText != null) {
            willPlayText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        }
    }

    @Override
    protected void setDarkModel() {
        super.setDarkModel();
        if (null != willPlayText) {
            willPlayText.setTextColor(ResourceUtils.getColor(R.color.white_99));
        }
    }

    public void reportWatchDuration() {
        if (statisticsPresenter != null && videoSource != null && watchStatsEnabled) {
            // Duration is the elapsed time since the last mark, for example a start at 10000 ms
            // and a report at 70000 ms give 60000 ms; guest users are not reported.
            long watchDuration = SystemClock.elapsedRealtime() - watchStartTime;
            if (!AccountUtils.isGuestMode()) {
                statisticsPresenter.reportWatchDuration(videoSource.getSourceType(), videoSource.getVideoId(), watchDuration);
                // 上报视频观看时长 statics埋点
                StatisticsReporter.getInstance().reportEvent(WatchEventType.WATCH_VIDEO.getCode(),
                        String.valueOf(videoSource.getVideoId()), watchDuration);
            }
        }
        // The timer restarts even when nothing was reported, so the next interval starts from this
        // call.
        watchStartTime = SystemClock.elapsedRealtime();
    }

    public void setMediaInfo(MediaPlayInfo mediaInfo) {
        this.mediaPlayInfo = mediaInfo;
    }

    public int getCurrentState() {
        return mPlayer.getState();
    }

    @Override
    public PlayerFactory initPlayer() {
        return new VideoPlayer(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean interrupt;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked; returning false there means the rest of that gesture is
            // not delivered to this view.
            interrupt = playerAbility != null && playerAbility.isTouchIntercepted();
            if (interrupt) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void release() {
        // The base class is released first, then everything set up in init: pending refreshes, the
        // speed meter, the receiver, the cover and both presenters.
        super.release();
        if (netSpeedHandler != null) {
            netSpeedHandler.removeCallbacksAndMessages(null);
        }
        if (netSpeedMeter != null) {
            netSpeedMeter.release();
        }
        if (networkReceiver != null && mContext != null) {
            // The receiver reference is kept, so unregistering again would throw
            // IllegalArgumentException.
            mContext.unregisterReceiver(networkReceiver);
        }
        if (thumbLayout != null) {
            thumbLayout.removeAllViews();
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (statisticsPresenter != null) {
            statisticsPresenter.release();
            statisticsPresenter = null;
        }
    }
}
