/*
 * Shows one live broadcast screen. It fetches the broadcast detail by the id in the launching
 * intent, then uses the synced clock and the detail's start, end and playback link to choose
 * between a countdown, the live or recorded player, an ended screen and error screens. Network
 * results return through onSuccess, onFailure and onError keyed by path strings; they fill the
 * shared liveDetail field and feed checkLiveState and switchState. Player callbacks arrive through
 * LiveControl.ViewEventListener. Orientation changes swap between a portrait layout and an
 * immersive landscape layout through setFuncTipVisible. Reservation, state rendering and share
 * reporting read liveDetail, which is set only by a successful detail fetch.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.huawei.cloudtwopizza.storm.digixtalk.GlideHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity.LiveVideoDetail;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.presenter.LivePlayerActivityProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.CountDownView;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.CastUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment2;
import unnamed.StatusBarUtils;
import unnamed.TimeSyncUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class LivePlayerActivity extends BasePresenterActivity<LivePlayerActivityProxyPresenter> implements
        LiveControl.ViewEventListener, ShareDialogFragment2.ShareDialogListener {
    /**
     * Log tag used by onPlayerError.
     */
    private static final String TAG = LivePlayerActivity.class.getSimpleName();

    // Display states handled by switchState
    private static final int state_play_count_down = 1;

    private static final int state_play = 2;

    /**
     * Broadcast has ended and has no playback URL; showState renders the ended title with player
     * controls turned off.
     */
    private static final int state_off_play = 3;

    /**
     * Detail fetch failed while NetworkUtil reports a type other than -1; shows the offline error
     * and hides the controller.
     */
    private static final int state_offline = 4;

    /**
     * Detail fetch failed with network type -1, or any other unmatched error path; shows the
     * generic load error.
     */
    private static final int state_load_error = 5;

    private FrameLayout playerContainer;

    private ImageView liveImage;

    private ImageView errorIcon;

    private TextView errorDetailView;

    private TextView errorRefreshView;

    private TextView titleView;

    private TextView descriptionView;

    private TextView timeView;

    private Button appointmentButton;

    private TextView appointmentNumberView;

    private LiveControl player;

    private ConstraintLayout errorLayout;

    private NestedScrollView infoScrollView;

    private LiveVideoDetail liveDetail;

    /**
     * Id from the launching MediaEntity. It stays 0 when no entity arrived, is reused for refresh,
     * reservation and link requests, and is copied onto each fetched detail.
     */
    private int liveId;

    private CountDownView countDownView;

    private LinearLayout countDownLayout;

    private ImageView backgroundImage;

    private ImageView coverImage;

    private RelativeLayout backgroundLayout;

    /**
     * Cover of the latest fetched detail; updatePlayInfo passes it to the player as the back
     * image.
     */
    private String coverUrl;

    private ImageView backView;

    private ImageView shareView;

    private TextView countDownTitleView;

    private LinearLayout bottomLayout;

    /**
     * Created on the first share and reused for later shares.
     */
    private ShareDialogFragment2 shareHelper;

    /**
     * Enabled in handleIntent and disabled in onDestroy.
     */
    private AutoRotateListener orientationListener;

    /**
     * SINGLE_TOP with CLEAR_TOP brings an existing instance forward instead of stacking a new one.
     * NEW_TASK is added only for non-Activity contexts, which cannot start an activity without it.
     */
    public static void launch(Context context, MediaEntity mediaEntity) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        intent.putExtra("data", mediaEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * Besides returning the layout, this call makes the system bars transparent and the navigation
     * bar white each time it runs.
     */
    @Override
    public int getLayoutId() {
        StatusBarUtils.setTransparentBars(getWindow());
        getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.white));
        return R.layout.activity_live_player;
    }

    /**
     * Binds the views and creates the LivePlayerPresenter inside playerContainer, with this
     * activity as its event listener. Because the bars are transparent, the player and back button
     * get the status bar height as a top margin; their end and bottom margins are reset to 0.
     */
    @Override
    public void initView() {
        infoScrollView = findViewById(R.id.nsv_live_info);
        titleView = findViewById(R.id.tv_live_title);
        timeView = findViewById(R.id.tv_live_time);
        descriptionView = findViewById(R.id.tv_live_description);
        liveImage = findViewById(R.id.img_live);
        playerContainer = findViewById(R.id.player_container);
        bottomLayout = findViewById(R.id.llt_live_bottom);
        countDownTitleView = findViewById(R.id.count_down_title_tv);
        countDownView = findViewById(R.id.count_down_content_tv);
        countDownLayout = findViewById(R.id.count_down_ll);
        backgroundImage = findViewById(R.id.background);
        coverImage = findViewById(R.id.image_iv);
        backgroundLayout = findViewById(R.id.background_rl);
        backView = findViewById(R.id.back_view);
        shareView = findViewById(R.id.share_view);

        appointmentButton = findViewById(R.id.appointment_now_btn);
        appointmentNumberView = findViewById(R.id.appointment_number_tv);
        errorLayout = findViewById(R.id.cl_error);
        errorIcon = findViewById(R.id.iv_error_icon);
        errorDetailView = findViewById(R.id.tv_error_detail);
        errorRefreshView = findViewById(R.id.tv_error_refresh);
        player = new LivePlayerPresenter(this);
        player.init(playerContainer);
        player.setViewEventListener(this);
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        LinearLayout.LayoutParams playerLayoutParams =
                (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
        if (playerLayoutParams != null) {
            playerLayoutParams.setMargins(playerLayoutParams.getMarginStart(),
                    statusBarHeight, 0,
                    0);
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) backView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(layoutParams.getMarginStart(),
                    statusBarHeight, 0,
                    0);
        }
    }

    /**
     * Stops the audio playback service before the live stream starts. The detail request is sent
     * only when the intent carries a MediaEntity; otherwise the screen stays in its initial
     * layout. Orientation tracking and click listeners are set up in both cases.
     */
    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent safeIntent) {
        stopService(new Intent(this, AudioPlayService.class));
        MediaEntity mediaEntity =
                safeIntent.getParcelableExtra("data");
        if (mediaEntity != null && presenter instanceof LivePlayerActivityProxyPresenter) {
            liveId = mediaEntity.getId();
            presenter.getLiveVideoDetail(liveId);
        }
        initOrientationListener();
        bindClickListeners();
    }

    /**
     * Also reached from onFailure with a null throwable. A detail failure picks the offline or
     * load-error state by network type; for example, -1 gives load error and any other value gives
     * offline. A reservation failure only shows a toast, and any other path shows load error.
     */
    @Override
    public void onError(String uri, Throwable throwable) {
        dismissLoading();
        if ("path_get_live_video_detail".equals(uri)) {
            int networkType = NetworkUtil.getNetworkType();
            if (networkType != -1) {
                switchState(state_offline);
            } else {
                switchState(state_load_error);
            }
        } else if ("path_post_live_reservation".equals(uri)) {
            ToastUtils.showShortToast(R.string.appointment_failed);
        } else {
            switchState(state_load_error);
        }
    }

    @Override
    protected LivePlayerActivityProxyPresenter createPresenter() {
        return new LivePlayerActivityProxyPresenter();
    }

    /**
     * Paths are tested one after another, and each result matches at most one branch. A detail
     * whose cast yields null stops before binding, so liveDetail stays null and the screen keeps
     * its loading-free but empty state.
     */
    @Override
    public void onSuccess(String path, Object object) {
        if ("path_get_live_video_detail".equals(path)) {
            dismissLoading();
            errorLayout.setVisibility(View.GONE);
            liveDetail = CastUtils.cast(object, LiveVideoDetail.class);
            if (liveDetail == null) {
                return;
            }
            liveDetail.setId(liveId);
            EventTracker.reportEnterLivePlayer(liveDetail);
            coverUrl = liveDetail.getCover();
            bindLiveDetail();
        }

        if ("path_get_bitmap".equals(path)) {
            dismissLoading();
            if (object instanceof Bitmap) {
                backgroundImage.setImageBitmap((Bitmap) object);
            }
        }
        // Assumes liveDetail is loaded. The shown count adds 1 to the stored total without
        // updating it; for example, a stored 41 displays 42 while liveDetail still holds 41.
        if ("path_post_live_reservation".equals(path)) {
            dismissLoading();
            ToastUtils.showLongToast(R.string.reserved);
            liveDetail.setReserved(!liveDetail.getReserved());
            updateReservation(liveDetail.getReserved(), liveDetail.getReservationAllNum() + 1);
        }
        if ("path_get_live_share_entity".equals(path)) {
            if (object instanceof ShareContent) {
                showShareDialog((ShareContent) object);
            } else {
                ToastUtils.showLongToast(R.string.get_data_failed);
            }
        }
        // Only a non-empty link replaces the stored one. The new link reaches the player only when
        // updatePlayInfo runs next, for example at countdown finish.
        if ("path_update_live_link".equals(path)) {
            LiveVideoDetail detail = CastUtils.cast(object, LiveVideoDetail.class);
            if (detail == null || TextUtils.isEmpty(detail.getLink())) {
                return;
            }
            liveDetail.setLink(detail.getLink());
        }
    }

    /**
     * Code 105 on the detail fetch shows the child-mode screen. Reservation code 130002 marks the
     * button as reserved at alpha 100 without changing liveDetail.getReserved(). Every other
     * failure, including other reservation codes, is passed to onError.
     */
    @Override
    public void onFailure(String path, int errorCode, Object object, String description) {
        if ("path_get_live_video_detail".equals(path) && errorCode == 105) {
            showChildModeError();
            return;
        } else if ("path_post_live_reservation".equals(path)) {
            dismissLoading();
            if (errorCode == 130002) {
                ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.live_already_reserved));
                if (appointmentButton == null) {
                    return;
                }
                appointmentButton.setText(ResourceUtils.getStringById(R.string.reserved));
                appointmentButton.getBackground().setAlpha(100);
                return;
            }
        }
        onError(path, null);
    }

    /**
     * The reservation branch needs both a login or network check and a loaded detail; an
     * already-reserved detail only shows a tip. Refresh needs network, and its loading indicator
     * is dismissed by the next onSuccess or onError for the detail path.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_view) {
            onBackPressed2();
        } else if (i == R.id.share_view) {
            onShare();
        } else if (i == R.id.appointment_now_btn) {
            if (!AccountLoginGuard.checkLoginOrNetwork() || liveDetail == null) {
                return;
            }
            if (liveDetail.getReserved()) {
                ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.reserved_tips));
                return;
            }
            if (presenter instanceof LivePlayerActivityProxyPresenter) {
                presenter.postReservation(liveId);
            }
        } else if (i == R.id.tv_error_refresh) {
            if (!NetworkUtil.isNetworkAvailable()) {
                logInfo(getString(R.string.net_error_reminder));
                return;
            }
            if (presenter instanceof LivePlayerActivityProxyPresenter) {
                presenter.getLiveVideoDetail(liveId);
                showLoading("");
            }
        }
    }

    /**
     * Rebuilds play info only when the player holds an error, so a connectivity change leaves a
     * healthy stream untouched.
     */
    @Override
    public void onNetworkConnected(int status) {
        if (player != null && player.getPlayError() != null) {
            updatePlayInfo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus in landscape re-applies the immersive bar flags and the fullscreen
        // layout.
        if (hasFocus && isLandscape()) {
            refreshFullscreenUi();
            setFuncTipVisible(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    /**
     * Reports an exit on every stop; enter is reported only on a successful detail fetch, so one
     * visit can report more than one exit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (liveDetail != null) {
            EventTracker.reportExitLivePlayer(liveDetail);
        }
    }

    /**
     * Releases the player and clears its listener, then stops orientation tracking.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player.setEventListener(null);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Checks run in order and the first match returns. Falling behind the live window rebuilds
     * play info. For an HTTP source error, network type -1 gives a network toast. An HTTP error
     * with no playback URL at or after the end time switches to the ended state. Any other HTTP
     * error continues to the later checks.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        LogManager.error(TAG, "onPlayerError", e.getCause());
        Throwable throwable = e.getCause();
        if (throwable instanceof BehindLiveWindowException) {
            updatePlayInfo();
            return;
        }
        if (throwable instanceof HttpDataSource.HttpDataSourceException) {
            if (NetworkUtil.getNetworkType() == -1) {
                ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.stop_private_net_error));
                return;
            }
            if (liveDetail != null && TextUtils.isEmpty(liveDetail.getPlaybackUrl())
                    && TimeSyncUtils.getInstance().getSyncedTime() >= liveDetail.getEndTime()) {
                switchState(state_off_play);
                ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.live_play_has_been_end));
                return;
            }
        }
        // Handled only after the HTTP block above, since this exception type is an
        // HttpDataSourceException; for example, with network type -1 the network toast wins.
        if (throwable instanceof HttpDataSource.InvalidContentTypeException) {
            ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.live_player_invalid_content_type_error));
            return;
        }
        // A missing source shows the player's loading view with the reserved state cleared,
        // instead of an error toast.
        if (throwable instanceof IOException && TextUtils.equals(((IOException) throwable).getMessage(),
                "source is null")) {
            player.showLoading();
            player.setReservedState(false);
            return;
        }
        ToastUtils.showLongToast(ResourceUtils.getStringById(R.string.live_player_error_new));
    }

    /**
     * Playback state 4 is ExoPlayer's ended state. When a recording with a playback URL finishes,
     * the loading view is shown over it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 4 && liveDetail != null && !TextUtils.isEmpty(liveDetail.getPlaybackUrl())) {
            player.showLoading();
        }
    }

    /**
     * Switches the fullscreen layout first and then requests the new orientation;
     * onConfigurationChanged re-applies the matching layout when the rotation completes.
     */
    @Override
    public void onFullScreen() {
        if (isLandscape()) {
            setFuncTipVisible(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setFuncTipVisible(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * In landscape, back returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (isLandscape()) {
            setFuncTipVisible(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Portrait restores the non-fullscreen layout and the status bar style. Landscape expands the
     * player and applies the immersive flags.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFuncTipVisible(false);
            setStatusBarLight(Color.BLACK, false);

        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFuncTipVisible(true);
            refreshFullscreenUi();
        }
    }

    /**
     * Sends the player's own back button through the same landscape check as the system back key.
     */
    @Override
    public void onBackPressed2() {
        onBackPressed();
    }

    /**
     * The presenter's reply arrives in onSuccess under path_get_live_share_entity, which opens the
     * dialog. liveDetail may still be null here.
     */
    @Override
    public void onShare() {
        if (presenter instanceof LivePlayerActivityProxyPresenter) {
            presenter.shareLive(liveDetail);
        }
    }

    /**
     * Reports the channel the user picked in the share dialog.
     */
    @Override
    public void onShare(ShareContent shareContent) {
        EventTracker.reportLiveVideoShare(liveDetail, shareContent.getChannel());
    }

    /**
     * A true value makes the player fill its parent height and drops the top margin. A false value
     * only returns the height to wrap content and leaves the margin as it is.
     */
    private void setFuncTipVisible(boolean visible) {
        if (playerContainer == null || player == null) {
            return;
        }
        if (player instanceof LivePlayerPresenter) {
            ((LivePlayerPresenter) player).setFullScreen(visible);
        }
        if (playerContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerContainer.getLayoutParams();
            if (visible) {
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(layoutParams.getMarginStart(), 0, 0, 0);
            } else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            playerContainer.setLayoutParams(layoutParams);
        }
    }

    private void refreshFullscreenUi() {
        setStatusBarStyle(StatusBarUtils.getImmersiveFlags(), 0, false);
    }

    /**
     * After the end time the recorded playback URL is used; before it, the live link is used.
     * Playback is muted only for a recording that has a URL. For example, with the end passed and
     * a playback URL present, the recording plays muted.
     */
    private void updatePlayInfo() {
        if (liveDetail == null) {
            return;
        }
        MediaPlayInfo mediaPlayInfo = new MediaPlayInfo();
        mediaPlayInfo.setTitle(liveDetail.getTitle());
        mediaPlayInfo.setId(liveDetail.getId());
        mediaPlayInfo.setBackImageUrl(coverUrl);
        mediaPlayInfo.setVideoHlsUrl(isPlaybackEnded() ?
                liveDetail.getPlaybackUrl() : liveDetail.getLink());
        player.setMediaInfo(mediaPlayInfo);
        player.setMuted(isPlaybackEnded() && !TextUtils.isEmpty(liveDetail.getPlaybackUrl()));
    }

    private void initOrientationListener() {
        orientationListener = new AutoRotateListener(this);
        orientationListener.enable();
    }

    /**
     * Strictly after the end time, while onPlayerError uses at-or-after. At exactly the end time
     * the two give different answers.
     */
    private boolean isPlaybackEnded() {
        return liveDetail != null && TimeSyncUtils.getInstance().getSyncedTime() > liveDetail.getEndTime();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Listeners come from createClickListener; onClick switches on these four view ids.
     */
    private void bindClickListeners() {
        backView.setOnClickListener(createClickListener());
        shareView.setOnClickListener(createClickListener());
        errorRefreshView.setOnClickListener(createClickListener());
        appointmentButton.setOnClickListener(createClickListener());
    }

    /**
     * Fills the text fields, then decides the display state. A start and end on the same day give
     * the full start stamp followed by only the end's hours and minutes; otherwise both full
     * stamps are joined by the separator in the format string. The image loads only when a URL
     * exists.
     */
    private void bindLiveDetail() {
        String pattern = "yyyy.MM.dd HH:mm";
        titleView.setText(liveDetail.getTitle());
        descriptionView.setText(liveDetail.getIntroduction());
        final String beginTime = DateFormatUtils.formatTime(liveDetail.getStartTime(), pattern);
        String timeText;
        if (DateFormatUtils.isSameDay(liveDetail.getStartTime(), liveDetail.getEndTime())) {
            timeText = String.format(Locale.ROOT, "%s-%s", beginTime,
                    DateFormatUtils.formatTime(liveDetail.getEndTime(), "HH:mm"));
        } else {
            timeText =
                    String.format(Locale.ROOT, "%s \uff1b%s", beginTime, DateFormatUtils.formatTime(liveDetail.getEndTime(), pattern));
        }
        timeView.setText(timeText);
        updateReservation(liveDetail.getReserved(), liveDetail.getReservationAllNum());
        checkLiveState();
        if (TextUtils.isEmpty(liveDetail.getImageUrl())) {
            return;
        }

        Glide.with(this).asBitmap().load(liveDetail.getImageUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The activity may be gone when Glide delivers the bitmap, so its views
                        // are left alone in that case.
                        if (LivePlayerActivity.this.isDestroyed() || LivePlayerActivity.this.isFinishing()) {
                            return;
                        }

                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        // Scales the height to the window width and keeps the aspect ratio. For
                        // example, a 1080 px window and an 800×400 bitmap give a height of 1080 ×
                        // 400 / 800 = 540.
                        liveImage.getLayoutParams().height = (int) (ScreenUtils.getWindowWidth() * height / width);
                        liveImage.setImageBitmap(bitmap);
                        checkFuncTip();
                    }
                });
    }

    /**
     * Compares against the synced clock. After the end with no playback URL, it shows the ended
     * state. After the end with a URL, it falls through to playLive for the recording. At or
     * before the start, it counts down. Otherwise, for example start 100, end 200, now 150, the
     * live stream plays.
     */
    private void checkLiveState() {
        if (liveDetail == null) {
            return;
        }
        long now = TimeSyncUtils.getInstance().getSyncedTime();
        if (now > liveDetail.getEndTime()) {
            if (TextUtils.isEmpty(liveDetail.getPlaybackUrl())) {
                switchState(state_off_play);
                return;
            }
        } else if (liveDetail.getStartTime() >= now) {
            showCountDown(now);
            return;
        }
        playLive();
    }

    /**
     * The remaining time is the start minus now; for example, a start 90000 ms ahead gives a
     * 90-second countdown. The title's start stamp is formatted with Locale.CHINA, unlike
     * bindLiveDetail.
     */
    private void showCountDown(long nowTime) {
        switchState(state_play_count_down);
        long remainingTime = liveDetail.getStartTime() - nowTime;
        final String pattern = "yyyy.MM.dd HH:mm";
        String beginTime = new SimpleDateFormat(pattern, Locale.CHINA).format(liveDetail.getStartTime());
        String title = String.format(Locale.ROOT,
                ResourceUtils.getStringById(R.string.live_title_tv), beginTime);
        if (countDownTitleView != null) {
            countDownTitleView.setText(title);
        }
        countDownView.startCountDown(remainingTime, new CountDownView.CountDownCallback() {
            @Override
            public void onFinish() {
                playLive();
                checkFuncTip();
            }

            // Fetches the link shortly before the start if the detail had none. The reply updates
            // liveDetail.link through onSuccess, so onFinish can use it if it arrives first.
            @Override
            public void onAlmostFinished() {
                if (!TextUtils.isEmpty(liveDetail.getLink())) {
                    return;
                }
                if (presenter instanceof LivePlayerActivityProxyPresenter) {
                    presenter.updateLiveLink(liveId);
                }
            }
        });
    }

    /**
     * The state is switched before the player is checked, so the player view is shown even when
     * there is no player to feed.
     */
    private void playLive() {
        switchState(state_play);
        if (player == null) {
            return;
        }
        updatePlayInfo();
    }

    /**
     * Countdown and ended share showState. Offline and load error hide the player controller; play
     * shows it.
     */
    private void switchState(int state) {
        if (state == state_play_count_down || state == state_off_play) {
            showState(state);
            return;
        }
        if (state == state_play) {
            showPlayer();
        } else if (state == state_offline) {
            showOffline();
            player.setControllerVisible(false);
        } else if (state == state_load_error) {
            showLoadError();
        }
    }

    private void showPlayer() {
        playerContainer.setVisibility(View.VISIBLE);
        player.setControllerVisible(true);
        infoScrollView.setVisibility(View.VISIBLE);
        // The time row is hidden once the broadcast is over and a recording plays.
        timeView.setVisibility(isPlaybackEnded() ? View.GONE : View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        countDownLayout.setVisibility(View.GONE);
    }

    private void showOffline() {
        playerContainer.setVisibility(View.VISIBLE);
        ViewUtils.setText(errorDetailView, getString(R.string.live_video_offline_tip));
        ViewUtils.setImageResource(errorIcon, R.drawable.video_unline);
        errorLayout.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        infoScrollView.setVisibility(View.GONE);
    }

    /**
     * Used for both the countdown and the ended screen, and requires liveDetail to be loaded. The
     * background height is 227 dp plus the status bar height, so the image also fills the area
     * behind the transparent bar.
     */
    private void showState(int state) {
        infoScrollView.setVisibility(View.VISIBLE);
        if (state == state_play_count_down) {
            playerContainer.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
        } else {
            playerContainer.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.GONE);
            if (player != null) {

                player.showTitle(getString(R.string.live_play_has_been_end));
                player.setUseController(false);
                player.setLooping(false);
                player.setProgress(0);
            }
        }
        timeView.setVisibility(View.GONE);
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();
        if (lp != null) {
            lp.height =
                    DensityUtils.dip2px(this, 227.0F) + statusBarHeight;
            backgroundImage.setLayoutParams(lp);
        }

        // The cover is used twice. The presenter loads it as a bitmap that returns through
        // path_get_bitmap into backgroundImage, and Glide puts it into coverImage with 8 dp passed
        // to RoundedCorners. Nothing is loaded when the cover is null.
        if (liveDetail.getCover() != null) {
            if (presenter instanceof LivePlayerActivityProxyPresenter) {
                presenter.loadBitmap(this, liveDetail.getCover());
            }
            GlideHelper.with(this).load(liveDetail.getCover()).transforms(new CenterCrop(),
                    new RoundedCorners(DensityUtils.dip2px(this, 8.0F)))
                    .into(coverImage);
        }
    }

    /**
     * Like showOffline, but with the generic error text and icon, and it also hides the
     * controller.
     */
    private void showLoadError() {
        playerContainer.setVisibility(View.VISIBLE);
        ViewUtils.setText(errorDetailView, getString(R.string.get_video_info_error));
        ViewUtils.setImageResource(errorIcon, R.drawable.video_play_error);
        errorLayout.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        infoScrollView.setVisibility(View.GONE);
        player.setControllerVisible(false);
    }

    /**
     * Child mode hides the refresh action, because refreshing cannot lift the restriction, and
     * shows the extra sub-detail line.
     */
    private void showChildModeError() {
        ViewUtils.setVisibility(playerContainer, View.VISIBLE);
        ViewUtils.setVisibility(errorLayout, View.VISIBLE);
        ViewUtils.setVisibility(backgroundLayout, View.GONE);
        ViewUtils.setVisibility(infoScrollView, View.GONE);
        ViewUtils.setVisibility(errorRefreshView, View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.tv_error_sub_detail), View.VISIBLE);
        ViewUtils.setText(errorDetailView, R.string.open_child_mode);
        ViewUtils.setImageResource(errorIcon, R.drawable.child_hint_icon);
        player.setControllerVisible(false);
    }

    /**
     * Reuses one dialog fragment; this activity receives the chosen channel through
     * onShare(ShareContent).
     */
    private void showShareDialog(ShareContent shareContent) {
        if (shareHelper == null) {
            shareHelper = new ShareDialogFragment2();
        }
        shareHelper.show(getSupportFragmentManager(), shareContent, this);
    }

    /**
     * A true value shows the reserved label with the button at alpha 100; a false value shows the
     * reserve label at full alpha 255. A negative count leaves the count text unchanged.
     */
    private void updateReservation(boolean waitForLive, int reservationAllNumber) {
        if (appointmentButton != null) {
            String reserved;
            int alpha;
            if (waitForLive) {
                reserved = ResourceUtils.getStringById(R.string.reserved);
                alpha = 100;
            } else {
                reserved = ResourceUtils.getStringById(R.string.appointment_now);
                alpha = 255;
            }
            appointmentButton.setText(reserved);
            appointmentButton.getBackground().setAlpha(alpha);
        }

        if (appointmentNumberView != null && reservationAllNumber >= 0) {
            appointmentNumberView.setText(String.format(Locale.ROOT,
                    ResourceUtils.getStringById(R.string.appointment_number),
                    reservationAllNumber));
        }
    }

    /**
     * Posted to the view queue so bottomLayout is laid out before its bottom is read. The top
     * padding fills any space left below 227 dp plus the layout bottom. For example, a 2000 px
     * window with that sum at 1700 gives 300 px of top padding. Without spare space, the top
     * padding is 8 dp; the bottom padding is 13 dp in both cases.
     */
    private void checkFuncTip() {
        liveImage.post(() -> {
            if (bottomLayout == null) {
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            int bottom =
                    DensityUtils.dip2px(AppContext.getContext(), 227.0F)
                            + bottomLayout.getBottom();
            int height = ScreenUtils.getWindowHeight() - bottom;
            if (height > 0) {
                bottomLayout.setPadding(0, height, 0,
                        DensityUtils.dip2px(AppContext.getContext(), 13.0F));
            } else {
                bottomLayout.setPadding(0,
                        DensityUtils.dip2px(AppContext.getContext(), 8.0F), 0,
                        DensityUtils.dip2px(AppContext.getContext(), 13.0F));
            }
        });
    }
}
