/*
 * Hosts a video player that can also cast to DLNA devices, and coordinates it with a background
 * audio service that may be playing the same talk. setMediaPlayInfo works out where playback
 * should start, from the audio service position, the server start position, a local record and the
 * skip-intro mark, then loadCoverAndSetUp starts the player. Player callbacks built in
 * setupCallbacks drive onVideoPrepared, which applies the pending seek once and starts a
 * ProgressHandler chain. That handler saves progress every second, with server reports spaced at
 * least 40 s apart, and also runs the countdown to the next video after playback finishes. onStop
 * records position and flags, and onResume or resumePlayback use them to take playback back from
 * the audio service. onViewCreated must set isViewReady and call initPlayer before any media is
 * applied; media set earlier is only stored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayRecordUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WifiSettingsUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BarrageSendActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.IjkExo2MediaPlayer;
import com.huawei.cloudtwopizza.storm.digixtalk.play.PlayerBase;
import com.huawei.cloudtwopizza.storm.digixtalk.play.PlayerFactory;
import com.huawei.cloudtwopizza.storm.digixtalk.play.VideoGestureListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.VideoPlayerControls;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.PlaybackReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.BarrageSampleVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkPlayProxyPresenter;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdvertiseLoader;
import unnamed.AirPlayControl;
import unnamed.AppContext;
import unnamed.AccessibilityUtils;
import unnamed.MvpFragment;
import unnamed.CommonDialog2;
import unnamed.DatabaseHelper;
import unnamed.DeviceSearchDialog;
import unnamed.DlnaClient;
import unnamed.DlnaUtils;
import unnamed.EventTracker;
import unnamed.EventType;
import unnamed.ExitDialogHelper;
import unnamed.FloatWindowManager;
import unnamed.FunctionLockUtil;
import unnamed.ImageViewHelper;
import unnamed.JsonUtil;
import unnamed.LogManager;
import unnamed.MvpFragment;
import unnamed.NetworkUtil;
import unnamed.PlayRecordHelper;
import unnamed.PlayerSettings;
import unnamed.PlayerStatus;
import unnamed.PlayerFactoryRegistry;
import unnamed.PlayerRegistry;
import unnamed.ResolutionSelection;
import unnamed.ResourceUtils;
import unnamed.SearchCallback;
import unnamed.TaskPoster;
import unnamed.TextStyle;
import unnamed.ToastUtils;
import unnamed.VideoAllCallBack;
import unnamed.VideoOptionBuilder;
import unnamed.ActivityStack;

/**
 * 播放器
 */
