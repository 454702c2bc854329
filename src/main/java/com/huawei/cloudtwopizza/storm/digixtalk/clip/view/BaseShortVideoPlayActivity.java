/*
 * Runs a vertically paged feed of short videos. A RecyclerView with a PagerSnapHelper shows one
 * clip per page, and when scrolling settles, the first fully visible item becomes current. One
 * shared PlayerView is then moved into that item's holder, and HLS playback starts through an
 * AudioPlayer. While a holder is current and the player is not idle, a ProgressHandler polls the
 * player every 300 ms to drive the holder's progress bar, the end label and the end advert.
 * Subclasses supply the adapter, the data through handleIntent and requestMoreVideos, and paging
 * state through the public setters. Presenter callbacks in onSuccess confirm upvotes, favourites
 * and shares and deliver adverts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortPlayAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayer;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.WatchPeriodPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.SpeecherInfoActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.ui.effect.ClickEffectHelper;
import unnamed.AdvertiseLoader;
import unnamed.AppContext;
import unnamed.DensityUtils;
import unnamed.EventType;
import unnamed.ResourceUtils;
import unnamed.ShareDialogFragment;
import unnamed.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频Feed流页面
 */
public abstract class BaseShortVideoPlayActivity extends NetMonitorActivity implements Player.EventListener, ShortPlayAdapter.ShortPlayListener {
    /**
     * Action key that onServerErrorToast treats as the end of paging rather than as an error to
     * show.
     */
    private static final String ACTION_GET_SHORT_VIDEO = "query_short_video";
    /**
     * Message code for the progress polling loop; sending it starts the loop and removing it stops
     * it.
     */
    private static final int UPDATE_PROGRESS_MESSAGE = 100;

    // 当前展示的是第几个
    private int currentPosition = 0;
    /**
     * Indexed by currentPosition everywhere; initView passes this reference to the adapter, and
     * onNewIntent clears it before handleIntent refills it.
     */
    private List<ShortVideoEntity> videoList = new ArrayList<>();

    // 播放器
    private PlayerView playerView;
    /**
     * Shared player; showVideoFrame casts its getPlayer() to SimpleExoPlayer to read the video
     * format.
     */
    private AudioPlayer audioPlayer;

    RecyclerView mShortList;
    View statusBar;
    TextView videoTitle;

    private LinearLayoutManager layoutManager;
    /**
     * Used to delay the first switchToPosition in onVideoEntityReady; subclasses reach it through
     * getMainHandler.
     */
    private Handler mainHandler = new Handler();

    /**
     * Created at the end of initPlayer so that it captures the already built audioPlayer.
     */
    private ProgressHandler progressHandler;

    private ShortPlayAdapter adapter;
    private TalkPresenter talkPresenter;

    //防止重复加载
    private boolean loadingMore = false;
    /**
     * Set by onPause only when it actually paused a playing clip, so onResume restarts playback
     * only in that case.
     */
    private boolean pausedByActivity = false;

    /**
     * Starts at -1, so the first call to isSamePosition always reports a change, even for position
     * 0.
     */
    private int lastPosition = -1;

    // 用于视频分析/统计的输入参数
    private MediaEntity mediaEntity;
    /**
     * One-shot flag consumed by onVideoEntityReady to start playing the first item once its data
     * is known.
     */
    private boolean pendingInitialScroll = false;
    /**
     * Reused for every share; showShareFragment skips showing while it is already added.
     */
    private ShareDialogFragment shareFragment = new ShareDialogFragment();

    /**
     * Set by subclasses or by a paging error; it stops further requestMoreVideos calls and makes
     * the last item show the no-more toast.
     */
    private boolean noMoreVideos = false;

    /**
     * The holder that currently contains the PlayerView and receives progress, count and advert
     * updates.
     */
    private ShortPlayAdapter.ShortPlayHolder currentHolder;
    /**
     * Set by onNextClick and cleared by onPrevClick; while true, bindHolder and togglePlayPause
     * play without the Wi-Fi check.
     */
    private boolean playbackSuppressed = false;

    /**
     * 视频统计
     */
    private WatchPeriodPresenter watchTracker;

    /**
     * Reset after every watch report and on resume, so each report covers only the time since the
     * previous one.
     */
    private long playStartTime;   // 播放开始时间
    /**
     * Set in bindHolder even when no holder was found; the count updates in onSuccess change this
     * entity.
     */
    private ShortVideoEntity currentVideo;
    private static final String uploadShareEvent = "action_upload_clip_share_analysic";

    /**
     * Used by onDestroy to report how long the page stayed open.
     */
    private long activityStartTime = 0;
    ConstraintLayout albumOfflineLayout;

