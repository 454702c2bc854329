/*
 * Shows a live video with a mobile-data gate in front of playback. Each play request is checked
 * against the network. On Wi-Fi, or once the user has agreed to mobile data, it resumes if the
 * player has reached the ready state and prepares the source otherwise. If neither holds, the
 * Wi-Fi dialog appears with the cover image and the center start button. A connectivity receiver,
 * registered in init and unregistered in release, runs the same checks when the network changes.
 * Clicks on the share, back and full screen buttons go to the attached LiveService, and player
 * errors become toasts or calls to that service.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live.video.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.o;
import com.google.android.exoplayer2.upstream.t;
import com.huawei.cloudtwopizza.storm.digixtalk.GlideHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view.BasePlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.io.IOException;

import unnamed.AbilityService;
import unnamed.AccessibilityUtils;
import unnamed.AdvertiseLoader2;
import unnamed.LiveService;
import unnamed.LiveVideoPlayer;
import unnamed.LogManager;
import unnamed.MediaItem;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.TimeSyncUtils;
import unnamed.ToastUtils;
import unnamed.VideoPlayer;

public class LiveVideoPlayerView extends BasePlayerView {

    private LiveService liveService;

    private ImageView coverImage;

    private ImageView centerStartButton;

    private MediaItem videoSource;

    private NetworkChangeReceiver networkReceiver;

    private boolean mobileDataAllowed = false;

    private boolean playerReady = false;

    private boolean released;

    private View topMenuView;

    private View shareView;

    private View backView;

    private TextView titleView;

    private ViewClickListener clickListener;

    private ImageView fullScreenButton;

    public LiveVideoPlayerView(Context context) {
        this(context, null);
    }

    public LiveVideoPlayerView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public LiveVideoPlayerView(Context context, AttributeSet attributeSet, int intData) {
        super(context, attributeSet, intData);
    }

    /**
     * Reached from the center start button after blockedByNetwork has passed.
     */
    private void checkNetworkAndPlay() {
        if (NetworkUtil.isWifi() || mobileDataAllowed) {
            // 在 Wifi 下或已允许移动网络播放时，则可正常播放
            resumeOrLoad();
        } else {
            // 在流量网络下，弹窗提示
            showWifiDialog();
        }
    }

    /**
     * playerReady is set only in setStateUiReady. After that, playback resumes with start; before
     * it, the source is loaded from scratch through prepareVideo.
     */
    private void resumeOrLoad() {
        if (playerReady) {
            start();
        } else {
            prepareVideo();
        }
    }

    /**
     * Sets the back view's accessibility text to the exit-full-screen string in full screen and to
     * the close string otherwise.
     */
    private void updateFullScreenLabel(boolean isFull) {
        if (backView == null) {
            return;
        }
        String text = ResourceUtils.getStringById(isFull ? R.string.video_exit_full_screen : R.string.video_close);
        AccessibilityUtils.setPlainDescription(backView, text);
    }

    /**
     * Returns true after a toast when no network is available. Otherwise it clears the cover, the
     * center button and the mobile hint, which also lets the start check below go ahead.
     */
    private boolean blockedByNetwork() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.stop_private_net_error));
            return true;
        }
        hideNetworkHints();
        return false;
    }

    /**
     * The order of checks matters. A null source returns silently, and the mobile data prompt
     * comes before the empty address check, so the prompt can appear even when the address is empty.
     */
    private void prepareVideo() {
        // 视频来源为空则返回
        if (MediaInfoConverter.isNull(videoSource)) {
            return;
        }

        if (!mobileDataAllowed && NetworkUtil.isWifiOrMobileData()) {
            // 流量弹窗，由用户选择
            showWifiDialog();
            return;
        }

        // 播放源为空则返回错误
        if (TextUtils.isEmpty(videoSource.getUrl())) {
            // prepareVideo uses the same message text that setStateUiError checks, so this case
            // shows the cover image instead of a toast.
            setStateUiError(ExoPlaybackException.createForSource(new IOException("source is null")));
            return;
        }

        // 设置播放视频并且开始缓冲播放
        mPlayer.setListener(videoSource);
    }

    /**
     * Runs at the end of init after every view lookup and calls these views without null checks,
     * so each id must exist in the layout.
     */
    private void setClickListeners() {
        backView.setOnClickListener(clickListener);
        findViewById(R.id.exo_play).setOnClickListener(clickListener);
        findViewById(R.id.exo_pause).setOnClickListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
        centerStartButton.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
    }

    /**
     * Each view is hidden only if it is visible at the moment.
     */
    private void hideNetworkHints() {
        if (coverImage != null && coverImage.getVisibility() == VISIBLE) {
            setViewVisible(coverImage, GONE);
        }
        if (centerStartButton != null && centerStartButton.getVisibility() == VISIBLE) {
            setViewVisible(centerStartButton, GONE);
        }
        if ((getMobileNetworkHintView() != null) && getMobileNetworkHintView().getVisibility() == VISIBLE) {
            getMobileNetworkHintView().setVisibility(GONE);
        }
    }

    /**
     * 显示封面图
     */
    public void showCoverImage() {
        if (MediaInfoConverter.isNull(videoSource)) {
            return;
        }
        if (coverImage == null || mContext == null) {
            return;
        }
        // An empty thumbnail hides the cover instead of leaving an old image on screen.
        if (!TextUtils.isEmpty(videoSource.getThumbnail())) {
            setViewVisible(coverImage, VISIBLE);
            GlideHelper.with(mContext).load(videoSource.getThumbnail()).into(coverImage);
        } else {
            setViewVisible(coverImage, GONE);
        }
    }

    @Override
    protected void continuePlayOnMobileNet() {
        // No shown code sets this flag back to false, so the consent holds for the rest of this
        // view's life.
        mobileDataAllowed = true;
        hideNetworkHints();
        resumeOrLoad();
    }

    public Exception getPlayError() {
        return mPlayer.getPlaybackInfo();
    }

    @Override
    protected void init() {
        super.init();
        // The listener must exist before setClickListeners runs at the end of this method.
        clickListener = new ViewClickListener();
        coverImage = findViewById(R.id.img_back);
        centerStartButton = findViewById(R.id.center_start);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        topMenuView = findViewById(R.id.top_menu);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.back_view);
        shareView = findViewById(R.id.share_view);

        // The null check keeps a repeated init from registering a second receiver.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (mContext != null) {
                mContext.registerReceiver(networkReceiver, filter);
            }
        }
        setClickListeners();
    }

    @Override
    public AdvertiseLoader2 initAdvertPlayerLogic() {
        // Returns null, so no advertisement logic is set up for the live view.
        return null;
    }

    @Override
    public VideoPlayer initPlayer() {
        return new LiveVideoPlayer(this);
    }

    @Override
    public void onVisibilityChange(int visibility) {
        super.onVisibilityChange(visibility);
        // The top menu follows the controller's visibility.
        setViewVisible(topMenuView, visibility);
    }

    @Override
    public void release() {
        super.release();
        // The flag stops the network receiver from resuming playback after release, and start
        // clears it again.
        released = true;
        if (networkReceiver != null && mContext != null) {
            mContext.unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void setAbilityToService(AbilityService abilityService) {
        // Only a LiveService is kept. Any other service leaves the field as it was, and every use
        // of the field is null-checked.
        if (abilityService instanceof LiveService) {
            liveService = (LiveService) abilityService;
        }
    }

    /**
     * 设置全屏或非全屏
     *
     * @param isFullScreen 是否全屏
     */
    public void setFullScreen(boolean isFullScreen) {
        // The title shows only in full screen. The icon and the accessibility text swap between
        // the two states, and the back view's text follows through updateFullScreenLabel.
        if (isFullScreen) {
            setViewVisible(titleView, VISIBLE);
            if (fullScreenButton != null) {
                fullScreenButton.setImageResource(R.drawable.small_screen);
                AccessibilityUtils.setPlainDescription(fullScreenButton,
                    ResourceUtils.getStringById(R.string.video_exit_full_screen));
            }
        } else {
            setViewVisible(titleView, GONE);
            if (fullScreenButton != null) {
                fullScreenButton.setImageResource(R.drawable.full_screen);
                AccessibilityUtils.setPlainDescription(fullScreenButton,
                    ResourceUtils.getStringById(R.string.video_full_screen));
            }
        }
        updateFullScreenLabel(isFullScreen);
    }

    @Override
    protected void setStateUiError(ExoPlaybackException error) {
        super.setStateUiError(error);
        LogManager.error("LiveVideoPlayerView", "onPlayerError", error.getCause());

        // The controller is shown first, so it stays visible whichever branch below returns.
        showControllerView(true);
        Throwable throwable = error.getCause();
        // A cause of this type goes only to liveService.onBehindLiveWindow, with no toast.
        if (throwable instanceof o) {
            // 交由直播服务处理
            if (liveService != null) {
                liveService.onBehindLiveWindow();
            }
            return;
        }
        int errorStringId;
        // The first matching case wins. When the synced time has reached the source duration, for
        // example 1200 against 1000, the live counts as over: the service gets state 3 and the
        // toast says the live has ended, whatever the cause was.
        if (videoSource != null && TimeSyncUtils.getInstance().getSyncedTime() >= videoSource.getDuration()) {

            if (liveService != null) {
                liveService.setLiveState(3);
            }
            errorStringId = R.string.live_play_has_been_end;
        } else if (throwable instanceof t.c && NetworkUtil.getNetworkType() == -1) {
            errorStringId = R.string.stop_private_net_error;
        } else if (throwable instanceof t.d) {
            errorStringId = R.string.live_player_invalid_content_type_error;
        } else if (throwable instanceof IOException && TextUtils.equals(((IOException) throwable).getMessage(),
                "source is null")) {
            showCoverImage();
            return;
        } else {
            errorStringId = R.string.live_player_error_new;
        }
        ToastUtils.showLongToast(ResourceUtils.getStringById(errorStringId));
    }

    @Override
    protected void setStateUiIdle() {
        super.setStateUiIdle();
        showControllerView(false);
    }

    @Override
    protected void setStateUiReady() {
        super.setStateUiReady();
        showControllerView(true);
        // Once this is true, resumeOrLoad calls start instead of prepareVideo, and showWifiDialog
        // no longer sets the cover image.
        playerReady = true;
    }

    /**
     * Stores the source and prepares it at once. The source must not be null while titleView is
     * bound, because getTitle is called on it.
     */
    @Override
    public void setVideoSource(MediaItem source) {
        super.setVideoSource(source);
        videoSource = source;
        if (titleView != null) {
            titleView.setText(source.getTitle());
        }
        // Depending on the network state, this may show the Wi-Fi dialog instead of loading the
        // source.
        prepareVideo();
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
        // Playback is paused behind the dialog, and the center start button is always shown so the
        // user has a way to continue.
        if (isPlaying()) {
            pause();
        }

        if (!playerReady) {
            // 未开始播放时，设置封面图
            if (coverImage != null) {
                // 封面图片来源不为空时，显示封面图
                if (!MediaInfoConverter.isNull(videoSource) && !TextUtils.isEmpty(videoSource.getThumbnail())) {
                    setViewVisible(coverImage, VISIBLE);
                    // Glide is given the mobile hint view's context, so that view must exist
                    // whenever this branch runs.
                    GlideHelper.with(getMobileNetworkHintView().getContext())
                            .load(videoSource.getThumbnail())
                            .into(coverImage);
                } else {
                    // 不显示封面图
                    setViewVisible(coverImage, GONE);
                }
            }
        }
        setViewVisible(centerStartButton, VISIBLE);
    }

    @Override
    public void start() {
        released = false;
        // After the player is ready, a visible center button blocks start. The center button and
        // play button paths hide it first through blockedByNetwork, and the mobile consent path
        // hides it through hideNetworkHints.
        if (playerReady && (centerStartButton != null) && centerStartButton.getVisibility() == VISIBLE) {
            return;
        }
        super.start();
    }

    @Override
    protected void stopPlayOnMobileNet() {
        // Hides only the hint and the controller, leaving the cover and the center button as they
        // are.
        getMobileNetworkHintView().setVisibility(GONE);
        showControllerView(false);
    }

    class NetworkChangeReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            // A network type of -1 is ignored. With the player ready on a Wi-Fi or mobile
            // connection, the dialog appears unless the user has already agreed. Otherwise, on
            // Wi-Fi, playback resumes only if the mobile hint is showing and the view has not been
            // released.
            int networkType = NetworkUtil.getNetworkType();
            if (networkType == -1) {
                return;
            }

            if (NetworkUtil.isWifiOrMobileData() && playerReady) {
                if (mobileDataAllowed) {
                    return;
                }
                showWifiDialog();
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                if (getMobileNetworkHintView() != null && getMobileNetworkHintView().getVisibility() == VISIBLE) {
                    hideNetworkHints();
                    if (released) {
                        return;
                    }
                    resumeOrLoad();
                }
            }
        }
    }

    class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_full_screen:
                    if (liveService != null) {
                        liveService.onFullScreen();
                    }
                    break;
                case R.id.back_view:
                    if (liveService != null) {
                        liveService.onBackPressed2();
                    }
                    break;
                case R.id.share_view:
                    if (liveService != null) {
                        liveService.onShare();
                    }
                    break;
                case R.id.exo_pause:
                    // Pauses only from the PLAY state. Showing the center button makes later start
                    // calls wait until that button is pressed.
                    if (playState == PlayState.PLAY) {
                        setViewVisible(centerStartButton, VISIBLE);
                        pause();
                    }
                    break;
                case R.id.center_start:
                    // 无网络时弹toast并不播放
                    if (blockedByNetwork()) {
                        return;
                    }
                    checkNetworkAndPlay();
                    break;
                case R.id.exo_play:
                    if (blockedByNetwork()) {
                        return;
                    }
                    handlePlayClick();
                    break;
                default:
                    break;
            }
        }

        /**
         * Plays only on Wi-Fi or after the user has agreed to mobile data. IDLE retries through
         * the player, PAUSE and BUFFERING call start, and any other state does nothing.
         */
        private void handlePlayClick() {
            if (NetworkUtil.isWifi() || mobileDataAllowed) {
                // 在 Wifi 下或已允许移动网络播放时，则可正常播放
                if (playState == PlayState.IDLE) {
                    mPlayer.retry();
                } else if (playState == PlayState.PAUSE || playState == PlayState.BUFFERING) {
                    start();
                }
            } else {
                // 在移动网络下，但未同意的情况，弹窗提示
                showWifiDialog();
            }
        }
    }
}