public class VideoPlayFragment extends MvpFragment<TalkPlayProxyPresenter>
    implements VideoPlayerControls, SearchCallback, AirPlayControl, ImageViewHelper, PlayerSettings,
    VideoGestureListener, LockClickListener {
    /**
     * 数据key
     */
    public static final String KEY_FROM = "key_from";

    /**
     * 通知
     */
    public static final String ACTION_UPDATE_PLAY_RECORD = "action_update_play_record";

    /**
     * Log tag used only by the verbose messages in checkSacsStatus.
     */
    private static final String TAG4 = VideoPlayFragment.class.getSimpleName();

    /**
     * 播放进度上报消息
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 1;

    /**
     * 延迟播放下一个的进度条
     */
    private static final int MSG_PLAY_FINISH = 2;

    /**
     * 播放进度上报间隔
     */
    private static final int DOWNLOAD_PROGRESS_PERIOD_SECONDS = 40;

    /**
     * 播放下一个延迟
     */
    private static final int DELAY_PLAY_NEXT_SECONDS = 6;

    /**
     * Compared with playback states, seconds and countdown values in place of a literal 0.
     */
    private static final int ZERO = 0;

    private static final long BEFORE_SECOND_ZERO = 0L;

    /**
     * Marks "no start position"; onVideoPrepared seeks only when seekPositionMs is greater than
     * this. handleProgress also sends it to the server as the position when a report is flagged as
     * seeked.
     */
    private static final long DEFAULT_MILLIS_RECORD = -1L;

    /**
     * Milliseconds per second; reportPlayEvent divides by it and setMediaPlayInfo multiplies by it
     * for the 3 s skip-intro threshold.
     */
    private static final long SECOND = 1000L;

    /**
     * Tick length of both handler chains: progress saving and the next-video countdown each repeat
     * after this many milliseconds.
     */
    private static final long MILLI_SECOND_DELY = 1000L;

    /**
     * 40 * 1000 = 40000 ms, the minimum gap between two server progress reports in handleProgress.
     */
    private static final long DOWNLOAD_PROGRESS_PERIOD_MILLIS = DOWNLOAD_PROGRESS_PERIOD_SECONDS * MILLI_SECOND_DELY;

    /**
     * Set in onAttach; used to stop the audio service, build the cover ImageView and open the
     * Wi-Fi settings.
     */
    private Context appContext;

    /**
     * 播放控制器
     */
    private DlnaVideo videoPlayer;

    /**
     * 播放信息
     */
    private MediaPlayInfo mediaPlayInfo;

    /**
     * DLNA投影信息
     */
    private DlnaVideoEntity dlnaEntity;

    /**
     * 前一个DLNA投影对象
     */
    private DlnaVideoEntity previousDlnaEntity;

    /**
     * 进度更新Handler
     */
    private ProgressHandler progressHandler;

    /**
     * Set from isSameMediaPlaying just before a start. When true, the video is paused as soon as
     * it is prepared or resumed, so it mirrors an audio session that was paused.
     */
    private boolean wasPaused = false;

    /**
     * 下载资源列表
     */
    private List<MediaPlayInfo.DownloadEntity> downloads;

    /**
     * When false, tryPlayFromBackground does nothing and onResume resumes the player in place
     * instead of going through resumePlayback.
     */
    private boolean autoPlayNext = true;

    /**
     * Remembers whether the video was playing when the barrage send page opened, so onResume
     * restarts it only in that case.
     */
    private boolean pausedBeforeShare = false;

    /**
     * Position in milliseconds that onVideoPrepared applies once per start; the default value
     * means start without seeking.
     */
    private long seekPositionMs = DEFAULT_MILLIS_RECORD;

    /**
     * 是否上报观看时长
     */
    private boolean shouldReportWatch = true;

    /**
     * elapsedRealtime baseline from which reportWatchDuration measures the watched time; reset on
     * every prepare, resume and report.
     */
    private long lastPlayStartTime;

    /**
     * Chooses the branch in restorePlayback: true opens a new VideoPlayActivity, false restarts in
     * place and then sets the flag back to true.
     */
    private boolean needsRestart = true;

    /**
     * Position captured in onStop; onResume and restorePlayback copy it into seekPositionMs so a
     * restart continues from there.
     */
    private long pausedPositionMs = DEFAULT_MILLIS_RECORD;

    /**
     * True only between onViewCreated and onDestroyView. It gates player access in
     * getCurrentPosition2, savePlayProgress and setMediaPlayInfo, and it stops the progress chain
     * from rescheduling itself once the view is gone.
     */
    private boolean isViewReady;

    /**
     * Created and started in initView with this fragment passed in, and stopped in onDestroyView;
     * initView shows its current time on the player.
     */
    private StateMonitor stateMonitor;

    /**
     * Lets the one-time block in onVideoPrepared (seek, optional pause, stopping the audio
     * service) run once per start. Every path that wants that block to run again clears it first.
     */
    private boolean isVideoPrepared;

    /**
     * Set by needsLogin when the player is not fullscreen. onStop then drops the next-video
     * countdown and its hint instead of keeping it for onResume.
     */
    private boolean isLeavingPage = false;

    /**
     * 标记退到后台时正在播放
     */
    private boolean wasPausedForAudio;

    /**
     * When true, onStop does not set wasPausedForAudio and isPlayingPending returns false; it is
     * cleared after the result for request 1000 arrives.
     */
    private boolean skipResume;

    /**
     * Kept so refreshPlayer can restore it after setMediaPlayInfo clears it, and applied to the
     * player in initPlayer.
     */
    private String nextVideoTitle;

    /**
     * Created in initPlayer, so onPause, onResume and showControls2 rely on onViewCreated having
     * run first.
     */
    private PlayerStatus playerHelper;

    /**
     * Filled from the "action_get_video_pause_advertise" response; canLoad and openAdvertise read
     * it.
     */
    private TalkAdvertiseEntity pauseAdvertise;

    /**
     * Filled from the "action_get_video_end_advertise" response; canUnload and openAdvertise read
     * it.
     */
    private TalkAdvertiseEntity endAdvertise;

    /**
     * Passed to PlayRecordUtils.startVideoPlayRecord every time a play record is started.
     */
    private String sourceName;

    /**
     * 片头标记
     */
    private long skipStartMs;

    /**
     * Set in onStop when the page is not being left, so onResume can restart a countdown that
     * onStop removed.
     */
    private boolean wasCountingDown = false;

    /**
     * True while handleCountdown still has ticks left; onResume restarts the countdown only if
     * both this and wasCountingDown are true.
     */
    private boolean isCountingDown = false;

    /**
     * Passed as the "seeked" flag of the first progress report after prepare. It is set after
     * completion and when new media is applied, which makes that report send the default position.
     * restorePosition clears it when the audio position is taken over.
     */
    private boolean wasDialogShown;

    /**
     * True from prepare until the pause callback; isPlayingNow, isPlayingState and resumePlayback
     * require it.
     */
    private boolean isVideoStarted;

    /**
     * Kept so it can be dismissed before a new one is shown, repositioned on rotation and
     * re-themed on day/night change.
     */
    private CommonDialog2 airPlayFailDialog;

    /**
     * Kept so showWifiDialog and dismissWifiDialog can close an already showing instance.
     */
    private CommonDialog2 wifiDialog;

    /**
     * Toggled by the gesture callbacks onLongPress and onLongPressUp; read through
     * isLongPressing().
     */
    private boolean isLongPressing = false;

    /**
     * 是否来自第一个播放容器
     */
    private boolean isFromFirstPlayContainer = false;

    /**
     * 退到后台时顶层页面是否不是播放页
     */
    private boolean wasPlayingBeforeStop = false;

    /**
     * new fragment
     *
     * @param isFromTheFirstPlayContainer 是否来自第一个播放容器
     * @return new VideoPlayFragment
     */
    public static VideoPlayFragment newInstance(boolean isFromTheFirstPlayContainer) {
        // The flag travels in the arguments bundle so handleIntent can read it back.
        VideoPlayFragment verticalDetailFragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FROM, isFromTheFirstPlayContainer);
        verticalDetailFragment.setArguments(bundle);
        return verticalDetailFragment;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // Without arguments the flag keeps its default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            com.huawei.secure.android.common.intent.SafeBundle argsHelper =
                new com.huawei.secure.android.common.intent.SafeBundle(bundle);
            isFromFirstPlayContainer = argsHelper.getBoolean(KEY_FROM, false);
        }
    }

    @Override
    protected TalkPlayProxyPresenter createPresenter() {
        return new TalkPlayProxyPresenter();
    }

    @Override
    public void onFailure(String action, int what, Object param, String resultJson) {
        // Failed play-record uploads are dropped silently; all other failures go to the base
        // handling.
        if (ACTION_UPDATE_PLAY_RECORD.equals(action)) {
            return;
        }

        super.onFailure(action, what, param, resultJson);
    }

    // 发送播放进度上报消息
    private void sendProgressMessage(boolean isSeeked) {
        // Clears a pending tick so only one progress chain runs. Resetting lastReportTime to 0
        // lets this message report to the server unless elapsedRealtime is still below 40 s. The
        // Boolean in obj becomes the seeked flag read in handleProgress.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
            Message message = progressHandler.obtainMessage();
            message.obj = isSeeked;
            message.what = MSG_DOWNLOAD_PROGRESS;
            progressHandler.lastReportTime = BEFORE_SECOND_ZERO;
            progressHandler.sendMessage(message);
        }
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        // Three cases: the audio service is active on another talk, so restorePlayback switches to
        // it; the video has already started, so it takes over from the audio; otherwise
        // refreshPlayer rebuilds the player.
        AudioPlayService.setEnabled(true);
        if (AudioPlayService.isPlaybackActive()
            && AudioPlayService.getCurrentTalk().getId() != mediaPlayInfo.getId()) {
            // 音频播放的不是当前视频
            restorePlayback();
        } else if (isVideoStarted) {
            // In player states 6 or 7 the current player cannot simply resume, so the whole media
            // setup is redone.
            if (videoPlayer.getCurrentPlayer().getCurrentState() == 6
                || videoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                refreshPlayer();
                return;
            }

            // 取当前进度
            if (AudioPlayService.isPlaybackActive() && AudioPlayService.getCurrentTalk() != null
                && AudioPlayService.getCurrentTalk().getId() == mediaPlayInfo.getId()) {
                // Continues from the audio position and speed. Skip-start is turned off so the
                // player does not jump past the point the user reached in audio.
                seekPositionMs = AudioPlayService.getCurrentPosition();
                videoPlayer.getCurrentPlayer().seekTo(seekPositionMs);
                videoPlayer.setNeedSkipStart(false);
                videoPlayer.getCurrentPlayer().setSpeed(AudioPlayService.getPlaySpeed());
            }

            if (appContext != null) {
                appContext.stopService(AudioPlayService.createStopServiceIntent(appContext));
            }

            // After taking over, the video stays paused if the audio session for this talk was
            // paused, and resumes otherwise.
            wasPaused = isSameMediaPlaying();

            if (videoPlayer != null && videoPlayer.getCurrentPlayer() != null) {
                if (wasPaused) {
                    wasPaused = false;
                    videoPlayer.getCurrentPlayer().onVideoPause();
                } else {
                    videoPlayer.getCurrentPlayer().onVideoResume(false);
                }
            }
        } else {
            refreshPlayer();
        }
    }

    /**
     * 清晰度选择关闭时恢复为默认级别
     */
    private void cancelHlsCache() {
        // Runs on every prepare. If the stored resolution choice for this HLS URL is switched off,
        // it selects level -1.
        if (mediaPlayInfo != null) {
            ResolutionSelection resolutionSelection =
                IjkExo2MediaPlayer.getResolutionSelection(mediaPlayInfo.getVideoHlsUrl());
            if (resolutionSelection != null) {
                if (resolutionSelection.isOff()) {
                    resolutionSelection.selectLevel(-1);
                }
            }
        }
    }

    private boolean isNotVideoPlayActivity() {
        // onStop uses this to set wasPlayingBeforeStop.
        return !(ActivityStack.getInstance().getTopActivity() instanceof VideoPlayActivity);
    }

    private void tryPlayFromBackground() {
        // Background play is considered only when auto-play-next is on.
        if (!autoPlayNext) {
            return;
        }

        // Applies only when another screen, other than the short album or short detail pages, is
        // on top, and the function lock is off. Then host code 3 is sent if ExitDialogHelper
        // allows background play.
        if (ActivityStack.getInstance().getTopActivity() != this.getActivity()
            && !(ActivityStack.getInstance().getTopActivity() instanceof ShortAlbumPlayActivity)
            && !(ActivityStack.getInstance().getTopActivity() instanceof ShortPlayDetailActivity)) {
            if (FunctionLockUtil.isLocked()) {
                return;
            }

            if (ExitDialogHelper.shouldPlayInBackground(getContext())) {
                sendToHost(3, null);
            }
        }
    }

    /**
     * 恢复音频对应的视频播放
     */
    private void restorePlayback() {
        // A new VideoPlayActivity is opened at the audio's talk id and position. Otherwise the
        // flag is consumed, the audio service is stopped, and the player restarts from
        // pausedPositionMs. Clearing isVideoPrepared makes onVideoPrepared apply that seek.
        if (needsRestart) {
            // 启动VideoPlayActivity
            Intent intent = VideoPlayActivity
                .buildIntentAtPosition(getContext(), AudioPlayService.getCurrentTalk().getId(),
                    AudioPlayService.getCurrentPosition());
            startActivity(intent);
        } else {
            needsRestart = true;
            if (appContext != null) {
                appContext.stopService(AudioPlayService.createStopServiceIntent(appContext));
            }
            isVideoPrepared = false;
            seekPositionMs = pausedPositionMs;
            wasPaused = isSameMediaPlaying();
            videoPlayer.getCurrentPlayer().startPlayLogic();
        }
    }

    /**
     * Used before entering fullscreen and after an air-play fallback; it shows the title and the
     * helper and sets helper status 0.
     */
    private void showControls2() {
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        playerHelper.show();
        playerHelper.setStatus(0);
    }

    /**
     * 跳转弹幕发送页面
     */
    private void openBarrageSend() {
        // Pauses first and remembers whether playback was running. The send page gets only id,
        // media type and current position, and its result comes back as request 1002 in
        // onActivityResult.
        pausedBeforeShare = isPlayingNow();
        videoPlayer.getCurrentPlayer().onVideoPause();

        MediaPlayInfo bundlePlayInfo = new MediaPlayInfo();
        bundlePlayInfo.setId(mediaPlayInfo.getId());
        bundlePlayInfo.setMediaType(mediaPlayInfo.getMediaType());
        bundlePlayInfo.setStartPositionMs(getCurrentPosition2());

        Intent intent = new Intent(getContext(), BarrageSendActivity.class);
        intent.putExtra("data", bundlePlayInfo);
        // SINGLE_TOP with CLEAR_TOP reuses a send page already in the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1002);
    }

    /**
     * 初始化播放器配置
     */
    private void initPlayer() {
        // Called once from onViewCreated before refreshPlayer. The player and factory classes are
        // registered before the player is configured, and callbacks are built in initVideoView
        // before any media is set.
        PlayerRegistry.register(PlayerBase.class);
        PlayerFactoryRegistry.register(PlayerFactory.class);
        BarrageSampleVideo.setIsLoadFullScreenLayout(false);

        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockClickListener(this);
        videoPlayer.setTouchDoubleUpToFull(false);

        // 下一个视频提示
        videoPlayer.setNextVideoTitle(nextVideoTitle);
        videoPlayer.setEnlargeImageRes(R.drawable.full_screen);
        videoPlayer.setShrinkImageRes(R.drawable.full_screen_exit);

        // 设置返回键
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setNeedShowWifiTip(true);
        // Back presses are passed to the host with code 1 and the button view.
        videoPlayer.getBackButton().setOnClickListener(v -> sendToHost(1, videoPlayer.getBackButton()));

        playerHelper = new PlayerStatus(getActivity(), videoPlayer);
        playerHelper.setActive(false);
        initVideoView();
        setPlayerListeners();
        bindBarrageListener();
    }

    /**
     * 设置播放器的事件监听器
     */
    private void setPlayerListeners() {
        // 全屏
        videoPlayer.getFullscreenButton().setOnClickListener(
            view -> {
                // Controls are shown first so they are visible on the fullscreen layout.
                showControls2();
                videoPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        );

        videoPlayer.setOnNextPlayVideoListener(
            view -> {
                if (mediaPlayInfo != null) {
                    // Ending the current item: play-out is reported at the current position and
                    // its record is closed. Watch reporting is re-armed, and the click is tracked
                    // only when host code 2 says it accepted the next id.
                    reportPlayEvent(mediaPlayInfo, getCurrentPosition2());
                    // 结束播放记录
                    PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
                    shouldReportWatch = true;
                    if (sendToHost(2, mediaPlayInfo.getId())) {
                        if (mediaPlayInfo.getMediaType() == 4) {
                            EventTracker.reportNextIdeaVideoClick(mediaPlayInfo);
                        } else {
                            EventTracker.reportNextVideoClick(mediaPlayInfo);
                        }
                    }
                }
            }
        );

        // 跳过片头
        videoPlayer.setOnSkipVideoStartLinstener(
            view -> {
                // Seeks only forward; once past skipStartMs the button does nothing.
                if (getCurrentPosition2() < skipStartMs) {
                    videoPlayer.getGSYVideoManager().seekTo(skipStartMs);
                    EventTracker.reportSkipTitleClick();
                }
            }
        );
    }

    private boolean isSameMediaPlaying() {
        // True when the audio service has this same talk loaded but is not playing it, that is,
        // the audio was paused. Callers then pause the video right after it starts.
        MediaEntity currentTalk = AudioPlayService.getCurrentTalk();
        return AudioPlayService.isPlaybackActive()
            && currentTalk != null
            && mediaPlayInfo != null
            && currentTalk.getId() == mediaPlayInfo.getId()
            && !AudioPlayService.isPlaying()
            && videoPlayer != null;
    }

    /**
     * 正在播放或者将要播放
     */
    private boolean isPlayingOrPending() {
        // Player state 1 also counts, besides playing now or pending.
        return videoPlayer != null && videoPlayer.getCurrentPlayer() != null && (isPlayingNow() || isPlayingPending()
            || videoPlayer.getCurrentState() == 1);
    }

    /**
     * Player state 5 counts only after prepare and while not casting; isPlayingPending is its only
     * caller.
     */
    private boolean isPlayingState() {
        int state = ZERO;
        boolean dlnaActive = false;
        if (videoPlayer != null && videoPlayer.getCurrentPlayer() != null) {
            state = videoPlayer.getCurrentPlayer().getCurrentState();
            dlnaActive = DlnaUtils.isDlnaEntityValid(dlnaEntity);
        }

        return state == 5 && isVideoStarted && !dlnaActive;
    }

    private void onPlayCompleted() {
        // Saves the final position. The countdown is reset to 5 and ticked at once:
        // handleCountdown pre-decrements, so it shows 4, 3, 2, 1, 0 a second apart and moves to
        // the next item on the tick after that.
        sendProgressMessage(false);
        wasDialogShown = true;
        if (progressHandler != null) {
            progressHandler.countdown = DELAY_PLAY_NEXT_SECONDS - 1;
        }
        sendCountMessage();

        // Duration is reported before the record is closed, using the position at completion.
        reportPlayEvent(mediaPlayInfo, getCurrentPosition2());

        // 播放完成
        PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
    }

    /**
     * Runs after every prepare. With no info, entity or player it re-enables the helper. If a cast
     * was already running (the previous entity is valid), the new video goes to the device. A
     * newly valid entity starts casting mode. Otherwise local playback continues and the controls
     * show when the host auto-plays.
     */
    private void handleAirPlayState() {
        if (mediaPlayInfo == null || dlnaEntity == null || videoPlayer == null) {
            if (playerHelper != null) {
                playerHelper.setActive(true);
            }
        } else if (DlnaUtils.isDlnaEntityValid(previousDlnaEntity)) {
            savePlayProgress();
            DlnaClient.getInstance().playVideo(dlnaEntity, mediaPlayInfo);
        } else if (DlnaUtils.isDlnaEntityValid(dlnaEntity)) {
            if (playerHelper != null) {
                playerHelper.setActive(false);
            }

            // The local progress is saved (this also pauses local playback) before control moves
            // to the device callbacks.
            savePlayProgress();
            DlnaClient.getInstance().setCallback(this);
            videoPlayer.airStartSuccess();
            FloatWindowManager.getInstance().show(false, "");
        } else {
            if (playerHelper != null) {
                playerHelper.setActive(true);
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof VideoPlayActivity) {
                if (((VideoPlayActivity)activity).isAutoPlay()) {
                    showControls2();
                }
            }
        }
    }

    private void onVideoPrepared() {
        videoPlayer.getGSYVideoManager().getPlayer().getMediaPlayer()
            .a((com.shuyu.gsyvideoplayer.d.f) event -> sendProgressMessage(false));
        // A fresh prepare cancels any countdown still running from the previous item.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_PLAY_FINISH);
        }

        AudioPlayService.setEnabled(true);
        isVideoStarted = true;
        // Runs once per start. It applies the pending seek, pauses to match a paused audio
        // session, and stops the audio service only when the delegate is ready.
        if (!isVideoPrepared) {
            if (seekPositionMs > DEFAULT_MILLIS_RECORD) {
                videoPlayer.seekTo(seekPositionMs);
            }

            if (wasPaused && videoPlayer != null) {
                videoPlayer.onVideoPause();
            }

            wasPaused = false;
            if (getDelegate().isReady() && appContext != null) {
                appContext.stopService(AudioPlayService.createStopServiceIntent(appContext));
            }

            isVideoPrepared = true;
        }

        // Restarts the progress chain; the flag is consumed so only this first report can be
        // marked as seeked.
        sendProgressMessage(wasDialogShown);
        wasDialogShown = false;
        PlayRecordUtils.startVideoPlayRecord(mediaPlayInfo, sourceName);

        if (mediaPlayInfo != null) {
            // Media type 4 is tracked as an idea video, types 2 and 22 through the HwVersion
            // event, and everything else as a normal video.
            if (mediaPlayInfo.getMediaType() == 4) {
                EventTracker
                    .reportIdeaVideoPlayIn(VideoPlayActivity.getRouteFlag(), mediaPlayInfo.getId(), mediaPlayInfo.getTitle());
            } else if (mediaPlayInfo.getMediaType() != 2
                && mediaPlayInfo.getMediaType() != 22) {
                EventTracker.reportVideoPlayIn(VideoPlayActivity.getRouteFlag(), mediaPlayInfo.getId(), mediaPlayInfo.getTitle());
            } else {
                EventTracker.reportHwVersionPlayIn(mediaPlayInfo.getId(), mediaPlayInfo.getTitle());
            }
        }

        // Watch time for reportWatchDuration counts from this prepare.
        lastPlayStartTime = SystemClock.elapsedRealtime();
    }

    // 发送倒计时消息
    private void sendCountMessage() {
        if (progressHandler != null) {
            // Drops any pending countdown tick so two chains never run at once.
            progressHandler.removeMessages(MSG_PLAY_FINISH);
            progressHandler.sendEmptyMessage(MSG_PLAY_FINISH);
        }
    }

    /**
     * 配置视频播放器回调函数
     *
     * @param builder 视频配置构建器
     * @return 视频配置构建器
     */
    private VideoOptionBuilder setupCallbacks(VideoOptionBuilder builder) {
        // Play-record start and end follow the player's pause, resume, seek and save callbacks.
        return builder.setVideoAllCallBack(
            new VideoAllCallBack() {
                @Override
                public void onFinish(String url, Object... objects) {
                    onPlayCompleted();
                }

                @Override
                public void onPausePlayback(String url, Object... objects) {
                    // Keeps the position and clears isVideoPrepared, so the next prepare seeks
                    // back to where the pause happened.
                    PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
                    isVideoStarted = false;
                    seekPositionMs = getCurrentPosition2();
                    isVideoPrepared = false;
                }

                @Override
                public void onNetworkCheck(String url, Object... objects) {
                    super.onNetworkCheck(url, objects);
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtils.showShortToast(getString(R.string.net_error_reminder));
                    }
                }

                @Override
                public void onRetryStart(String url, Object[] objects) {
                    hideTitleAndControls();
                }

                @Override
                public void onPrepareReady(String url, Object[] objects) {
                    // Order matters: the resolution choice is reset first, then prepare handling
                    // runs, then casting decides whether local playback stays active.
                    cancelHlsCache();
                    onVideoPrepared();
                    handleAirPlayState();
                }

                @Override
                public void onSaveProgress(String url, Object... objects) {
                    PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
                }

                @Override
                public void onResumePlay(String url, Object... objects) {
                    PlayRecordUtils.startVideoPlayRecord(mediaPlayInfo, sourceName);
                }

                @Override
                public void onSeekPlay(String url, Object... objects) {
                    PlayRecordUtils.startVideoPlayRecord(mediaPlayInfo, sourceName);
                }

                @Override
                public void onSaveOnly(String url, Object... objects) {
                    PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
                }
            }
        );
    }

    private void handleBarrageResult(int resultCode, Intent data) {
        // Only RESULT_OK (-1) with a live player is handled.
        if (resultCode != -1 || videoPlayer == null) {
            return;
        }

        Danmu danmu = new SafeIntent(data).getParcelableExtra("data");
        // checkSacsStatus still shows its toast for statuses "2" and "3", but only status "1" adds
        // the danmu. The offset is placed 360 ms after the current position, for example 10360 at
        // 10000 ms.
        if (danmu != null && checkSacsStatus(danmu.getSacsStatus())
            && "1".equals(danmu.getSacsStatus())) {
            danmu.setOffset(getCurrentPosition2() + 360L);
            videoPlayer.addDanmaku(danmu);
        }
    }

    private void reportPlayEvent(MediaPlayInfo current, long position) {
        if (current != null) {
            // Seconds watched come from the position; under one second, the item's duration is
            // sent instead. For example, 45800 ms reports 45, and 700 ms reports getDuration().
            long durationReported = position / SECOND == ZERO ? current.getDuration() : position / SECOND;
            // The event is chosen by this fragment's current media type, while id, title and
            // duration come from the argument.
            if (mediaPlayInfo != null && mediaPlayInfo.getMediaType() == 4) {
                EventTracker
                    .reportIdeaVideoPlayOut(VideoPlayActivity.getRouteFlag(), current.getId(), current.getTitle(), durationReported);
            } else {
                if (mediaPlayInfo != null && (mediaPlayInfo.getMediaType() == 2
                    || mediaPlayInfo.getMediaType() == 22)) {
                    EventTracker.reportHwVersionPlayOut(current.getId(), current.getTitle(), durationReported);
                } else {
                    EventTracker
                        .reportVideoPlayOut(VideoPlayActivity.getRouteFlag(), current.getId(), current.getTitle(), durationReported);
                }
            }
        }
    }

    private void refreshDialogLayout(boolean isFollowConfig) {
        // Only a visible fail dialog is re-themed; the player relayout runs either way.
        if (airPlayFailDialog != null && airPlayFailDialog.isShowing()) {
            TextStyle style = new TextStyle();
            style.setSecondaryColor(ResourceUtils.getColor(R.color.red_F4111B));
            style.setPrimaryColor(ResourceUtils.getColor(R.color.red_F4111B));
            airPlayFailDialog.applyTheme(style);
        }

        if (videoPlayer != null) {
            videoPlayer.refreshLayout(isFollowConfig);
        }
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the fragment alive;
     * once it is collected, messages are ignored. It carries the countdown and the time of the
     * last server report between ticks.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<VideoPlayFragment> activityRef;

        /**
         * Ticks left in the next-video countdown; onPlayCompleted resets it before each run.
         */
        private int countdown = DELAY_PLAY_NEXT_SECONDS - 1;

        /**
         * elapsedRealtime of the last server report; sendProgressMessage resets it to 0 to force a
         * report.
         */
        long lastReportTime;

        ProgressHandler(VideoPlayFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS:
                    handleProgress(msg, activity);
                    break;
                case MSG_PLAY_FINISH:
                    handleCountdown(activity);
                    break;
                default:
                    break;
            }
        }

        /**
         * Each tick: a server report at most every 40 s, then a local save when logged out, then
         * the next tick one second later while the view exists.
         */
        private void handleProgress(Message msg, VideoPlayFragment fragment) {
            long now = SystemClock.elapsedRealtime();
            // 保存播放位置到服务器 40秒阻尼
            if (fragment.presenter instanceof TalkPlayProxyPresenter && fragment.mediaPlayInfo != null
                && now - lastReportTime >= DOWNLOAD_PROGRESS_PERIOD_MILLIS) {
                lastReportTime = now;
                // While casting, the device's position is reported. A seeked report sends the
                // default position, a playing player its current position, and player state 6 the
                // full duration.
                if (DlnaUtils.isDlnaEntityValid(fragment.dlnaEntity)) {
                    fragment.presenter.updatePlayRecord(fragment.mediaPlayInfo.getId(), fragment.mediaPlayInfo.getResType(),
                        DlnaClient.getInstance().getPosition(), fragment.mediaPlayInfo.getMediaType());
                } else {
                    boolean seeked = msg.obj instanceof Boolean && (boolean)msg.obj;
                    if (seeked) {
                        fragment.presenter.updatePlayRecord(fragment.mediaPlayInfo.getId(), fragment.mediaPlayInfo.getResType(),
                            DEFAULT_MILLIS_RECORD, fragment.mediaPlayInfo.getMediaType());
                    } else if (fragment.isPlayingNow()) {
                        fragment.presenter.updatePlayRecord(fragment.mediaPlayInfo.getId(), fragment.mediaPlayInfo.getResType(),
                            fragment.getCurrentPosition2(), fragment.mediaPlayInfo.getMediaType());
                    } else if (fragment.videoPlayer.getCurrentPlayer().getCurrentState() == 6) {
                        fragment.presenter.updatePlayRecord(fragment.mediaPlayInfo.getId(), fragment.mediaPlayInfo.getResType(),
                            fragment.videoPlayer.getCurrentPlayer().getDuration(), fragment.mediaPlayInfo.getMediaType());
                        // In state 6 the chain ends here, without a local save or a reschedule.
                        return;
                    }
                }
            }

            // 未登录时保存到本地历史记录
            if (!AccountLoginGuard.isLoggedIn() && fragment.mediaPlayInfo != null) {
                // The local record uses the same source of position as the server report: the
                // device while casting, otherwise the player.
                long playbackPosition = DlnaUtils.isDlnaEntityValid(fragment.dlnaEntity)
                    ? DlnaClient.getInstance().getPosition() : fragment.getCurrentPosition2();
                PlayRecordHelper
                    .savePlayRecord(fragment.mediaPlayInfo, playbackPosition, fragment.videoPlayer.getCurrentPlayer().getDuration());
            }

            // 每秒记录一次
            if (fragment.isViewReady) {
                removeMessages(MSG_DOWNLOAD_PROGRESS);
                sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, MILLI_SECOND_DELY);
            }
        }

        private void handleCountdown(VideoPlayFragment fragment) {
            // Pre-decrement: with countdown 5 the ticks show 4 to 0, and the sixth tick goes to
            // the next item through host code 2 and hides the hint.
            if (--countdown < ZERO) {
                fragment.isCountingDown = false;
                if (fragment.mediaPlayInfo != null) {
                    fragment.sendToHost(2, fragment.mediaPlayInfo.getId());
                }
                fragment.videoPlayer.hidePlayNextVideoHint();
            } else {
                fragment.isCountingDown = true;
                fragment.videoPlayer.playNextVideoDownTime(countdown);
                sendEmptyMessageDelayed(MSG_PLAY_FINISH, MILLI_SECOND_DELY);
            }
        }
    }

    /**
     * Also runs when a retry starts; it hides the title and sets helper status 1.
     */
    private void hideTitleAndControls() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        if (playerHelper != null) {
            playerHelper.setStatus(1);
            playerHelper.hide();
        }
    }

    private void restorePosition(long playRecordMillis) {
        // An audio session on the same talk, active or paused because the video stopped, wins over
        // the server start position; its speed is copied too. Clearing wasDialogShown makes the
        // first report send the real position.
        if ((AudioPlayService.isPlaybackActive() || wasPausedForAudio)
            && AudioPlayService.getCurrentTalk() != null
            && AudioPlayService.getCurrentTalk().getId() == mediaPlayInfo.getId()) {
            // 用音频存档替换视频存档
            seekPositionMs = AudioPlayService.getCurrentPosition();
            if (videoPlayer != null) {
                videoPlayer.setSpeed(AudioPlayService.getPlaySpeed());
            }
            wasDialogShown = false;
        } else {
            seekPositionMs = playRecordMillis;
        }
    }

    /**
     * 通知播放页当前播放的视频
     *
     * @param info 播放视频的信息
     */
    private void notifyVideoPlay(MediaPlayInfo info) {
        FragmentActivity activity = getActivity();
        // The activity is told about the item only when it is a VideoPlayActivity and the info
        // exists.
        if (activity instanceof VideoPlayActivity && info != null) {
            ((VideoPlayActivity)activity).sendPlaybackEvent(info.getId(), info.getMediaType());
        }
    }

    /**
     * 重新播放视频
     */
    private void refreshPlayer() {
        // Clearing the field stops setMediaPlayInfo from taking its same-id shortcut, so a full
        // setup runs. The next title is saved because setMediaPlayInfo clears it. With no current
        // media nothing is started.
        MediaPlayInfo temp = mediaPlayInfo;
        mediaPlayInfo = null;

        String nextTitle = nextVideoTitle;
        setMediaPlayInfo(temp);
        setNextVideoTitle(nextTitle);
    }

    private void collectDownloads(MediaPlayInfo playInfo) {
        // Only entries with resType 1 are kept; an empty result dims the overlay view in
        // addOverlayView.
        for (MediaPlayInfo.DownloadEntity entity : playInfo.getDownloads()) {
            if (entity.getResType() == 1) {
                downloads.add(entity);
            }
        }
    }

    /**
     * Fullscreen locking and caching during playback are on; automatic rotation, rotation with the
     * system and automatic fullscreen by size are off.
     */
    private void initVideoView() {
        VideoOptionBuilder builder = new VideoOptionBuilder();
        builder
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(true);

        setupCallbacks(builder).build(videoPlayer);
    }

    private void loadCoverAndSetUp() {
        // Both flags are cleared so the coming prepare runs the one-time seek block.
        isVideoStarted = false;
        isVideoPrepared = false;

        // 增加封面
        ImageView imageView = new ImageView(appContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RequestOptions options = new RequestOptions();
        // Integer.MIN_VALUE is Glide's original-size value, so the cover is not downscaled to the
        // view.
        options.override(Integer.MIN_VALUE);
        Glide.with(this).applyDefaultRequestOptions(options)
            .load(mediaPlayInfo.getCoverUrl()).into(imageView);
        videoPlayer.setThumbImageView(imageView);

        File cacheFile = new File(AppContext.getCacheDirectory(), "video_cache");
        // If the cache folder cannot be created, caching is turned off and no folder is passed.
        boolean needsCache = true;
        if (!cacheFile.exists()) {
            needsCache = cacheFile.mkdirs();
        }

        videoPlayer.setUp(mediaPlayInfo, needsCache, needsCache ? cacheFile : null, mediaPlayInfo.getTitle());
        // The skip-intro button is shown only when the media has a positive skip position.
        videoPlayer.setShowSkipStartable(mediaPlayInfo.getSkipPositiomMs() > BEFORE_SECOND_ZERO ? true : false);
        startPlaying();
    }

    // 弹幕发送按钮
    private void bindBarrageListener() {
        if (videoPlayer != null) {
            videoPlayer.setSendBarrageClickLinstener(
                () -> {
                    // When the login or network check passes, the send page opens through the
                    // real-name listener; otherwise playback is paused.
                    if (AccountLoginGuard.checkLoginOrNetwork()) {
                        AccountLoginGuard.addRealNameListener(this::openBarrageSend);
                    } else {
                        videoPlayer.getCurrentPlayer().onVideoPause();
                    }
                }
            );
        }
    }

    private void showDlnaSelector() {
        // Device search needs Wi-Fi; on other networks the Wi-Fi reminder is shown instead.
        if (!NetworkUtil.isWifi()) {
            showWifiDialog();
            return;
        }

        if (mediaPlayInfo != null && dlnaEntity != null) {
            DeviceSearchDialog deviceSearchDialog = new DeviceSearchDialog();
            // The current position is stored in the entity so the device starts where local
            // playback is.
            dlnaEntity.setMillions(getCurrentPosition2());
            DeviceSearchDialog
                .showSearchDialog(getChildFragmentManager(), deviceSearchDialog, dlnaEntity, mediaPlayInfo, this);
        }
    }

    /**
     * Wifi 或数据流量提醒对话框
     */
    private void showWifiDialog() {
        // Any previous reminder is closed first so at most one is showing; orientation defaults to
        // portrait when there is no context.
        dismissWifiDialog();

        TextStyle style = new TextStyle();
        style.setPrimaryText(getString(R.string.wifi_dialog_enable));
        style.setSecondaryText(getString(R.string.wifi_dialog_message));
        style.setTertiaryText(getString(R.string.wifi_dialog_btn_ok));
        style.setActionText(getString(R.string.common_dialog_cancel));
        style.setSecondaryColor(ResourceUtils.getColor(R.color.red_F4111B));
        style.setPrimaryColor(ResourceUtils.getColor(R.color.red_F4111B));
        style.setEnabled(true);

        int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        if (getContext() != null) {
            currentOrientation = getContext().getResources().getConfiguration().orientation;
        }

        // 显示对话框
        wifiDialog = new CommonDialog2(
            getContext(), new WifiSettingsListener(), style, true, currentOrientation);

        wifiDialog.show();
    }

    private void startPlaying() {
        // Computed before starting so onVideoPrepared can pause to match a paused audio session;
        // the audio service is stopped right after the start request.
        wasPaused = isSameMediaPlaying();

        videoPlayer.getCurrentPlayer().startPlayLogic();
        AppContext.stopService(AudioPlayService.createStopServiceIntent(appContext));
    }

    private boolean checkSacsStatus(String sacsStatus) {
        // Null or empty passes. "1" passes, "2" passes with a review toast, "3" fails with a
        // refusal toast, and any other value fails.
        if (sacsStatus != null && !sacsStatus.isEmpty()) {
            if ("1".equals(sacsStatus)) {
                LogManager.verbose(TAG4, "sacs status passed");
            } else if ("2".equals(sacsStatus)) {
                ToastUtils.showShortToast(getString(R.string.comment_need_check));
            } else if ("3".equals(sacsStatus)) {
                ToastUtils.showShortToast(getString(R.string.content_refuse_hint));
                return false;
            } else {
                LogManager.verbose(TAG4, "sacs status not passed");
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    private void removeProgressMessages() {
        // Only the progress chain is removed; a running countdown is left alone.
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
        }
    }

    private class WifiSettingsListener implements CommonDialog2.DialogClickListener {
        @Override
        public void onNegative(View negativeButton) {
            // do nothing
        }

        @Override
        public void onPositive(View positiveButton) {
            // 跳转到WIFI设置
            WifiSettingsUtils.openWifiSettings(appContext);
        }
    }

    @Override
    protected void onDayMode() {
        super.onDayMode();
        // true for day mode and false for night mode is passed to the player's relayout.
        refreshDialogLayout(true);
    }

    @Override
    protected void onNightMode() {
        super.onNightMode();
        refreshDialogLayout(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void initView() {
        // The handler and listeners exist before onViewCreated, so callbacks that arrive early
        // still find them.
        videoPlayer = (DlnaVideo) findView(R.id.sp_player);
        progressHandler = new ProgressHandler(this);
        videoPlayer.setVideoClickListener(this);
        videoPlayer.setOnAdStateListener(this);
        videoPlayer.setGestureListener(this);
        stateMonitor = new StateMonitor(getContext(), this);
        stateMonitor.start();
        videoPlayer.updateTime(stateMonitor.getCurrentTime());
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 resumes playback and then clears skipResume; request 1002 carries a barrage
        // send result.
        if (requestCode == 1000) {
            resumePlayback();
            skipResume = false;
        } else if (requestCode == 1002) {
            handleBarrageResult(resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only while visible: landscape enters fullscreen, and portrait leaves it unless
        // fullscreen comes from a vertical video size.
        if (videoPlayer != null && playerHelper != null && isVisible()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.startWindowFullscreen(getActivity(), true, true);
                }
            } else {
                if (videoPlayer.isIfCurrentIsFullscreen() && !videoPlayer.isVerticalFullByVideoSize()) {
                    com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(getActivity());
                }

                // In portrait the helper stays inactive while the air-play layout is showing.
                if (videoPlayer.getAirLayout().getVisibility() == View.VISIBLE) {
                    playerHelper.setActive(false);
                } else {
                    playerHelper.setActive(true);
                }
            }

            if (airPlayFailDialog != null && airPlayFailDialog.isShowing()) {
                airPlayFailDialog.setPosition(newConfig.orientation);
            }
        }
    }

    @Override
    public void onLongPress() {
        isLongPressing = true;
    }

    @Override
    public void onLongPressUp() {
        isLongPressing = false;
    }

    @Override
    public void onSuccess(String action, Object result) {
        if ("action_get_video_pause_advertise".equals(action)) {
            pauseAdvertise = JsonUtil.convert(result, TalkAdvertiseEntity.class);
        } else if ("action_get_video_end_advertise".equals(action)) {
            endAdvertise = JsonUtil.convert(result, TalkAdvertiseEntity.class);
        }
    }

    @Override
    public void onVideoPause() {
        // savePlayProgress both saves and pauses the player.
        savePlayProgress();
    }

    @Override
    public void addOverlayView(View friendly) {
        // Dimmed to 0.5 when there is no resType-1 download; downloads is set only when new media
        // is applied.
        friendly.setAlpha(downloads.isEmpty() ? 0.5F : 1.0F);
        sendToHost(7, videoPlayer);
    }

    /**
     * The casting callbacks below only pass device events to the player and do nothing without
     * one.
     */
    @Override
    public void onAirStarting(boolean isTransitioning) {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airStartTransitioning(isTransitioning);
    }

    @Override
    public void onPlayNext() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airNext();
    }

    @Override
    public void setVolume(int level) {
        if (videoPlayer != null) {
            videoPlayer.updateBattery(level);
        }
    }

    @Override
    public void onPositionChanged(long position) {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airProgress(position);
    }

    @Override
    public void onPaused() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airPause();
    }

    @Override
    public void onPlaying() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airResume();
    }

    @Override
    public void onAirStartFailed() {
        if (videoPlayer == null) {
            return;
        }

        // The fail dialog's retry button opens the device selector again.
        showAirPlayFailDialog(getString(R.string.air_play_fail_reminder));
        videoPlayer.airStartFail();
    }

    @Override
    public void setLooping(boolean isCharging) {
        if (videoPlayer != null) {
            videoPlayer.updateChargingState(isCharging);
        }
    }

    @Override
    public boolean canLoad(ImageView imageView) {
        // The pause ad is loaded into the view only when the lock is off and it has a URL; true
        // means an image was requested.
        if (FunctionLockUtil.isLocked()) {
            return false;
        }

        if (pauseAdvertise != null) {
            if (TextUtils.isEmpty(pauseAdvertise.getUrl())) {
                return false;
            }

            AdvertiseLoader.loadAdvertise(getContext(), pauseAdvertise.getUrl(), imageView);
            AccessibilityUtils.setPlainDescription(imageView, ResourceUtils.getString(R.string.ad_desc));
            return true;
        }

        return false;
    }

    @Override
    public void removeOverlayView(View friendly) {
        if (mediaPlayInfo != null) {
            // isFriend is true when the view was not selected; the collect event is reported and
            // host code 4 is sent.
            boolean isFriend = !friendly.isSelected();
            if (mediaPlayInfo.getMediaType() == 4) {
                EventTracker.reportIdeaSpeechCollect(isFriend, mediaPlayInfo);
            } else {
                EventTracker.reportSpeechCollect(isFriend, mediaPlayInfo);
            }

            sendToHost(4, null);
        }
    }

    @Override
    public void setSource(String mediaSource) {
        if (videoPlayer != null) {
            videoPlayer.updateTime(mediaSource);
        }
    }

    @Override
    public boolean isLocked() {
        // The host's answer to code 5 is returned unchanged.
        return sendToHost(5, null);
    }

    @Override
    public boolean canUnload(ImageView imageView) {
        // Same rules as canLoad, for the end ad.
        if (FunctionLockUtil.isLocked()) {
            return false;
        }

        if (endAdvertise != null) {
            if (TextUtils.isEmpty(endAdvertise.getUrl())) {
                return false;
            }

            AdvertiseLoader.loadAdvertise(getContext(), endAdvertise.getUrl(), imageView);
            AccessibilityUtils.setPlainDescription(imageView, ResourceUtils.getString(R.string.ad_desc));
            return true;
        }

        return false;
    }

    @Override
    public void showControls() {
        // Reports the watch time so far and stops further reports until togglePlayback or the
        // next-video listener re-arms them.
        reportWatchDuration();
        shouldReportWatch = false;
    }

    @Override
    public void hideControls() {
        hideTitleAndControls();
    }

    @Override
    public void release() {
        // The audio event is tracked only when host code 6 returns true.
        if (sendToHost(6, null)) {
            EventTracker.reportVideoPlayAudio();
        }
    }

    @Override
    public void setScale(int positionType) {
        // Position type 5 opens the pause ad and 6 the end ad.
        openAdvertise(positionType);
    }

    @Override
    public void setFullScreen(boolean isFollowConfig) {
        if (playerHelper != null) {
            playerHelper.setActive(isFollowConfig);
        }
    }

    @Override
    public void togglePlayback() {
        // Re-arms watch reporting from now, then sends host code 8.
        shouldReportWatch = true;
        lastPlayStartTime = SystemClock.elapsedRealtime();
        sendToHost(8, null);
    }

    @Override
    public void setLocked(boolean enabled) {
        EventTracker.reportVideoPlayDlna();
        // Casting needs Wi-Fi.
        if (!NetworkUtil.isWifi()) {
            showWifiDialog();
            return;
        }

        // With a ready device and enabled set, casting starts directly from the current position;
        // otherwise the device selector opens.
        if (DlnaClient.getInstance().isDeviceReady() && enabled && dlnaEntity != null && mediaPlayInfo != null) {
            dlnaEntity.setMillions(getCurrentPosition2());
            DlnaClient.getInstance().playVideoOnDevice(DlnaClient.getInstance()
                .getCurrentDevice(), dlnaEntity, mediaPlayInfo, this);
        } else {
            showDlnaSelector();
        }
    }

    public boolean isFullscreen2() {
        if (videoPlayer != null) {
            return videoPlayer.isIfCurrentIsFullscreen();
        }

        return false;
    }

    public float getPlaybackSpeed() {
        // Returns 1.0 before the view exists.
        if (isViewReady) {
            return videoPlayer.getCurrentPlayer().getSpeed();
        }

        return 1.0f;
    }

    @Override
    public void play() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoPlayActivity) {
            ((VideoPlayActivity)activity).shareContent();
        }
    }

    @Override
    public boolean needsLogin() {
        // Leaving the page counts only when not fullscreen; the result tells whether fullscreen
        // was left.
        if (!isFullscreen2()) {
            isLeavingPage = true;
        }
        if (playerHelper != null) {
            playerHelper.hide();
        }
        return com.shuyu.gsyvideoplayer.GSYVideoManager
            .backFromWindowFull(getActivity());
    }

    public MediaPlayInfo getMediaPlayInfo() {
        return mediaPlayInfo;
    }

    public boolean isLongPressing() {
        return isLongPressing;
    }

    public boolean isPlayingPending() {
        // Not pending while skipResume is set, or for a fragment outside the first container.
        return !skipResume && isFromFirstPlayContainer && isPlayingState();
    }

    public boolean isPlayingNow() {
        int state = ZERO;
        boolean dlnaActive = false;
        if (videoPlayer != null && videoPlayer.getCurrentPlayer() != null) {
            state = videoPlayer.getCurrentPlayer().getCurrentState();
            dlnaActive = DlnaUtils.isDlnaEntityValid(dlnaEntity);
        }

        // Player states 2 or 3 count as playing only after prepare and while not casting.
        return (state == 2 || state == 3)
            && isVideoStarted && !dlnaActive;
    }

    @Override
    public void onSearchTimeout() {
        if (videoPlayer == null) {
            return;
        }

        // Also reached when the device search finds nothing; the retry reopens the selector.
        showAirPlayFailDialog(getString(R.string.no_devices_found));
    }

    public void setAutoPlayNext(boolean autoPlay) {
        autoPlayNext = autoPlay;
    }

    public void setFavorite(boolean isFavorite) {
        if (videoPlayer != null) {
            videoPlayer.setApproveStatus(isFavorite);
        }
    }

    public long getCurrentPosition2() {
        // Returns 0 until the view and its video manager exist.
        if (isViewReady && videoPlayer != null && videoPlayer.getCurrentPlayer() != null
            && videoPlayer.getCurrentPlayer().getGSYVideoManager() != null) {
            return videoPlayer.getCurrentPlayer().getGSYVideoManager().getCurrentPosition();
        } else {
            return BEFORE_SECOND_ZERO;
        }
    }

    /**
     * 保存播放进度
     */
    public void savePlayProgress() {
        if (!isViewReady) {
            return;
        }

        // Positions of 0 are not sent to the server.
        if (presenter instanceof TalkPlayProxyPresenter && mediaPlayInfo != null && getCurrentPosition2() > 0) {
            presenter.updatePlayRecord(mediaPlayInfo.getId(), mediaPlayInfo.getResType(), getCurrentPosition2(), mediaPlayInfo.getMediaType());
        }

        // 上报已观看时间
        reportWatchDuration();

        // Pausing comes after the reports; the record is then closed and the play-out reported at
        // the position read after pausing.
        videoPlayer.getCurrentPlayer().onVideoPause();
        // 结束播放记录
        PlayRecordUtils.endVideoPlayRecord(mediaPlayInfo);
        reportPlayEvent(mediaPlayInfo, getCurrentPosition2());
    }

    /**
     * 释放播放器
     */
    public void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * 上报已观看时间
     */
    public void reportWatchDuration() {
        // Sent only when armed and the account is neither restricted nor locked. For example, a
        // baseline of 100000 and now at 160000 gives 60000 ms.
        if (presenter instanceof TalkPlayProxyPresenter && mediaPlayInfo != null && shouldReportWatch) {
            // 上报已观看时间
            long milliseconds = SystemClock.elapsedRealtime() - lastPlayStartTime;
            if (!AccountLoginGuard.isRestricted() && !FunctionLockUtil.isLocked()) {
                presenter.startPlayback(mediaPlayInfo.getMediaType(), mediaPlayInfo.getId(), milliseconds);
                TaskPoster.getInstance().logDelayed(EventType.WATCH_VIDEO.getValue(), String.valueOf(mediaPlayInfo.getId()), milliseconds);
            }
        }

        // The baseline moves on even when nothing was sent, so skipped time is never counted
        // later.
        lastPlayStartTime = SystemClock.elapsedRealtime();
    }

    public void setDlnaEntity(DlnaVideoEntity entity) {
        // Keeping the previous entity lets handleAirPlayState tell a video switch during casting
        // from a new cast.
        previousDlnaEntity = dlnaEntity;
        dlnaEntity = entity;
    }

    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        // Cleared on every call; callers that keep the title set it again afterwards, as
        // refreshPlayer does.
        nextVideoTitle = null;

        if (mediaPlayInfo == null) {
            return;
        }

        MediaPlayInfo currentTalk = this.mediaPlayInfo;
        // The same id only restarts setup with the current seekPositionMs; no position is
        // recomputed.
        if (currentTalk != null && currentTalk.getId() == mediaPlayInfo.getId()) {
            loadCoverAndSetUp();
            return;
        }

        this.mediaPlayInfo = mediaPlayInfo;
        downloads = new ArrayList<>();
        collectDownloads(mediaPlayInfo);
        // Before the view exists only the info and downloads are stored; onViewCreated's
        // refreshPlayer applies them later.
        if (!isViewReady) {
            return;
        }

        videoPlayer.setSkipPositionMs(mediaPlayInfo.getSkipPositiomMs());
        videoPlayer.setApproveStatus(this.mediaPlayInfo.isFavorite());
        //  重置默认速度
        videoPlayer.resetSpeed();
        // Makes the first progress report after this prepare send the default position, unless
        // restorePosition takes the audio position.
        wasDialogShown = true;
        // 获取续播位置
        restorePosition(this.mediaPlayInfo.getStartPositionMs());
        // Order of sources: audio position or server start, then the local record if still none,
        // then the server start if positive.
        restoreRecordPosition();

        // 指定开始位置
        if (seekPositionMs < 0 && this.mediaPlayInfo.getStartPositionMs() > BEFORE_SECOND_ZERO) {
            seekPositionMs = this.mediaPlayInfo.getStartPositionMs();
        }

        // Compares seconds with getDuration(). For example, 598000 ms gives 598 + 2 = 600, which
        // is not below 600, so playback starts from the beginning instead of the last two seconds.
        long startTimeMillis = seekPositionMs / MILLI_SECOND_DELY + 2L;
        if (startTimeMillis >= this.mediaPlayInfo.getDuration()) {
            seekPositionMs = DEFAULT_MILLIS_RECORD;
        }

        // 跳过片头优先
        if (this.mediaPlayInfo.getSkipPositiomMs() > BEFORE_SECOND_ZERO
            && seekPositionMs > 3 * SECOND && seekPositionMs < this.mediaPlayInfo.getSkipPositiomMs()) {
            seekPositionMs = this.mediaPlayInfo.getSkipPositiomMs();
        }

        // 重置清晰度选择
        ResolutionSelection.resetState();
        skipStartMs = this.mediaPlayInfo.getSkipPositiomMs();
        loadCoverAndSetUp();
        notifyVideoPlay(mediaPlayInfo);
        if (this.mediaPlayInfo.getPerformerInfo() != null) {
            videoPlayer.setSurfaceContainer(this.mediaPlayInfo.getTitle(), this.mediaPlayInfo.getPerformerInfo().getName());
        } else {
            videoPlayer.setSurfaceContainer(this.mediaPlayInfo.getTitle(), null);
        }
    }

    public void setNextVideoTitle(String nextVideoTitle) {
        this.nextVideoTitle = nextVideoTitle;
        if (videoPlayer != null) {
            videoPlayer.setNextVideoTitle(nextVideoTitle);
        }
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Bind events
     *
     * @param view               the root view
     * @param savedInstanceState saved state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag must be set before initPlayer and refreshPlayer, because setMediaPlayInfo stops
        // early while it is false.
        super.onViewCreated(view, savedInstanceState);
        // 标记视图创建成功，可以在其他地方调用方法
        isViewReady = true;
        initPlayer();
        refreshPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the flag first keeps a tick already running from rescheduling; pending progress
        // ticks are then removed before release.
        isViewReady = false;
        removeProgressMessages();
        videoPlayer.release();

        // While casting, device callbacks are detached and the float window is updated.
        if (DlnaUtils.isDlnaEntityValid(dlnaEntity)) {
            DlnaClient.getInstance().clearCallback();
            FloatWindowManager.getInstance().show(false);
        }

        if (stateMonitor != null) {
            stateMonitor.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is deactivated while paused and reactivated in onResume.
        playerHelper.setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If playing stopped at onStop, playback resumes in place without auto-play-next, or
        // through resumePlayback with it. Otherwise the onStop position becomes the next seek, and
        // a first-container fragment left for another screen resumes.
        videoPlayer.onResume();
        playerHelper.setActive(true);
        if (wasPausedForAudio) {
            if (!autoPlayNext) {
                videoPlayer.getCurrentPlayer().onVideoResume(true);
            } else {
                resumePlayback();
            }
        } else {
            isVideoPrepared = false;
            if (pausedPositionMs > 0) {
                seekPositionMs = pausedPositionMs;
            }

            if (isFromFirstPlayContainer && wasPlayingBeforeStop) {
                wasPlayingBeforeStop = false;
                if (autoPlayNext) {
                    resumePlayback();
                }
            }
        }
        // In player state 5, watch reporting stays off after resuming.
        if (videoPlayer.getCurrentState() == 5) {
            shouldReportWatch = false;
        }
        lastPlayStartTime = SystemClock.elapsedRealtime();
        wasPausedForAudio = false;
        // Playback paused for the barrage send page resumes here.
        if (pausedBeforeShare) {
            videoPlayer.getCurrentPlayer().onVideoResume(false);
            pausedBeforeShare = false;
        }

        if (wasCountingDown) {
            wasCountingDown = false;
            // The countdown removed by onStop continues from its saved count.
            if (progressHandler != null && isCountingDown) {
                progressHandler.sendEmptyMessage(MSG_PLAY_FINISH);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both the top-activity check and the position are read before the player's own onStop
        // runs.
        wasPlayingBeforeStop = isNotVideoPlayActivity();
        // 记录退到后台的播放进度
        pausedPositionMs = getCurrentPosition2();
        videoPlayer.onStop();

        // When playing, or in state 1, the resume flag is set unless skipResume is on, and the
        // reporter's auto-play is turned off.
        if (isPlayingNow() || videoPlayer.getCurrentState() == 1) {
            if (!skipResume) {
                wasPausedForAudio = true;
            }

            PlaybackReporter.setAutoPlay(false);
        }

        if (isPlayingOrPending()) {
            tryPlayFromBackground();
        }

        // Saving also pauses the player and closes the play record.
        savePlayProgress();
        // When leaving, the countdown and its hint are discarded; otherwise the countdown is only
        // suspended, and onResume restarts it.
        if (isLeavingPage) {
            // 离开页面需删除进度条
            if (progressHandler != null) {
                progressHandler.removeMessages(MSG_PLAY_FINISH);
                videoPlayer.hidePlayNextVideoHint();
            }
        } else {
            wasCountingDown = true;
            if (progressHandler != null) {
                progressHandler.removeMessages(MSG_PLAY_FINISH);
            }
        }
    }

    public void dismissWifiDialog() {
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
        }
    }

    @Override
    public void onAirStarted() {
        if (videoPlayer == null) {
            return;
        }
        // Shows the success toast and switches the player into casting mode.
        ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.air_play_success));
        videoPlayer.airStartSuccess();
    }

    @Override
    public void onVisibilityChanged(View isVisibleToUser, boolean isFollowConfig) {
        if (playerHelper == null) {
            return;
        }
        // Only the boolean reaches the helper; the view argument is ignored.
        playerHelper.setVisible(isFollowConfig);
    }

    @Override
    public void onAirStopped() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.airQuit();
    }

    /**
     * 设置无需重启视频
     *
     * @param isNeedRestart 是否需要重启视频
     */
    public void setNeedRestart(boolean isNeedRestart) {
        needsRestart = isNeedRestart;
    }

    public void setSkipResume(boolean skipResume) {
        this.skipResume = skipResume;
    }

    private void restoreRecordPosition() {
        // Runs only when no position is set yet and the user is logged out; it reads the local
        // record stored under "default" for this type, id and resType.
        if (seekPositionMs < 0 && !AccountLoginGuard.isLoggedIn()) {
            PlayRecordEntity record = DatabaseHelper.getInstance().getPlayRecordDao()
                .queryPlayRecord("default", mediaPlayInfo.getMediaType(),
                    mediaPlayInfo.getId(), mediaPlayInfo.getResType());
            if (record != null) {
                seekPositionMs = record.getPositionMs();
            }
        }
    }

    private void showAirPlayFailDialog(String msg) {
        // Any earlier fail dialog is closed first; the retry button reopens the device selector.
        dismissAirPlayFailDialog();

        TextStyle style = new TextStyle();
        style.setPrimaryText(getString(R.string.air_play_fail));
        style.setSecondaryText(msg);
        style.setTertiaryText(getString(R.string.air_play_fail_retry));
        style.setActionText(getString(R.string.common_dialog_cancel));
        style.setSecondaryColor(ResourceUtils.getColor(R.color.red_F4111B));
        style.setPrimaryColor(ResourceUtils.getColor(R.color.red_F4111B));
        style.setEnabled(true);

        int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        if (getContext() != null) {
            currentOrientation = getContext().getResources().getConfiguration().orientation;
        }

        // 显示对话框
        airPlayFailDialog = new CommonDialog2(getContext(), new CommonDialog2.DialogClickListener() {
            @Override
            public void onNegative(View negativeButton) {
                // do nothing
            }

            @Override
            public void onPositive(View positiveButton) {
                showDlnaSelector();
            }
        }, style, true, currentOrientation);

        airPlayFailDialog.show();
    }

    public void dismissAirPlayFailDialog() {
        if (airPlayFailDialog != null && airPlayFailDialog.isShowing()) {
            airPlayFailDialog.dismiss();
        }
    }

    private void openAdvertise(int positionType) {
        TalkAdvertiseEntity advertise = null;
        // Other position types return without opening anything; a type with no loaded ad passes
        // null on.
        switch (positionType) {
            case 5:
                advertise = pauseAdvertise;
                break;
            case 6:
                advertise = endAdvertise;
                break;
            default:
                return;
        }

        AdvertiseLoader.openAdvertise(getActivity(), advertise);
    }

    /**
     * Exposes the helper created in initPlayer; it is null before onViewCreated.
     */
    public PlayerStatus getPlayerHelper() {
        return playerHelper;
    }
}