    // 是否前台显示
    private boolean visible = true;
    // 后台行为:（true:暂停播放）继续播放
    private boolean pauseOnBackground = true;
    /**
     * When true, bindHolder keeps the running playback and playCurrentVideo shows the frame
     * instead of loading a new source; it is cleared after one use.
     */
    private boolean resumeFromCache = false;
    /**
     * Parsed in onSuccess after reportPlayEvents requests it; shown when the user pauses, or
     * opened by a tap on the advert while paused.
     */
    private TalkAdvertiseEntity pauseAdvertise;

    /**
     * Loaded into the holder during the last five seconds of a clip, and opened by a tap on the
     * advert while playing.
     */
    private TalkAdvertiseEntity endAdvertise;
    /**
     * Set true by onStateReset and false by onStateChanged; onPlayerError records a suspension
     * only while it is true.
     */
    private boolean inForeground = false;
    /**
     * Marks a player error so that resumeSuspendedPlayback re-prepares the player on the next
     * onStateChanged.
     */
    private boolean playbackSuspended = false;

    /**
     * 处理启动页面的 Intent
     */
    protected abstract void handleIntent(Intent intent);

    /**
     * Called from bindHolder for every switch, before the holder null check, so the title updates
     * even when the item has not been laid out.
     */
    public abstract void bindTitleForPosition(TextView titleView, int pos);
    /**
     * Presenters come first, setContentView must precede ButterKnife.bind and the status bar
     * sizing, and handleIntent runs last because it may lead to switchToPosition, which needs the
     * player, progressHandler and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init
        initTalkPresenter();
        initPlayTracker();
        recordStartTime();

        enableCutoutMode();
        setFullscreenUi();
        setContentLayout();

        ButterKnife.bind(this);
        adjustStatusBarHeight();

        initPlayer();
        // 初始化控件
        initView();
        handleIntent(getIntent());
    }

    private void initTalkPresenter() {
        talkPresenter = new TalkPresenter(this);
    }

    private void initPlayTracker() {
        watchTracker = new WatchPeriodPresenter(this);
    }

    private void recordStartTime() {
        activityStartTime = SystemClock.elapsedRealtime();
    }

    private void setContentLayout() {
        setContentView(R.layout.activity_short_play);
    }

    private void adjustStatusBarHeight() {
        int height = DensityUtils.getStatusBarHeight();
        // A non-positive height means it is unknown, so the placeholder keeps its layout height.
        if (height <= 0) return;
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = height;
        statusBar.setLayoutParams(lp);
    }

    private void setFullscreenUi() {
        View decorView = getWindow().getDecorView();
        // These flags let the layout extend under the now transparent status bar; the statusBar
        // view sized in adjustStatusBarHeight then pads the content.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the list is cleared; currentPosition and lastPosition keep their values across the
        // new intent.
        videoList.clear();
        handleIntent(intent);
    }

    /**
     * Restarts playback only if onPause paused it, and sets visible accordingly. It also stops the
     * background audio service so that two players do not sound at once, and restarts the watch
     * timer from now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayer != null && pausedByActivity) {
            pausedByActivity = false;
            audioPlayer.play();
            progressHandler.sendEmptyMessage(UPDATE_PROGRESS_MESSAGE);
            visible = true;
        } else {
            visible = false;
        }
        AppContext.getContext().stopService(AudioPlayService.createStopServiceIntent(this));
        playStartTime = SystemClock.elapsedRealtime();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Polling is stopped and watch time reported whenever a clip was playing; the pause itself
        // happens only when pauseOnBackground is true.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            if (pauseOnBackground) {
                pausedByActivity = true;
                audioPlayer.pause();
            }
            progressHandler.removeMessages(UPDATE_PROGRESS_MESSAGE);
            reportWatchTime();
        }
        visible = false;
    }
    /**
     * The listener is always removed, but the player is stopped and its stats cleared only when
     * pauseOnBackground is true; otherwise playback continues after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast applies to the millisecond difference before the integer division, so 125400 ms
        // becomes 125 seconds.
        AnalyticsReporter.reportPageStayTime((int) (SystemClock.elapsedRealtime() - activityStartTime) / 1000);
        progressHandler.removeMessages(UPDATE_PROGRESS_MESSAGE);
        if (audioPlayer != null) {
            audioPlayer.removeListener(this);
            if (pauseOnBackground) {
                audioPlayer.stop();
                audioPlayer.clearStats();
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_short_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Favourite and upvote taps only send a request here; the icons and counts change later in
     * onSuccess.
     */
    @Override
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close:
                setControlsVisible(false);
                break;
            case R.id.iv_short_share: // 分享
                shareCurrent();
                break;
            case R.id.iv_pause:
                togglePlayPause();
                break;
            case R.id.iv_short_collect: // 收藏
                toggleFavoriteRequest();
                break;
            case R.id.iv_ad_cover: // 广告
                openAdvertisement();
                break;
            case R.id.iv_short_zan: // 点赞
                toggleUpvoteRequest();
                break;
            case R.id.iv_short_video_avatar:  // 说话人
            case R.id.tv_short_speaker_info:
            case R.id.tv_short_speaker_name:
                openSpeecherInfo();
                break;
            case R.id.tv_short_whole_speech:
                openFullPlayer();
                break;
            case R.id.fl_short_container:
                pausePlayback();
                break;
            case R.id.center_start:
                restartIfPaused();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object object) {
        if ("action_video_upvote".equals(action)) {
            toggleUpvote();
        } else if ("action_video_favorite".equals(action)) {
            toggleFavorite();
        } else if (uploadShareEvent.equals(action)) {
            updateShareCount();
        } else if ("action_get_video_pause_advertise".equals(action)) {
            pauseAdvertise = talkPresenter.getParser().parse(object, TalkAdvertiseEntity.class);
        } else if ("action_get_video_end_advertise".equals(action)) {
            endAdvertise = talkPresenter.getParser().parse(object, TalkAdvertiseEntity.class);
        }
    }

    @Override
    public void onServerErrorToast(String action, String errorCode, boolean cancelable, boolean callback) {
        // A failed page request marks the end of the feed and frees loadingMore, instead of
        // showing an error toast.
        if (talkPresenter != null && ACTION_GET_SHORT_VIDEO.equals(action)) { // 加载完所有的列表就不需要再加载了
            loadingMore = false;
            noMoreVideos = true;
        } else {
            super.onServerErrorToast(action, errorCode, cancelable, callback);
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        inForeground = false;
        resumeSuspendedPlayback();
    }

    @Override
    public void onStateReset() {
        super.onStateReset();
        inForeground = true;
    }
    /**
     * 记录当前位置，位置未变化时返回 true
     */
    private boolean isSamePosition() {
        // Updates lastPosition as a side effect, so calling it twice for the same position returns
        // false and then true.
        if (currentPosition != lastPosition) {
            lastPosition = currentPosition;
            return false;
        }
        return true;
    }

    /**
     * 绑定当前条目并开始播放
     */
    private synchronized void bindHolder(ShortPlayAdapter.ShortPlayHolder holder, int position) {
        // Shows the title for the clip, but an unavailable clip only pauses playback and polling
        // without moving the player. Otherwise it resets the previous holder to its cover state,
        // detaches the PlayerView and stops the old clip unless resuming from cache. It then plays
        // only on Wi-Fi or after the user accepted, showing a prompt otherwise.
        currentVideo = videoList.get(position);
        bindTitleForPosition(videoTitle, position);
        if (holder == null) {
            return;
        }
        if (!isAvailableForUser(videoList.get(position))) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            progressHandler.removeMessages(UPDATE_PROGRESS_MESSAGE);
            return;
        }
        fillMediaEntity(position);
        // Requests the pause and end adverts for this clip; 12 is the same media type used for
        // watch reports and fillMediaEntity.
        reportPlayEvents(videoList.get(position).getId(), 12);
        if (currentHolder != null) {
            setControlsVisible(false);
            currentHolder.getSubtitle().setVisibility(View.INVISIBLE);
            currentHolder.getMoreIcon().setVisibility(View.VISIBLE);
            currentHolder.getCoverImage().setVisibility(View.VISIBLE);
            currentHolder.getPlayIcon().setVisibility(View.GONE);
            currentHolder.getExtraView().setVisibility(View.INVISIBLE);
            // A View can have only one parent, so the PlayerView must leave the old container
            // before attachPlayerView adds it to the new one.
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeAllViews();
            }
        }
        currentHolder = holder;
        if(audioPlayer != null) {
            // Guards against a position left over from a list that was cleared or replaced.
            if (videoList.size() > 0 && position < videoList.size()) {
                if (audioPlayer.isPlaying() && !resumeFromCache) {
                    audioPlayer.stop();
                }

                if (!playbackSuppressed && !isNetworkConnected(this)) {
                    showNetworkPrompt();
                } else {
                    playCurrentVideo();
                }
            }
        }
    }

    /**
     * The activity and player are read once, when the handler is built, so initPlayer must create
     * the player first. The loop reschedules itself every 300 ms while the player is not idle and
     * a holder is current; otherwise it ends until progress polling is started again.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<BaseShortVideoPlayActivity> activityRef;
        private BaseShortVideoPlayActivity activity;
        private AudioPlayer audioPlayer;

        ProgressHandler(BaseShortVideoPlayActivity shortVideoPlayActivity) {
            activityRef = new WeakReference<>(shortVideoPlayActivity);
            activity = activityRef.get();
            if (activity != null) {
                audioPlayer = activity.audioPlayer;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PROGRESS_MESSAGE) {
                // An idle player, either never prepared or stopped, ends the loop without touching
                // the UI.
                if (audioPlayer == null || audioPlayer.getPlaybackState() == Player.STATE_IDLE) {
                    return;
                }
                if (activity != null && activity.currentHolder != null) {
                    activity.updateProgress(activity.currentHolder, audioPlayer.getCurrentPosition(),
                            audioPlayer.getDuration(), audioPlayer.getBufferedPosition());
                    sendEmptyMessageDelayed(UPDATE_PROGRESS_MESSAGE, 300);
                }
            }
        }
    }

    /**
     * Maps player times in ms onto the holder's bar. For example, a duration of 60000 and a
     * progress of 56000 leave 4000 ms, below 5000, so the label shows unless this is the last
     * item, and the end advert loads on every tick in that window.
     */
    private void updateProgress(ShortPlayAdapter.ShortPlayHolder holder, long progress,
                                long duration, long buffer) {
        // Update progress
        if (duration > Integer.MAX_VALUE) {
            // Durations beyond int range are scaled to percent so they fit the bar's int maximum.
            holder.getProgressBar().setMax(100);
            holder.getProgressBar().setProgress((int) (progress * 100 / duration));
        } else if (duration <= 0) {
            holder.getProgressBar().setMax(100);
            holder.getProgressBar().setProgress(0);
        } else {
            holder.getProgressBar().setMax((int) duration);
            holder.getProgressBar().setProgress((int) progress);
            if (duration - progress < 5000) {
                if(currentPosition != videoList.size() - 1) {
                    setLabelVisible(holder,true);
                }
                openEndAdvertisement();
            } else {
                setLabelVisible(holder,false);
            }
        }
        // Update secondary progress
        if (duration > Integer.MAX_VALUE) {
            // The buffered position uses the same scaling as the main progress, so both bars share
            // one maximum.
            holder.getProgressBar().setSecondaryProgress((int) (buffer * 100 / duration));
        } else if (duration <= 0) {
            holder.getProgressBar().setSecondaryProgress(0);
        } else {
            holder.getProgressBar().setSecondaryProgress((int) buffer);
        }
    }

    /**
     * Album clips, those with albumId above 0, always keep the subtitle hidden; other clips follow
     * the flag.
     */
    private void setLabelVisible(ShortPlayAdapter.ShortPlayHolder holder, boolean flag) {
        // The album player (ShortAlbumPlayActivity) is a screen of its own and does not extend
        // this class, so no page here counts as an album page.
        boolean isAlbum = (Object) this instanceof ShortAlbumPlayActivity;
        if (isAlbum || videoList.get(currentPosition).getAlbumId() > 0) {
            holder.getSubtitle().setVisibility(View.INVISIBLE);
        } else {
            holder.getSubtitle().setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isPendingInitialScroll() {
        return pendingInitialScroll;
    }

    public void setPendingInitialScroll(boolean pending) {
        pendingInitialScroll = pending;
    }

    /**
     * Acts only once after setPendingInitialScroll(true). The title is set even for unavailable
     * clips, and the delay lets the list lay out so that switchToPosition can find the holder for
     * item 0.
     */
    public void onVideoEntityReady(ShortVideoEntity video) {
        if (pendingInitialScroll) {
            pendingInitialScroll = false;
            videoTitle.setText(video.getTitle());
            if (!isAvailableForUser(video)) {
                return;
            }
            mainHandler.postDelayed(() -> this.switchToPosition(0), 100);
        }
    }

    private boolean isAvailableForUser(ShortVideoEntity video) {
        // A clip is playable unless it is off the shelves, or the account is restricted and the
        // clip is hidden for kids.
        return !video.isOffShelves()
                && !(AccountLoginGuard.isRestricted() && video.isHiddenForKids());
    }

    private void playCurrentVideo() {
        // With an empty HLS URL nothing plays and polling is not started, but the background audio
        // service is still stopped.
        String hls = videoList.get(currentPosition).getHls();
        if (!TextUtils.isEmpty(hls)) {
            if (!resumeFromCache) {
                playHlsUrl(hls);
            } else {
                resumeFromCache = false;
                showVideoFrame();
            }
            playStartTime = SystemClock.elapsedRealtime();
            progressHandler.sendEmptyMessage(UPDATE_PROGRESS_MESSAGE);
            AnalyticsReporter.reportClipPlay(videoList.get(currentPosition));
            visible = true;
        }
        AppContext.getContext().stopService(AudioPlayService.createStopServiceIntent(this));
    }

    public void switchToPosition(int position) {
        // Sets the position first, then toasts and returns when the last item is selected again
        // and no more videos exist. If the holder is not laid out yet, it only records the
        // position and pauses. Reaching the last index requests one more page; for example, with
        // 10 items, position 9 sets loadingMore until setLoadingMore or an error clears it.
        currentPosition = position;
        int itemCount = videoList.size() - 1;
        // itemCount is the last index, not the size.
        if (lastPosition == currentPosition && currentPosition == itemCount && noMoreVideos) {
            ToastUtils.showToast(getString(R.string.no_more_short_video));
            return;
        }
        RecyclerView.ViewHolder viewHolder = mShortList.findViewHolderForAdapterPosition(currentPosition);
        if (viewHolder instanceof ShortPlayAdapter.ShortPlayHolder) {
            if (!isSamePosition()) {
                bindHolder((ShortPlayAdapter.ShortPlayHolder)
                        viewHolder, currentPosition);
            }
        } else {
            isSamePosition();
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
        if (currentPosition == videoList.size() - 1 && !loadingMore && !noMoreVideos) {
            loadingMore = true;
            requestMoreVideos();
        }
    }

    /**
     * Called at most once until loadingMore is cleared through setLoadingMore or
     * onServerErrorToast.
     */
    protected abstract void requestMoreVideos();

    /**
     * 选择列表第一个足够可见的 item，并切换过去。
     */
    public void selectFirstVisibleItem() {
        // Returns -1 while no item is fully visible, so a switch happens only once one page fills
        // the screen.
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisiblePosition < 0) {
            return;
        }
        switchToPosition(firstVisiblePosition);
    }

    @Override
    public void onPrevClick() {
        playbackSuppressed = false;
        if(currentHolder != null) {
            currentHolder.getExtraView().setVisibility(View.GONE);
            currentHolder.getPlayIcon().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNextClick() {
        playbackSuppressed = true;
        if(AudioPlayService.isPlaying()) {
            AppContext.getContext().stopService(AudioPlayService.createStopServiceIntent(this));
        }
        currentHolder.getPlayIcon().setVisibility(View.INVISIBLE);
        currentHolder.getExtraView().setVisibility(View.GONE);
        playCurrentVideo();
    }

    /**
     * Runs on every STATE_READY and on a cached resume. It hides the cover and reads the video
     * size when a format is known, then moves the PlayerView into the current holder.
     */
    public void showVideoFrame() {
        if (currentHolder != null) {
            currentHolder.getCoverImage().setVisibility(View.INVISIBLE);
        }

        if (((SimpleExoPlayer) audioPlayer.getPlayer()).getVideoFormat() != null) {
            int videoWidth = ((SimpleExoPlayer) audioPlayer.getPlayer()).getVideoFormat().width;
            int videoHeight = ((SimpleExoPlayer) audioPlayer.getPlayer()).getVideoFormat().height;
            hideCoverIfSmaller(videoWidth, videoHeight);
        }
        attachPlayerView();
    }

    private void hideCoverIfSmaller(int width, int height) {
        // 竖屏视频隐藏更多按钮
        if (width < height) {
            if (currentHolder != null) {
                currentHolder.getMoreIcon().setVisibility(View.INVISIBLE);
            }
        }
    }

    private void attachPlayerView() {
        if (currentHolder != null) {
            ViewGroup parent = currentHolder.getAlbumContainer();
            // Clears every child of the container, not only an earlier PlayerView.
            parent.removeAllViews();
            parent.addView(playerView);
        }
    }

    // 初始化 AudioPlayer
    public void initPlayer() {
        // The PlayerView is built once and reused for every item; its own controller is disabled
        // because the holder's bar shows progress through updateProgress.
        audioPlayer = new AudioPlayer(this, "video_cache1");
        audioPlayer.addListener((Player.EventListener) this);
        playerView = new PlayerView(this);
        playerView.setPlayer(audioPlayer.getPlayer());
        playerView.setUseController(false);
        progressHandler = new ProgressHandler(this);
    }


    public void playHlsUrl(String url) {
        // Builds a fresh HLS source for each call, with the app name as the user agent, hands it
        // to the player and starts playing.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(AppContext.getContext(),
                Util.getUserAgent(AppContext.getContext(),
                        AppContext.getContext().getString(R.string.app_name)),
                bandwidthMeter);
        HlsMediaSource hlsSource = new HlsMediaSource.Factory(factory)
                .createMediaSource(Uri.parse(url));
        audioPlayer.setMediaSource(hlsSource, true);
        audioPlayer.play();
    }

    // 初始化控件
    private void initView() {
        // The snap helper keeps one page on screen at a time, and the idle callback below makes
        // whichever page has snapped into view the current one.
        adapter = createAdapter();
        adapter.setListener(this);
        adapter.setEntities(videoList);
        layoutManager = new LinearLayoutManager(this);
        mShortList.setLayoutManager(layoutManager);
        mShortList.setAdapter(adapter);

        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mShortList);
        mShortList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the snap settles, the clip now filling the page becomes the current one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectFirstVisibleItem();
                }
            }
        });
    }

    protected abstract ShortPlayAdapter createAdapter();

    public boolean isResumeFromCache() {
        return resumeFromCache;
    }

    public void setResumeFromCache(boolean resumeFromCache) {
        this.resumeFromCache = resumeFromCache;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_ENDED:
                if(currentPosition == videoList.size() - 1 && noMoreVideos) {
                    ToastUtils.showToast(getString(R.string.no_more_short_video));
                } else {
                    playNextVideo();
                }
                break;
            case Player.STATE_READY:
                showVideoFrame();
                break;
        }
        if ((playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED)
                || !playWhenReady) {
            playerView.setKeepScreenOn(false);
        } else {
            playerView.setKeepScreenOn(true);
        }

    }


    private void playNextVideo() {
        // Only scrolls; the idle scroll callback then selects the item and binds it, and the watch
        // report here closes the period for the finished clip.
        if(currentPosition < videoList.size() - 1) {
            mShortList.smoothScrollToPosition(currentPosition + 1);
            reportWatchTime();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (inForeground) {
            playbackSuspended = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Maps the bar onto the clip. For example, progress 30 of max 100 on a 60000 ms clip seeks
        // to 18000 ms; the int times long product is computed as a long.
        int progress = seekBar.getProgress();
        long max = audioPlayer.getDuration();
        long position = progress * max / seekBar.getMax();
        audioPlayer.seekTo(position);
    }

    private void resumeSuspendedPlayback() {
        if (playbackSuspended) {
            playbackSuspended = false;
            if (audioPlayer != null) {
                audioPlayer.getPlayer().prepare();
            }
        }
    }

    private void shareCurrent() {
        ShortVideoEntity videoEntity = videoList.get(currentPosition);
        // Album pages share the album cover by overwriting the cover on the list entry itself.
        if ((Object) this instanceof ShortAlbumPlayActivity) {
            videoEntity.setCover(videoEntity.getAlbumCover());
        }
        showShareFragment(videoEntity);
    }

    private void showShareFragment(ShortVideoEntity videoEntity) {
        // The isAdded check stops a second tap from showing the dialog twice.
        if (mShortList == null || shareFragment.isAdded() || videoEntity == null) {
            return;
        }
        shareFragment.setRequestCode(EventType.SHARE_VIDEO_CLIP.getValue());
        ShareDialogFragment.showShortVideo(getSupportFragmentManager(), shareFragment, videoEntity);
    }

    /**
     * 更新分享计数
     */
    private void updateShareCount() {
        // Adds one to the stored share count, clamps it at zero and writes it back. Counts above
        // 9999 use formatCount, so 12345 shows as 1.2w.
        if (currentHolder == null) {
            return;
        }
        int currentShareCount = currentVideo.getShareCount();
        int shareCount = currentShareCount + 1;
        if (shareCount < 0) {
            shareCount = 0;
        }
        if (shareCount > 9999) {
            currentHolder.getShareCount().setText(formatCount(shareCount));
        } else if (shareCount <= 0) {
            currentHolder.getShareCount().setText(String.valueOf(0));
        } else {
            currentHolder.getShareCount().setText(String.valueOf(shareCount));
        }
        currentVideo.setShareCount(shareCount);
    }

    /**
     * 按钮状态和计数
     */
    private void toggleUpvote() {
        // The icon's selected state tells which way to count: selected means this tap removes the
        // upvote. For example, selected with 5 gives 4 and unselected with 5 gives 6, never below
        // 0. The new state is then stored on currentVideo and reported.
        if (currentHolder == null) {
            return;
        }
        boolean isThumbUp = currentHolder.getUpvoteIcon().isSelected();
        int currentCount = currentVideo.getUpvoteCount();
        int upvoteCount = isThumbUp ? currentCount - 1 : currentCount + 1;
        if (upvoteCount < 0) {
            upvoteCount = 0;
        }
        if (upvoteCount > 9999) {
            currentHolder.getUpvoteCount().setText(formatCount(upvoteCount));
        } else if (upvoteCount <= 0) {
            currentHolder.getUpvoteCount().setText(String.valueOf(0));
        } else {
            currentHolder.getUpvoteCount().setText(String.valueOf(upvoteCount));
        }
        currentHolder.getUpvoteIcon().setSelected(!isThumbUp);
        currentVideo.setUpvoteCount(upvoteCount);
        currentVideo.setUpvote(currentHolder.getUpvoteIcon().isSelected());
        if (mediaEntity != null) {
            AnalyticsReporter.reportUpvote(currentHolder.getUpvoteIcon().isSelected(), mediaEntity);
        }
    }

    /**
     * 收藏
     */
    private void toggleFavorite() {
        // Mirrors toggleUpvote for favourites, then toasts the new state and posts an EventBus
        // event.
        if (currentHolder == null) {
            return;
        }
        if (currentVideo != null) {
            boolean isFavor = currentHolder.getFavoriteIcon().isSelected();
            int currentCount = currentVideo.getFavoriteCount();
            int favoriteCount = isFavor ? currentCount - 1 : currentCount + 1;
            if (favoriteCount < 0) {
                favoriteCount = 0;
            }
            if (favoriteCount > 9999) {
                currentHolder.getFavoriteCount().setText(formatCount(favoriteCount));
            } else if (favoriteCount <= 0) {
                currentHolder.getFavoriteCount().setText(String.valueOf(0));
            } else {
                currentHolder.getFavoriteCount().setText(String.valueOf(favoriteCount));
            }
            currentHolder.getFavoriteIcon().setSelected(!isFavor);
            currentVideo.setFavoriteCount(favoriteCount);
            currentVideo.setFavorite(currentHolder.getFavoriteIcon().isSelected());
            if (currentVideo.isFavorite()) {
                ToastUtils.showToast(getString(R.string.collected));
            } else {
                ToastUtils.showToast(getString(R.string.cancel_collected));
            }
            if (mediaEntity != null) {
                AnalyticsReporter.reportFavorite(currentHolder.getFavoriteIcon().isSelected(), mediaEntity);
            }
            EventBusEntity entity = new EventBusEntity(1);
            EventBus.getDefault().post(entity);
        }
    }

    private void reportWatchTime() {
        // Reports elapsed play time for the current clip only while visible and for unrestricted
        // accounts. The timer resets in every case, so time skipped here is not counted later.
        if (watchTracker != null && visible) {
            long watchDuration = SystemClock.elapsedRealtime() - playStartTime;
            ShortVideoEntity videoEntity = currentVideo;
            if (videoEntity != null) {
                int speechDataSeq = videoEntity.getId();
                if (!AccountLoginGuard.isRestricted()) {
                    watchTracker.reportWatchPeriod(12, speechDataSeq, watchDuration);
                }
            }
        }
        playStartTime = SystemClock.elapsedRealtime();
    }

    // 请求暂停与结束广告
    private void reportPlayEvents(int seq, int mediaType) {
        // Both adverts are requested per bind; their responses arrive in onSuccess and replace the
        // previous ones.
        if (!AccountLoginGuard.isRestricted()) {
            talkPresenter.requestAdvertise("pause", seq, mediaType);
            talkPresenter.requestAdvertise("end", seq, mediaType);
        }
    }

    private String formatCount(int count) {
        // 1w以上计数
        DecimalFormat mFormat = new DecimalFormat("0.0");
        // For example, 12345 / 10000 = 1.2345, formatted as 1.2 and returned as 1.2w.
        float fCount = count / 10000f;
        return mFormat.format(fCount) + "w";
    }

    /**
     * False lets playback continue through onPause and skips the stop in onDestroy.
     */
    public void setPauseOnBackground(boolean pauseOnBackground) {
        this.pauseOnBackground = pauseOnBackground;
    }

    /*--------------------------getter/setter------------------------*/
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setVideoList(List<ShortVideoEntity> videoList) {
        this.videoList = videoList;
    }

    public void setNoMoreVideos(boolean videoOff) {
        noMoreVideos = videoOff;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public RecyclerView getShortList() {
        return mShortList;
    }

    public TalkPresenter getTalkPresenter() {
        return talkPresenter;
    }

    public TextView getVideoTitle() {
        return videoTitle;
    }

    public ConstraintLayout getAlbumOfflineLayout() {
        return albumOfflineLayout;
    }


    private void setControlsVisible(boolean isVisible) {
        // The comment icon also holds advert images loaded by AdvertiseLoader, so this shows or
        // hides the advert together with the thumb icon.
        currentHolder.getCommentIcon().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        currentHolder.getThumbIcon().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    // 仅判断 Wi-Fi 是否已连接
    private boolean isNetworkConnected(Context context) {
        // Only the Wi-Fi network is consulted, so a working mobile connection counts as not
        // connected here.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    private void showNetworkPrompt() {
        // With no network at all it only toasts; with a non-Wi-Fi network it shows the holder's
        // prompt, whose buttons lead to onPrevClick and onNextClick.
        if(!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else {
            if(currentHolder!= null) {
                currentHolder.getExtraView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void togglePlayPause() {
        // An idle player has no source, so playCurrentVideo builds one; otherwise the prepared
        // player just resumes.
        setControlsVisible(false);
        if (playbackSuppressed || isNetworkConnected(this)) {
            if(audioPlayer.getPlaybackState() == Player.STATE_IDLE) {
                playCurrentVideo();
            } else {
                audioPlayer.play();
            }
            currentHolder.getPlayIcon().setVisibility(View.INVISIBLE);
        } else {
            showNetworkPrompt();
        }
    }

    private void openAdvertisement() {
        // The advert chosen matches the one shown: the end advert while playing, the pause advert
        // while paused.
        AdvertiseLoader.openAdvertise(this, audioPlayer.isPlaying() ? endAdvertise : pauseAdvertise);
    }

    private void openPauseAdvertise() {
        if (pauseAdvertise == null || currentHolder == null)
            return;
        if(TextUtils.isEmpty(pauseAdvertise.getUrl()))
            return;
        AdvertiseLoader.loadAdvertise(this, pauseAdvertise.getUrl(), currentHolder.getCommentIcon());
        setControlsVisible(true);
    }

    private void openEndAdvertisement() {
        if (endAdvertise == null || currentHolder == null)
            return;
        if(TextUtils.isEmpty(endAdvertise.getUrl()))
            return;
        AdvertiseLoader.loadAdvertise(this, endAdvertise.getUrl(), currentHolder.getCommentIcon());
        setControlsVisible(true);
    }

    private void openFullPlayer() {
        VideoPlayActivity.startWithAutoPlay(this, videoList.get(currentPosition).getSpeechId(), -1L, false);
        AnalyticsReporter.reportFullVideoOpen(videoList.get(currentPosition));
    }

    private void openSpeecherInfo() {
        SpeecherEntity speecherEntity = videoList.get(currentPosition).getAuthor();
        if (speecherEntity == null)
            return;
        AnalyticsReporter.reportSpeecherClick(speecherEntity);
        SpeecherInfoActivity.start(this, speecherEntity.getId());
    }

    private void toggleFavoriteRequest() {
        // Sends del when the icon is already selected and add otherwise; the icon flips only when
        // onSuccess confirms.
        talkPresenter.uploadFavorite(videoList.get(currentPosition).getId(), currentHolder.getFavoriteIcon().isSelected() ? "del" : "add", 12);
        ClickEffectHelper.playClickEffect(currentHolder.getFavoriteIcon());
    }

    private void toggleUpvoteRequest() {
        talkPresenter.uploadUpvote(videoList.get(currentPosition).getId(), currentHolder.getUpvoteIcon().isSelected() ? "del" : "add", 12);
        ClickEffectHelper.playClickEffect(currentHolder.getUpvoteIcon());
    }

    private void restartIfPaused() {
        // Acts only on a prepared clip that the user paused, so taps during buffering or after an
        // error are ignored.
        if (audioPlayer.getPlayer() != null
                && !audioPlayer.getPlayer().getPlayWhenReady()
                && audioPlayer.getPlaybackState() == Player.STATE_READY) {
            togglePlayPause();
        }
    }

    public void pausePlayback() {
        // Pausing a playing clip shows the play icon, shows the pause advert and closes the watch
        // period.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            currentHolder.getPlayIcon().setVisibility(View.VISIBLE);

            openPauseAdvertise();
            reportWatchTime();
        }
    }

    /**
     * 填充用于统计用的视频节目信息
     */
    private void fillMediaEntity(int currentPosition) {
        // One MediaEntity is reused and overwritten on each bind, and the upvote and favourite
        // reports read it.
        if (mediaEntity == null) {
            mediaEntity = new MediaEntity();
        }
        mediaEntity.setId(videoList.get(currentPosition).getId());
        mediaEntity.setMediaType(12);
        mediaEntity.setTitle(videoList.get(currentPosition).getTitle());
        // resource type 为 1
        mediaEntity.setResType(1);
    }
}
