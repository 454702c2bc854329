/*
 * Abstract base screen for a vertically paged list of short videos. One player view is moved into
 * whichever list item has settled, and it moves into a separate container when the player goes
 * full screen. When scrolling goes idle, onPageSettled calls selectItem, then bindItem, then
 * startPlayback, and player state changes come back through onStateChanged. Two handlers run loops
 * while an item plays: ProgressHandler redraws the item's seek bar, and PlayRecordHandler saves
 * the position locally and reports it upstream. Likes, favorites, shares and play records are
 * requested through the MVP presenter and applied in onSuccess, which copies them onto list
 * entries and the shared VideoStateCache. handleIntent must run first, because it builds the
 * presenters, handlers, list and comment fragment in the order the rest of the class needs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortVideoAdapter2;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortPlayerPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortVideoPlayProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.WatchPeriodPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.video.gesture.GestureConstraintLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.SpeecherInfoActivity;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.AdvertiseLoader;
import unnamed.AppContext;
import unnamed.CastUtils;
import unnamed.CommentFragment;
import unnamed.EventTracker;
import unnamed.EventType;
import unnamed.ForwardAnimator;
import unnamed.FunctionLockUtil;
import unnamed.MenuEventListener;
import unnamed.MoreFragment;
import unnamed.MvpFragment;
import unnamed.NetworkUtil;
import unnamed.NumberFormatUtils;
import unnamed.PlayRecordHelper;
import unnamed.PlayerEvents;
import unnamed.PlayerViewContract;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.ShareDialogFragment;
import unnamed.ShortVideoFilter;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.VideoItem;
import unnamed.VideoStateCache;
import unnamed.ViewUtils;

/**
 * Subclasses provide the adapter (createAdapter), the first data (initContent), paging
 * (requestMoreVideos) and the header text (bindTitleView). This class owns selection, playback and
 * the like, favorite, share and comment actions for the item at currentIndex.
 */
public abstract class ShortVideoPlayFragment extends MvpFragment<ShortVideoPlayProxyPresenter>
        implements PlayerEvents.Listener, ShortVideoAdapter2.PlayerCallback,
        ShortPlayerPresenter.ScreenSwitchCallback, CommentFragment.CommentCountListener {
    protected View statusBarView;

    protected ShortPlayerPresenter playerPresenter;

    protected RecyclerView playList;

    protected TextView titleView;

    protected int listIndex;

    /**
     * Backs both the adapter and currentIndex. setVideoList replaces it after attaching stored
     * play positions, and the position-sensitive paths call that again before they read percent.
     */
    private List<ShortVideoEntity> videoList = new ArrayList<>();

    private boolean isAttached;

    /**
     * The entity bound by bindItem. Action callbacks change its counters in place, and the sync
     * methods then copy them onto list items that share its album id.
     */
    private ShortVideoEntity currentVideo;

    private ShortVideoAdapter2 adapter;

    private ProgressHandler progressHandler;

    private LinearLayoutManager layoutManager;

    private boolean pausedByLifecycle = false;

    private WatchPeriodPresenter watchPeriodPresenter;

    private MediaEntity mediaEntity;

    private TalkAdvertiseEntity pauseAd;

    private TalkAdvertiseEntity endAd;

    /**
     * Starts at -1, so the first selectItem, even for position 0, is not treated as a repeat
     * selection.
     */
    private int currentIndex = -1;

    /**
     * Bound to the thread that creates the fragment. It carries the delayed cover hide and the
     * delayed selection after a pending scroll, and onDestroyView removes everything still queued.
     */
    private Handler mainHandler = new Handler();

    private LinearLayout titleLayout;

    private ImageView backButton;

    /**
     * Paging guard set when requestMoreVideos is called. setLoadingMore or a "query_short_video"
     * error clears it.
     */
    private boolean isLoadingMore = false;

    /**
     * True once paging has nothing left. With canLoadMore it turns end-of-list completion into a
     * toast instead of a scroll.
     */
    private boolean noMoreVideos = false;

    /**
     * One-shot flag that scrollToPendingPosition consumes.
     */
    private boolean pendingScroll = false;

    private GestureConstraintLayout gestureLayout;

    private FrameLayout fullScreenContainer;

    /**
     * Created once by initPlayer and then only re-parented. prepareItem detaches it from the
     * previous item, and attachPlayerView or switchPlayerContainer adds it back.
     */
    private PlayerViewContract playerView;

    private TextView nextVideoText;

    /**
     * Start of the current watch interval in elapsedRealtime milliseconds. reportWatchDuration
     * measures from here and then resets it.
     */
    private long playStartTime;

    /**
     * Position sent in play records. bindItem seeds it from the item's percent, the record paths
     * overwrite it from the player, and savePlayPosition copies it back onto the item.
     */
    private long playPosition;

    private TextView trackingTimeView;

    /**
     * Holder of the item currently bound for playback. Most UI helpers return early while it is
     * null.
     */
    private CommonViewHolder currentHolder;

    private ShareDialogFragment shareHelper = new ShareDialogFragment();

    private long sessionStartTime = 0;

    private PlayRecordHandler recordHandler;

    /**
     * Gates reportWatchDuration. onPause clears it and startPlayback or onResume sets it, so time
     * spent paused in the background is not reported.
     */
    private boolean isPlaybackActive = true;

    /**
     * Set by onBackgrounded and cleared by onStartResume. When a state-8 event arrives while this
     * is set, a retry is queued for the next start.
     */
    private boolean isStopped = false;

    /**
     * Marks playback that could not start (no network, or state 8 while stopped). onStartResume
     * retries it once.
     */
    private boolean playPendingOnResume = false;

    /**
     * Set by selectItem and consumed by attachPlayerView, so the player view is moved only once
     * per new selection.
     */
    private boolean isNewItemPending = false;

    private View willPlayView;

    /**
     * True while the user drags the seek bar. ProgressHandler skips its redraw so the thumb is not
     * pulled back.
     */
    private boolean isSeeking = false;

    /**
     * Filled by the presenter for the current holder. These views are hidden while the drag time
     * label is shown and restored when the drag ends.
     */
    private List<View> overlayViews = new ArrayList<>();

    private CommentFragment commentFragment;

    private FrameLayout commentTopArea;

    private MoreFragment replyFragment = new MoreFragment();

    /**
     * Requests that the comment panel open once reply info for an anchored comment arrives.
     * handleCommentReply also drops it when no login token is present.
     */
    private boolean openCommentOnLoad = false;

    private int commentId;

    /**
     * Cleared when the screen opens on a specific comment. That suppresses the "no more videos"
     * toast and completion handling at the end of the list.
     */
    private boolean canLoadMore = true;

    /**
     * One-shot flag that makes scrollToPendingComment load the anchored comment after the first
     * pending scroll.
     */
    private boolean pendingCommentAnchor = false;

    /**
     * Static, so the choice is shared by every instance and lasts as long as the process. The play
     * button sets it and the stop button clears it. While it is false and
     * NetworkUtil.isWifiOrMobileData() is true, playback waits behind the mobile network prompt.
     */
    private static boolean mobileDataAllowed;

    /**
     * Copies currentVideo's percent onto the first list entry with the same id. It then resubmits
     * the whole list, so rebinding items shows the new progress. It does nothing before any item
     * is bound.
     */
    public void syncPlayRecord() {
        if (currentVideo == null) {
            return;
        }

        //积累的观看历史也要更新到adapter中
        for (VideoItem entity : videoList) {
            if (entity.getId() == currentVideo.getId()) {
                entity.setPercent(currentVideo.getPercent());
                break;
            }
        }

        if (adapter != null) {
            adapter.updateItems(videoList, true);
        }
    }

    /**
     * Opens VideoPlayActivity for the speech id of the item at currentIndex, then reports the
     * click.
     */
    private void openSpeechDetail() {
        VideoPlayActivity.startWithAutoPlay(getActivity(), videoList.get(currentIndex).getSpeechId(), -1L,
                false);
        EventTracker.reportWholeSpeechClick(videoList.get(currentIndex));
    }

    /**
     * Acts only in state 7. There togglePlayPause reaches its last branch and calls start again,
     * unless the mobile-data prompt intercepts it.
     */
    private void onErrorRetry() {
        if (playerPresenter.getState() == 7) {
            togglePlayPause();
        }
    }

    /**
     * The lambda reads currentHolder when it runs 200 ms later. If the selection has changed, the
     * new holder's cover is hidden. onDestroyView drops pending posts.
     */
    public void hideCoverDelayed() {
        if (currentHolder == null || playerPresenter == null) {
            return;
        }

        // The value 4 is View.INVISIBLE, the same visibility the holder's cover image gets.
        mainHandler.postDelayed(() -> {
            if (playerPresenter != null) {
                playerPresenter.setCoverVisibility(4);
                ViewUtils.setVisibility(currentHolder.getView(R.id.iv_short_cover), View.INVISIBLE);
            }
        }, 200L);
    }

    private static void setMobileDataAllowed(boolean allow) {
        mobileDataAllowed = allow;
    }

    /**
     * On Android P and later this lets the window draw into the short-edge display cutout. Older
     * versions, and a fragment with no activity, are left unchanged.
     */
    protected void enableCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Activity activity = getActivity();
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Removes queued PlayRecordHandler messages (what 100), which stops the one-second record loop
     * until triggerRecordReport restarts it. ProgressHandler's ticks are not touched.
     */
    private void cancelProgressUpdates() {
        if (recordHandler != null) {
            recordHandler.removeMessages(100);
        }
    }

    /**
     * Returns while the share dialog is already added, so repeated taps do not stack dialogs. The
     * request code comes from the type of the item at currentIndex: 22 gives SHARE_HW_VERSION, 35
     * gives SHARE_VIDEO, and anything else SHARE_VIDEO_CLIP.
     */
    private void shareVideo(ShortVideoEntity entity) {
        if (playList == null || shareHelper.isAdded() || entity == null) {
            return;
        }
        int type = videoList.get(currentIndex).getType();
        int shareEventId = EventType.SHARE_VIDEO_CLIP.getValue();
        if (type == 22) {
            shareEventId = EventType.SHARE_HW_VERSION.getValue();
        } else if (type == 35) {
            shareEventId = EventType.SHARE_VIDEO.getValue();
        }
        shareHelper.setRequestCode(shareEventId);
        ShareDialogFragment.showShortVideo(getActivity().getSupportFragmentManager(), shareHelper, entity);
    }

    /**
     * Acts only for type 22 items. Every list entry with the same album id gets the new upvote
     * flag and count, so all entries of one album show the same state after the adapter is
     * refreshed.
     */
    private void syncUpvoteState() {
        if (currentVideo.getType() != 22) {
            return;
        }
        for (VideoItem itemBean : videoList) {
            if (itemBean.getAlbumId() == currentVideo.getAlbumId()) {
                itemBean.setUpvote(currentVideo.isUpvote());
                itemBean.setUpvoteCount(currentVideo.getUpvoteCount());
            }
        }

        if (adapter != null) {
            adapter.updateItems(videoList, true);
        }
    }

    private void setTitleVisible(boolean landscape) {
        titleLayout.setVisibility(landscape ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only sends the request. The icon and counter change later in onSuccess, through toggleUpvote
     * or toggleCollect. The direction comes from the icon's current selected state: selected sends
     * "del", otherwise "add".
     */
    private void submitAction(String action) {
        if (!(presenter instanceof ShortVideoPlayProxyPresenter)) {
            return;
        }
        ShortVideoEntity entity = videoList.get(currentIndex);
        if (entity == null) {
            return;
        }
        if (currentHolder == null) {
            return;
        }
        // Type 35 maps to media type 4, type 22 to 2, and everything else to 12.
        int mediaType;
        switch (entity.getType()) {
            case 35:
                mediaType = 4;
                break;
            case 22:
                mediaType = 2;
                break;
            default:
                mediaType = 12;
                break;
        }
        int mediaId = entity.getId();
        // Album entries are acted on as a whole: a type 22 item with id 7 in album 3 sends id 3
        // with media type 2.
        if (entity.getType() == 22) {
            mediaId = entity.getAlbumId();
        }

        View zanAnchor = currentHolder.getView(R.id.iv_short_zan);
        View collectAnchor = currentHolder.getView(R.id.iv_short_collect);

        if (TextUtils.equals(action, "approve")) {
            ForwardAnimator.animate(zanAnchor);
            presenter.refreshTalkData(mediaId, zanAnchor.isSelected() ? "del" : "add", mediaType);
        } else if (TextUtils.equals(action, "collect")) {
            ForwardAnimator.animate(collectAnchor);
            presenter.loadTalkData(mediaId, collectAnchor.isSelected() ? "del" : "add", mediaType);
        }
    }

    protected abstract void requestMoreVideos();

    /**
     * currentVideo, playPosition and the title change even when there is no holder or the item is
     * filtered, so the header stays in sync while nothing plays.
     */
    private void bindItem(CommonViewHolder holder, int position) {
        currentVideo = videoList.get(position);
        if (currentVideo != null) {
            playPosition = currentVideo.getPercent();
        }
        bindTitleView(titleView, position);
        if (holder == null) {
            return;
        }
        if (ShortVideoFilter.isHidden(videoList.get(position))) {
            // 被过滤的内容，不播放
            return;
        }
        fillMediaEntity(position);

        // Sends "pause" and "end" actions with the newly selected item's id before it starts.
        reportPlayEnd(videoList.get(position).getId(), 12);
        // Runs while currentHolder still points at the previous item, so that holder's overlays
        // are reset and the player view is detached from it before the switch.
        prepareItem();
        currentHolder = holder;
        ViewUtils.setVisibility(holder.getView(R.id.iv_short_cover), View.VISIBLE);
        bindOverlayViews();
        updateVideoInfo();
        if (videoList.size() > 0 && position < videoList.size()) {
            if (playerPresenter.isPlaying()) {
                playerPresenter.stop();
            }
            attachPlayerView();
            // Without mobile-data consent, and when NetworkUtil.isWifiOrMobileData() is true, only
            // the mobile network prompt is shown. Playback then starts from play_btn through
            // resumeFromPlayButton.
            if (!mobileDataAllowed && NetworkUtil.isWifiOrMobileData()) {
                playWithNetworkCheck();
            } else {
                startPlayback();
            }
        }
    }

    /**
     * Forwards the id and type to the comment fragment. It does nothing until initCommentFragment
     * has created one.
     */
    private void loadComments(int id, int type) {
        if (commentFragment != null) {
            commentFragment.onMediaTypeChanged(id, type);
        }
    }

    /**
     * Same album-wide copy as syncUpvoteState, for the favorite flag and count of type 22 items.
     */
    private void syncFavoriteState() {
        if (currentVideo.getType() != 22) {
            return;
        }
        for (VideoItem itemBean : videoList) {
            if (itemBean.getAlbumId() == currentVideo.getAlbumId()) {
                itemBean.setFavorite(currentVideo.isFavorite());
                itemBean.setFavoriteCount(currentVideo.getFavoriteCount());
            }
        }

        if (adapter != null) {
            adapter.updateItems(videoList, true);
        }
    }

    /**
     * Hides the controller only while the mobile network prompt is the pending path, so the prompt
     * is not covered.
     */
    private void hidePlayerController() {
        if (!mobileDataAllowed && NetworkUtil.isWifiOrMobileData()) {
            if (playerPresenter != null && playerPresenter.getPlayerView() != null) {
                playerPresenter.getPlayerView().hideController();
            }
        }
    }

    /**
     * Loads the end ad image into the cover view inside the player's overlay frame and labels it
     * for accessibility. It does nothing until the end ad response has stored an entity with a
     * non-empty URL. updateProgress calls it once per tick inside the last five seconds.
     */
    private void showEndAd() {
        if (endAd == null || playerPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(endAd.getUrl())) {
            return;
        }
        AdvertiseLoader.loadAd(getContext(), endAd.getUrl(), (ImageView) ((PlayerView) playerView).getOverlayFrameLayout().findViewById(R.id.iv_ad_cover));
        AccessibilityUtils.setPlainDescription(((PlayerView) playerView).getOverlayFrameLayout().findViewById(R.id.iv_ad_cover), getString(R.string.ad_desc, endAd.getTitle()));
        setOverlayVisible(true);
    }

    /**
     * Pause counterpart of showEndAd, shown by pausePlayback. The shared ad cover view means
     * whichever ad was loaded last is displayed.
     */
    private void showPauseAd() {
        if (pauseAd == null || playerPresenter == null) {
            return;
        }
        if (TextUtils.isEmpty(pauseAd.getUrl())) {
            return;
        }
        AdvertiseLoader.loadAd(getContext(), pauseAd.getUrl(), (ImageView) ((PlayerView) playerView).getOverlayFrameLayout().findViewById(R.id.iv_ad_cover));
        AccessibilityUtils.setPlainDescription(((PlayerView) playerView).getOverlayFrameLayout().findViewById(R.id.iv_ad_cover), getString(R.string.ad_desc, pauseAd.getTitle()));
        setOverlayVisible(true);
    }

    /**
     * A login token, unlocked functions and an unrestricted account are all required for the
     * counted variant. A positive key_comment_id opens the fragment anchored on that comment and
     * disables the end-of-list toast. Otherwise, and in the fallback at the end, a plain fragment
     * is made. No count listener is registered on the fallback path.
     */
    private void initCommentFragment() {
        if (StringUtils.isNotEmpty(SessionManager.getInstance().getToken())
                && !FunctionLockUtil.isLocked() && !AccountLoginGuard.isRestricted()) {
            if (getArguments() != null) {
                commentId = getArguments().getInt("key_comment_id", 0);
            }
            if (commentId > 0) {
                pendingCommentAnchor = true;
                commentFragment = CommentFragment.newInstanceForComment(12, commentId);
                openCommentOnLoad = true;
                canLoadMore = false;
            } else {
                pendingCommentAnchor = false;
                canLoadMore = true;
                commentFragment = CommentFragment.newInstance(12);
            }
            commentFragment.setCountListener(this);
            return;
        }
        commentFragment = CommentFragment.newInstance(12);
    }

    /**
     * The flag maps to VISIBLE or INVISIBLE on the presenter's ad layer. It does nothing before
     * the player presenter exists.
     */
    private void setOverlayVisible(boolean value) {
        if (playerPresenter != null) {
            playerPresenter.setAdVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Without a network it shows the pause icon and sets playPendingOnResume, so onStartResume
     * retries. With a network it starts only items that have an HLS URL, but the audio service is
     * stopped in both cases.
     */
    private void startPlayback() {
        if (!NetworkUtil.isNetworkAvailable()) {
            logError(getString(R.string.net_error_reminder));
            if (playerPresenter != null) {
                playerPresenter.setPauseVisibility(View.VISIBLE);
            }
            playPendingOnResume = true;
        } else {
            if (!TextUtils.isEmpty(videoList.get(currentIndex).getHls())) {
                loadAndStartPlayback();
                playStartTime = SystemClock.elapsedRealtime();
                // Starts the 300 ms ProgressHandler loop for the new item.
                progressHandler.sendEmptyMessage(100);
                EventTracker.reportShortVideoPlay(videoList.get(currentIndex));
                isPlaybackActive = true;
            }
            AppContext.stopService(AudioPlayService.createStopServiceIntent(getContext()));
        }
    }

    /**
     * Asks the presenter to fill overlayViews with the current holder's views, which the seek-bar
     * drag later hides and shows.
     */
    private void bindOverlayViews() {
        if (presenter != null && presenter instanceof ShortVideoPlayProxyPresenter) {
            presenter.getShortVideoViews(overlayViews,
                    currentHolder);
        }
    }

    /**
     * Uses milliseconds directly when the duration fits an int. Example: duration 60000 and
     * position 30000 give max 60000 and progress 30000. Longer durations fall back to percent:
     * duration 3000000000 and position 1500000000 give progress 50 of 100. A duration of zero or
     * less shows an empty bar.
     */
    private void updateProgress(CommonViewHolder holder, long position, long duration,
                                long bufferedPosition) {
        if (duration > Integer.MAX_VALUE) {
            ((SeekBar) holder.getView(R.id.pb_short_progress)).setMax(100);
            ((SeekBar) holder.getView(R.id.pb_short_progress))
                    .setProgress((int) (position * 100 / duration));

        } else if (duration <= 0) {
            ((SeekBar) holder.getView(R.id.pb_short_progress)).setMax(100);
            ((SeekBar) holder.getView(R.id.pb_short_progress)).setProgress(0);
        } else {
            ((SeekBar) holder.getView(R.id.pb_short_progress)).setMax((int) duration);
            ((SeekBar) holder.getView(R.id.pb_short_progress)).setProgress((int) position);
            // Inside the last five seconds the next-video hint is shown, except on the last item,
            // and the end ad is loaded. Example: duration 60000 and position 56000 leave 4000 ms,
            // which is under the 5000 threshold.
            if (duration - position < 5000) {
                if (currentIndex != videoList.size() - 1) {
                    setNextVideoVisibility(holder, true);
                }
                showEndAd();
            } else {
                setNextVideoVisibility(holder, false);
            }
        }

        // Buffered position follows the same scale as progress: percent for very long durations,
        // milliseconds otherwise, and 0 when the duration is unknown.
        if (duration > Integer.MAX_VALUE) {
            ((SeekBar) holder.getView(R.id.pb_short_progress))
                    .setSecondaryProgress((int) (bufferedPosition * 100 / duration));
        } else {
            ((SeekBar) holder.getView(R.id.pb_short_progress))
                    .setSecondaryProgress(duration <= 0 ? 0 : (int) bufferedPosition);
        }
    }

    /**
     * Turns off the swipe gesture that opens the author page while the player is in landscape.
     */
    protected void setGestureEnabled(boolean landscape) {
        gestureLayout.setEnableGesture(!landscape);
    }

    /**
     * Only the exit from landscape hides the full-screen next-video text. Entering landscape
     * leaves it to updateProgress.
     */
    private void setNextVideoVisible(boolean landscape) {
        if (!landscape) {
            playerPresenter.setBottomViewVisibility(nextVideoText, View.INVISIBLE);
        }
    }

    /**
     * In full screen the hint is the presenter-managed nextVideoText, and redundant changes are
     * skipped. In portrait it is the holder's tv_next view.
     */
    private void setNextVideoVisibility(CommonViewHolder holder, boolean visible) {
        if (isFullScreen2()) {
            if (ViewUtils.isVisible(nextVideoText) == visible) {
                return;
            }
            if (playerPresenter == null) {
                return;
            }
            playerPresenter.setBottomViewVisibility(nextVideoText,
                    visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (holder == null) {
                return;
            }
            holder.setVisibility2(R.id.tv_next, visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Reads the item container from currentHolder, so a holder must already be bound. Entering
     * landscape moves the single player view into fullScreenContainer and hides the list. Leaving
     * puts it back into the current item.
     */
    private void switchPlayerContainer(boolean landscape) {
        ViewGroup oldParent = (ViewGroup) currentHolder.getView(R.id.fl_short_container);
        if (playerView == null || !(playerView instanceof PlayerView)) {
            return;
        }
        if (landscape) {
            oldParent.removeAllViews();
            fullScreenContainer.addView((PlayerView) playerView);
            ViewUtils.setVisibility(playList, View.INVISIBLE);
            ViewUtils.setVisibility(fullScreenContainer, View.VISIBLE);
        } else {
            fullScreenContainer.removeAllViews();
            oldParent.addView((PlayerView) playerView);
            ViewUtils.setVisibility(fullScreenContainer, View.INVISIBLE);
            ViewUtils.setVisibility(playList, View.VISIBLE);
        }
    }

    /**
     * setVideoList runs first so stored positions are attached before playback. The record report
     * is sent as an init report, which posts position -1.
     */
    private void loadAndStartPlayback() {
        setVideoList(videoList);
        ShortVideoEntity entity = videoList.get(currentIndex);
        playerPresenter.setDataSource(entity);
        playerPresenter.start();
        triggerRecordReport(true);
    }

    /**
     * Sends "pause" followed by "end" for the media id. It is skipped for restricted accounts.
     */
    private void reportPlayEnd(int mediaId, int type) {
        if (!AccountLoginGuard.isRestricted()) {
            if (presenter != null && presenter instanceof ShortVideoPlayProxyPresenter) {
                presenter.loadClipData("pause",
                        mediaId, type);
                presenter.loadClipData("end", mediaId, type);
            }
        }
    }

    /**
     * Runs at most once per pending anchor, because the flag is cleared before any other check,
     * even when no video is bound yet.
     */
    private void scrollToPendingComment() {
        if (!pendingCommentAnchor) {
            return;
        }
        pendingCommentAnchor = false;
        if (currentVideo == null) {
            return;
        }
        if (presenter != null && presenter instanceof ShortVideoPlayProxyPresenter) {
            presenter.loadComments(commentId, 0);
        }
    }

    private void markSessionStart() {
        sessionStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * The watch-period presenter is built with a null argument and is only used by
     * reportWatchDuration.
     */
    private void initRecordPresenter() {
        watchPeriodPresenter = new WatchPeriodPresenter(null);
    }

    private void hideOverlayViews() {
        for (View view : overlayViews) {
            ViewUtils.setVisibility(view, View.INVISIBLE);
        }
    }

    /**
     * Reuses one MediaEntity for the selected item. The like and favorite tracking events read it.
     */
    private void fillMediaEntity(int position) {
        if (mediaEntity == null) {
            mediaEntity = new MediaEntity();
        }
        mediaEntity.setId(videoList.get(position).getId());
        mediaEntity.setMediaType(12);
        mediaEntity.setTitle(videoList.get(position).getTitle());
        mediaEntity.setResType(1);
    }

    /**
     * Builds the content description of the full-screen container from the title, plus the author
     * name when there is an author.
     */
    private void updateVideoInfo() {
        if (currentVideo == null) {
            return;
        }
        String contentDes = AccessibilityUtils.joinNonEmpty(currentVideo.getTitle());
        if (currentVideo.getAuthor() != null) {
            contentDes = AccessibilityUtils.joinNonEmpty(contentDes, currentVideo.getAuthor().getName());
        }
        AccessibilityUtils.setPlainDescription(fullScreenContainer, contentDes);
    }

    protected abstract ShortVideoAdapter2 createAdapter();

    /**
     * Grants mobile data for the rest of the process, stops any audio playback, hides the prompt
     * and starts the current item.
     */
    private void resumeFromPlayButton() {
        setMobileDataAllowed(true);
        if (AudioPlayService.isPlaying()) {
            AppContext.stopService(AudioPlayService.createStopServiceIntent(getContext()));
        }
        if (playerPresenter != null) {
            playerPresenter.setMobileNetworksVisibility(View.GONE);
        }
        startPlayback();
    }

    /**
     * Branches in order: the mobile prompt when consent is missing, a full startPlayback in state
     * 1, and seekTo(0) in state 4 on the last item with nothing more to load. Otherwise it resumes
     * with start() and forces a record report.
     */
    public void togglePlayPause() {
        setOverlayVisible(false);
        if (!mobileDataAllowed && NetworkUtil.isWifiOrMobileData()) {
            if (playerPresenter.getPlayerView() != null) {
                playerPresenter.getPlayerView().hideController();
            }
            playWithNetworkCheck();
        } else if (playerPresenter.getState() == 1) {
            startPlayback();
        } else if (playerPresenter.getState() == 4
                && currentIndex == videoList.size() - 1 && noMoreVideos) {
            playerPresenter.seekTo(0);
        } else {
            playerPresenter.start();
            triggerRecordReport(false);
        }
    }

    /**
     * The end ad is what shows during playback near the end, and the pause ad after a pause, so
     * the playing state picks which one to open.
     */
    private void openAdClick() {
        AdvertiseLoader.openAd(getActivity(), playerPresenter.isPlaying() ? endAd : pauseAd);
    }

    /**
     * Requests sensor landscape or fixed portrait from the host activity. It does nothing when the
     * fragment is detached.
     */
    private void setLandscape(boolean landscape) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(
                    landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected abstract void initContent(SafeBundle savedInstanceState);

    /**
     * Resets the outgoing holder: hides the ad, next hint and mobile prompt, and shows the logo.
     * In full screen the player stays put but takes the new title, and its cover while the mobile
     * prompt is pending. In portrait the player view is removed from its parent, because a View
     * can have only one parent and attachPlayerView adds it to the new item.
     */
    private void prepareItem() {
        if (currentHolder != null) {
            setOverlayVisible(false);
            setNextVideoVisibility(currentHolder, false);
            currentHolder.setVisibility2(R.id.iv_logo, View.VISIBLE);
            if (playerPresenter != null) {
                playerPresenter.setMobileNetworksVisibility(View.INVISIBLE);
            }
            if (playerPresenter != null && isFullScreen2()) {
                playerPresenter.getPlayerView().hideController();
                playerPresenter.updateVideoTitle(currentVideo.getTitle());
                if (!mobileDataAllowed && NetworkUtil.isWifiOrMobileData()) {
                    playerPresenter.loadCover(
                            TextUtils.equals(adapter.getSourceType(), "album_short_video")
                                    ? currentVideo.getAlbumCover() : currentVideo.getCover());
                }
            }
            setNextVideoVisibility(currentHolder, false);
            if (playerView instanceof View && !isFullScreen2()
                    && ((View) playerView).getParent() != null) {
                ((ViewGroup) ((View) playerView).getParent()).removeAllViews();
            }
        }
    }

    /**
     * One-shot. The title is set even for filtered items, which are neither scrolled to nor
     * played.
     */
    public void scrollToPendingPosition(int position) {
        if (!pendingScroll) {
            return;
        }
        pendingScroll = false;

        if (videoList.isEmpty() || position >= videoList.size()) {
            return;
        }
        ShortVideoEntity currentEntity = videoList.get(position);
        titleView.setText(currentEntity.getTitle());
        if (ShortVideoFilter.isHidden(currentEntity)) {
            return;
        }
        if (playList != null) {
            playList.scrollToPosition(position);
        }
        // The 100 ms delay lets the RecyclerView lay out the target after scrollToPosition, so
        // selectItem can find its holder and the pending comment anchor is loaded after selection.
        mainHandler.postDelayed(() -> {
            selectItem(position);
            scrollToPendingComment();
        }, 100);
    }

    /**
     * Does not start playback. It shows a toast when no network is available, and otherwise shows
     * the mobile network prompt and waits for play_btn or stop_btn.
     */
    private void playWithNetworkCheck() {
        if (!NetworkUtils.isAvailable(getContext())) {
            ToastUtils.showLongToast(getString(R.string.network_error));
            return;
        }
        if (playerPresenter != null) {
            playerPresenter.setMobileNetworksVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures playerPresenter when constructed, so initPresenter must create the presenter before
     * this handler. Message 100 reschedules itself every 300 ms until removed in onPause or
     * onDestroyView. While the user drags the bar it skips the redraw but keeps ticking.
     */
    private static class ProgressHandler extends Handler {
        private ShortVideoPlayFragment host;

        private ShortPlayerPresenter player;

        ProgressHandler(ShortVideoPlayFragment fragment) {
            WeakReference<ShortVideoPlayFragment> fragmentWeakReference =
                    new WeakReference<>(fragment);
            host = fragmentWeakReference.get();
            if (host != null) {
                player = host.playerPresenter;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (player == null) {
                    return;
                }
                if (host == null || host.currentHolder == null) {
                    return;
                }
                if (!host.isSeeking) {
                    host.updateProgress(host.currentHolder, player.getCurrentPosition(),
                            player.getDuration(), player.getBufferedPosition());
                }

                sendEmptyMessageDelayed(100, 300);
            }
        }
    }

    /**
     * Drives the one-second local save and the throttled upstream play record for the current
     * item. It holds the fragment weakly and resolves it on each message.
     */
    private static class PlayRecordHandler extends Handler {
        /**
         * Not private, so triggerRecordReport can reset it to 0 and make the next message pass the
         * 40-second gate right away, since elapsedRealtime is then at least 40000.
         */
        long lastReportTime;

        private ShortVideoPlayFragment host;

        private WeakReference<ShortVideoPlayFragment> fragmentRef;

        PlayRecordHandler(ShortVideoPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        // 最多每40秒上报一次播放记录，每秒保存一次本地进度
        private void reportRecord(Message msg, ShortVideoPlayFragment fragment) {
            long now = SystemClock.elapsedRealtime();
            if (fragment.presenter instanceof ShortVideoPlayProxyPresenter
                    && fragment.getCurrentVideo() != null && now - lastReportTime >= 40000L) {
                lastReportTime = now;
                Object obj = msg.obj;
                // triggerRecordReport puts a Boolean here. The self-rescheduled messages carry no
                // obj, so they count as non-init.
                boolean isInit = obj instanceof Boolean ? (Boolean) obj : false;
                int type = fragment.getCurrentVideo().getType();
                int mediaType;
                // Types 12 and 99 map to 12, 22 to 22, 35 to 4, and anything else to -1.
                if (type != 12 && type != 99) {
                    if (type == 22) {
                        mediaType = 22;
                    } else if (type == 35) {
                        mediaType = 4;
                    } else {
                        mediaType = -1;
                    }
                } else {
                    mediaType = 12;
                }
                int resId = fragment.getCurrentVideo().getId();
                // An init report posts position -1 for the new item, and playPosition is left as
                // it was.
                if (isInit) {
                    fragment.presenter.loadSpeakerData(resId, 1,
                            -1L, mediaType);
                } else if (!fragment.playerPresenter.isPlaying()) {
                    // Once not playing in state 4, the full duration is reported and the method
                    // returns before the local save and the reschedule, which ends the loop until
                    // triggerRecordReport restarts it. In other non-playing states no request is
                    // sent, but the save and the loop go on.
                    if (fragment.playerPresenter.getState() == 4) {
                        fragment.playPosition = fragment.getDuration();
                        fragment.presenter.loadSpeakerData(resId,
                                1, fragment.playPosition, mediaType);
                        return;
                    }
                } else {
                    fragment.playPosition = fragment.getCurrentPosition();
                    fragment.presenter.loadSpeakerData(resId, 1,
                            fragment.playPosition, mediaType);
                }
            }
            // Runs on every tick, even when the 40-second gate blocked the upstream report, so the
            // local copy trails by at most about one second.
            PlayRecordHelper.saveShortVideoRecord(fragment.getCurrentVideo(), fragment.playPosition);
            // The loop reschedules only while isAttached, which handleIntent sets and onDestroyView
            // clears.
            if (fragment.isAttached) {
                removeMessages(100);
                sendEmptyMessageDelayed(100, 1000L);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShortVideoPlayFragment fragment = fragmentRef.get();
            host = fragment;
            // Messages arriving after the fragment is collected, or before the player presenter
            // exists, are dropped and not rescheduled.
            if (fragment != null && fragment.playerPresenter != null && msg.what == 100) {
                reportRecord(msg, fragment);
            }
        }
    }

    /**
     * Returns for out-of-range indexes, for type 22 items and for items without an author. The
     * flag chooses between the speaker-click and the slip-left tracking event before the author
     * page opens.
     */
    protected void openAuthorPage(boolean isSpeaker) {
        if (currentIndex < 0 || currentIndex > videoList.size() - 1) {
            return;
        }
        if (videoList.get(currentIndex).getType() == 22) {
            return;
        }
        ShortVideoEntity entity = videoList.get(currentIndex);
        if (entity == null) {
            return;
        }
        SpeecherEntity speecherEntity = entity.getAuthor();
        if (speecherEntity != null) {
            if (isSpeaker) {
                EventTracker.reportSpeecherClick(speecherEntity);
            } else {
                EventTracker.reportShortVideoSlipLeft(entity);
            }
            SpeecherInfoActivity.start(getContext(), speecherEntity.getId());
        }
    }

    /**
     * Reports the time since playStartTime, unless playback is inactive or the account is
     * restricted. Example: a start at 10000 ms and a call at 25000 ms report 15000. The timer
     * restarts in every case, so an interval is never counted twice.
     */
    private void reportWatchDuration() {
        if (watchPeriodPresenter != null && isPlaybackActive) {
            long currentTimestamp = SystemClock.elapsedRealtime();
            long duration = currentTimestamp - playStartTime;
            if (currentVideo != null) {
                int id = currentVideo.getId();
                if (!AccountLoginGuard.isRestricted()) {
                    watchPeriodPresenter.reportWatchPeriod(12, id, duration);
                }
            }
        }
        playStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only scrolls. Selection and binding of the next item happen when the scroll goes idle and
     * onPageSettled runs. It does nothing on the last item.
     */
    private void playNextVideo() {
        if (currentIndex < videoList.size() - 1) {
            hideComments();
            playList.smoothScrollToPosition(currentIndex + 1);
            if (isFullScreen2()) {
                ViewUtils.setVisibility(willPlayView, View.VISIBLE);
            }
            reportWatchDuration();
        }
    }

    /**
     * Closes the reply view inside the comment fragment, but only while that fragment is visible.
     */
    protected void resumeComments() {
        if (commentFragment != null && commentFragment.isVisible()) {
            commentFragment.hideReplyFragment();
        }
    }

    private void shareCurrentVideo() {
        shareVideo(videoList.get(currentIndex));
    }

    /**
     * Always forces a record report. At the end of the list with nothing more to load it shows the
     * toast, the pause icon and the cover. In every other case it tries the next item.
     */
    private void onPlaybackCompleted() {
        triggerRecordReport(false);
        if (currentIndex == videoList.size() - 1 && noMoreVideos && canLoadMore) {
            ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.no_more_short_video));
            if (playerPresenter != null) {
                playerPresenter.setPauseVisibility(View.VISIBLE);
                playerPresenter.setCoverVisibility(View.VISIBLE);
            }
        } else {
            playNextVideo();
        }
    }

    /**
     * Stops the record loop, then reports and saves the player's current position once. The report
     * mapping matches reportRecord: 12 or 99 give 12, 22 gives 22, 35 gives 4, and others -1.
     */
    private void recordPlayProgress() {
        cancelProgressUpdates();
        if (presenter instanceof ShortVideoPlayProxyPresenter && getCurrentVideo() != null) {
            int mediaType = -1;
            switch (getCurrentVideo().getType()) {
                case 12:
                case 99:
                    mediaType = 12;
                    break;
                case 22:
                    mediaType = 22;
                    break;
                case 35:
                    mediaType = 4;
                    break;
                default:
                    break;
            }
            int resId = getCurrentVideo().getId();
            playPosition = getCurrentPosition();
            if (presenter != null && presenter instanceof ShortVideoPlayProxyPresenter) {
                presenter.loadSpeakerData(resId,
                        1, playPosition, mediaType);
            }
            PlayRecordHelper.saveShortVideoRecord(getCurrentVideo(), playPosition);
        }
    }

    /**
     * Leaving landscape hides the "will play" view fully (GONE), so it takes no layout space in
     * portrait.
     */
    private void setWillPlayVisible(boolean landscape) {
        if (!landscape) {
            ViewUtils.setVisibility(willPlayView, View.GONE);
        }
    }

    /**
     * Runs after the like request succeeds and flips the icon relative to its current state. The
     * count moves by one and is clamped at 0: a selected icon with count 0 yields 0, not -1. The
     * new state is also pushed to the control service, announced for accessibility and tracked.
     */
    private void toggleUpvote() {
        if (currentHolder == null) {
            return;
        }
        if (currentVideo == null) {
            return;
        }
        boolean flag = currentHolder.getView(R.id.iv_short_zan).isSelected();
        int upvoteCount = currentVideo.getUpvoteCount();

        if (flag) {
            upvoteCount--;
        } else {
            upvoteCount++;
        }
        if (upvoteCount < 0) {
            upvoteCount = 0;
        }
        currentHolder.setText(R.id.tv_short_zan, NumberFormatUtils.format(upvoteCount));
        currentHolder.getView(R.id.iv_short_zan).setSelected(!flag);

        currentVideo.setUpvoteCount(upvoteCount);
        currentVideo.setUpvote(currentHolder.getView(R.id.iv_short_zan).isSelected());
        playerPresenter.getControlService().onApprove(currentVideo.isUpvote());

        AccessibilityUtils.setAccessibilityText(currentHolder.getView(R.id.iv_short_zan),
                (currentVideo.isUpvote() ? ResourceUtils.getStringById(R.string.zan_yes)
                        : ResourceUtils.getStringById(R.string.zan_no))
                        + ResourceUtils.getQuantityString3(R.plurals.zan_total,
                        currentVideo.getUpvoteCount()));

        if (mediaEntity != null) {
            EventTracker.reportSpeechApprove(currentHolder.getView(R.id.iv_short_zan).isSelected(),
                    mediaEntity);
        }
    }

    /**
     * PagerSnapHelper makes each item a full page. An idle scroll selects the settled page, and
     * the start of a drag forces a record report for the outgoing item. Child clicks from items go
     * to onItemClick.
     */
    private void initVideoList() {
        adapter = createAdapter();
        adapter.setCallback(this);
        adapter.updateItems(videoList, true);

        layoutManager = new LinearLayoutManager(getContext());
        playList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        playList.setLayoutManager(layoutManager);
        playList.setAdapter(adapter);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(playList);

        playList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ShortVideoPlayFragment.this.onPageSettled();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖动时上报观看历史
                    triggerRecordReport(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setOnItemClickListener(new EmptyItemClickListener() {

            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder viewHolder, int position,
                                         int itemPosition, Object item) {
                super.onItemChildClick(view, viewHolder, position, itemPosition, item);
                ShortVideoPlayFragment.this.onItemClick(view);
            }
        });
    }

    /**
     * Builds the player only once, inside the current item's container, and registers this
     * fragment for state events and menu actions. It turns off the built-in controller and routes
     * the overlay and mobile-prompt buttons to onClick.
     */
    private void initPlayer() {
        if (playerView != null) {
            // already initialized
            return;
        }
        if (currentHolder == null) {
            return;
        }
        ViewGroup playerContainer =
                (ViewGroup) currentHolder.getView(R.id.fl_short_container);
        if (playerContainer == null) {
            return;
        }
        playerContainer.removeAllViews();
        playerPresenter.attachPlayerView(playerContainer);
        playerView = playerPresenter.getPlayerView();
        playerPresenter.addEventListener(this);
        playerPresenter.setMenuEventListener(new PlayerMenuListener());
        if (playerView != null && playerView instanceof PlayerView) {
            ((PlayerView) playerView).setUseController(false);
        }

        View overlay = playerPresenter.getOverlayView();
        if (overlay != null) {
            ViewUtils.setOnClickListener(overlay.findViewById(R.id.iv_pause), this);
            ViewUtils.setOnClickListener(overlay.findViewById(R.id.iv_ad_cover), this);
            ViewUtils.setOnClickListener(overlay.findViewById(R.id.iv_ad_close), this);
        }

        View controlView = playerPresenter.setupOrientation();
        if (controlView != null) {
            ViewUtils.setOnClickListener(controlView.findViewById(R.id.play_btn), this);
            ViewUtils.setOnClickListener(controlView.findViewById(R.id.stop_btn), this);
        }
    }

    private void initRecordHandler() {
        recordHandler = new PlayRecordHandler(this);
    }

    public boolean isFullScreen2() {
        return playerPresenter != null && playerPresenter.isFullScreen();
    }

    /**
     * The fragment is added to the container only once and shown on every later call. Comments are
     * reloaded for the current video each time.
     */
    private void showComments() {
        if (currentVideo == null) {
            return;
        }
        if (commentFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        if (!commentFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_comment_container, commentFragment);
        }
        fragmentTransaction.show(commentFragment);
        fragmentTransaction.commit();
        loadComments(currentVideo.getId(), currentVideo.getType());
        ViewUtils.setVisibility(commentTopArea, View.VISIBLE);
    }

    /**
     * Same add-once-then-show transaction as showComments, for the reply fragment, without a
     * reload.
     */
    protected void showReplies() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        if (!replyFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_comment_container, replyFragment);
        }
        fragmentTransaction.show(replyFragment);
        fragmentTransaction.commit();
        ViewUtils.setVisibility(commentTopArea, View.VISIBLE);
    }

    /**
     * Only acts while the comment fragment is visible, so calls from playNextVideo and landscape
     * switches are harmless when it is closed.
     */
    protected void hideComments() {
        if (commentFragment != null && commentFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
            fragmentTransaction.hide(commentFragment);
            fragmentTransaction.commit();
            ViewUtils.setVisibility(commentTopArea, View.GONE);
        }
    }

    /**
     * Unlike hideComments, this commits the hide whether or not the reply fragment is shown.
     */
    protected void hideReplies() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        fragmentTransaction.hide(replyFragment);
        fragmentTransaction.commit();
        ViewUtils.setVisibility(commentTopArea, View.GONE);
    }

    /**
     * Registering the player presenter as a lifecycle observer lets it follow this fragment's
     * lifecycle events.
     */
    public void initPresenter() {
        playerPresenter = new ShortPlayerPresenter(getContext(), this);
        getLifecycle().addObserver(playerPresenter);

        progressHandler = new ProgressHandler(this);
    }

    /**
     * Clears isStopped, then consumes playPendingOnResume once. An unprepared player goes through
     * startPlayback, and a prepared one in state 1 is retried.
     */
    public void onStartResume() {
        isStopped = false;
        if (playerPresenter == null) {
            return;
        }
        if (!playPendingOnResume) {
            return;
        }
        playPendingOnResume = false;
        if (!playerPresenter.isPrepared()) {
            playerPresenter.setPauseVisibility(View.INVISIBLE);
            startPlayback();
        } else if (playerPresenter.getState() == 1) {
            playerPresenter.retry();
        }
    }

    public void onBackgrounded() {
        isStopped = true;
    }

    /**
     * Pauses, stops the progress ticks, reports watch time and records the position. It does this
     * only when the player is running. The flag tells onResume to resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerPresenter.isPlaying()) {
            pausedByLifecycle = true;
            playerPresenter.pause();
            progressHandler.removeMessages(100);
            reportWatchDuration();
            recordPlayProgress();
        }
        isPlaybackActive = false;
    }

    /**
     * Pairs with onPause and resumes only when onPause paused the player. The seek target is the
     * item's percent, which savePlayPosition updates only after a play-record request succeeds.
     * playStartTime restarts either way, so the background period is not counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            setVideoList(videoList);
            long position = videoList.get(currentIndex).getPercent();
            if (position > 0) {
                playerPresenter.seekTo(position);
            }
            playerPresenter.start();
            triggerRecordReport(false);
            progressHandler.sendEmptyMessage(100);
            isPlaybackActive = true;
        } else {
            isPlaybackActive = false;
        }
        AppContext.stopService(AudioPlayService.createStopServiceIntent(getContext()));
        playStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Entering full screen sets immersive sticky mode and FLAG_FULLSCREEN. Leaving clears the flag
     * and restores transparent bars. It does nothing without an activity.
     */
    public void setWindowFullscreen(boolean fullscreen) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (fullscreen) {
            StatusBarUtils.setImmersiveStickyMode(activity.getWindow());
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.setTransparentBars(activity.getWindow());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Attaches stored positions to the list before teardown. The record loop stops and
        // isAttached is cleared, so PlayRecordHandler will not reschedule.
        setVideoList(videoList);
        cancelProgressUpdates();
        isAttached = false;

        // Reports whole seconds since markSessionStart: the elapsed milliseconds are cast to int
        // and then divided by 1000.
        EventTracker.reportShortVideoPlayQuit(
                (int) (SystemClock.elapsedRealtime() - sessionStartTime) / 1000);
        mainHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);

        // The fragment is removed as a listener before stop and release run.
        playerPresenter.removeEventListener(this);
        playerPresenter.stop();
        playerPresenter.release();
    }

    /**
     * State 3 resumes from the saved percent only inside the duration. Example: percent 12000 with
     * duration 60000 seeks to 12000, while 0 or a value past the end starts from the beginning.
     * State 6 hides the cover, state 4 runs completion, and states 7 and 8 show the pause icon.
     */
    @Override
    public void onStateChanged(int codeState) {
        if (codeState == 3) {
            long startPosition = videoList.get(currentIndex).getPercent();
            if (startPosition > 0 && startPosition < playerPresenter.getDuration()) {
                playerPresenter.seekTo(startPosition);
            }

            if (isFullScreen2()) {
                ViewUtils.setVisibility(willPlayView, View.GONE);
            }
        } else if (codeState == 6) {
            hideCoverDelayed();
            if (playerPresenter != null) {
                playerPresenter.setPauseVisibility(View.INVISIBLE);
            }
        } else if (codeState == 4) {
            onPlaybackCompleted();
        } else if (codeState == 7) {
            if (playerPresenter != null) {
                playerPresenter.setPauseVisibility(View.VISIBLE);
            }
        } else if (codeState == 8) {
            if (playerPresenter != null) {
                playerPresenter.setPauseVisibility(View.VISIBLE);
            }
            if (isStopped) {
                playPendingOnResume = true;
            }
            if (isFullScreen2()) {
                ViewUtils.setVisibility(willPlayView, View.GONE);
            }
        }

        // Only state 6 keeps the screen on. Every other state releases it.
        if (codeState == 1) {
            playerView.setKeepScreenOn(false);
        } else if (codeState == 6) {
            // 播放中，保持屏幕常亮
            playerView.setKeepScreenOn(true);
        } else {
            playerView.setKeepScreenOn(false);
        }
    }

    /**
     * Back handling in order: a locked player shows the unlock toast, full screen is exited, and
     * an open reply or comment panel is closed. Only when none apply does it defer to the base
     * class. onBackClick calls it too.
     */
    @Override
    public boolean needsLogin() {
        if (playerPresenter != null && playerPresenter.isLocked()) {
            ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.unlock_tip));
            return true;
        }
        if (isFullScreen2()) {
            switchFullScreen(false);
            return true;
        }
        if (dismissOverlay()) {
            return true;
        }
        return super.needsLogin();
    }

    /**
     * The reply panel closes first. A visible comment fragment may consume the event itself, and
     * otherwise it is hidden. It returns false when nothing was open.
     */
    private boolean dismissOverlay() {
        if (replyFragment != null && replyFragment.isVisible()) {
            hideReplies();
            return true;
        }
        if (commentFragment != null && commentFragment.isVisible()) {
            if (commentFragment.needsLogin()) {
                return true;
            }
            hideComments();
            return true;
        }
        return false;
    }

    @Override
    protected ShortVideoPlayProxyPresenter createPresenter() {
        return new ShortVideoPlayProxyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_play;
    }

    @Override
    public void initView() {
        statusBarView = findView(R.id.status_bar);
        playList = findView(R.id.rv_play_list);
        titleView = findView(R.id.tv_short_title);
        titleLayout = findView(R.id.llt_title);
        backButton = findView(R.id.iv_short_back);
        fullScreenContainer = findView(R.id.full_screen_container);
        nextVideoText = findView(R.id.tv_next_video);
        willPlayView = findView(R.id.will_play);
        gestureLayout = findView(R.id.gcl_container);
        trackingTimeView = findView(R.id.tv_tracking_time);
        commentTopArea = findView(R.id.fl_comment_top_area);
        gestureLayout.setOnGestureListener(
                () -> ShortVideoPlayFragment.this.openAuthorPage(true));
        StatusBarUtils.setViewHeightToStatusBar(statusBarView);
        ViewUtils.setOnClickListener(backButton, createClickListener());
        ViewUtils.setOnClickListener(commentTopArea, createClickListener());
    }

    /**
     * Order matters. The session timer starts first, the player presenter must exist before
     * ProgressHandler captures it, and the list and comment fragment must exist before initContent
     * loads data into them.
     */
    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        isAttached = true;
        initRecordPresenter();
        markSessionStart();
        enableCutoutMode();
        initPresenter();
        initRecordHandler();
        initVideoList();
        initCommentFragment();
        initContent(savedInstanceState);
    }

    /**
     * Each action tag updates the current item and its holder, then copies the change onto album
     * siblings, then publishes it to VideoStateCache. Ad tags only store the entity for later
     * display.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        if ("action_video_like".equals(tag)) {
            toggleUpvote();
            syncUpvoteState();
            VideoStateCache.getInstance().syncState("approve", currentVideo);
        } else if ("action_video_favorite".equals(tag)) {
            toggleCollect();
            syncFavoriteState();
            VideoStateCache.getInstance().syncState("collect", currentVideo);
        } else if ("action_upload_share_event".equals(tag)) {
            incrementShareCount();
            syncShareCount();
            VideoStateCache.getInstance().syncState("share", currentVideo);
        } else if ("action_update_play_record".equals(tag)) {
            savePlayPosition();
            syncPlayRecord();
            VideoStateCache.getInstance().syncState("play_record", currentVideo);
        } else if ("action_get_video_pause_advertise".equals(tag)) {
            pauseAd = CastUtils.cast(data, TalkAdvertiseEntity.class);
        } else if ("action_get_video_end_advertise".equals(tag)) {
            endAd = CastUtils.cast(data, TalkAdvertiseEntity.class);
        } else if ("action_get_reply_info".equals(tag)) {
            // With a comment body, the anchored comment panel may open. Without one, auto-show is
            // suppressed and the reply panel opens instead.
            ReplyListEntity replyEntity = CastUtils.cast(data, ReplyListEntity.class);
            if (replyEntity != null && replyEntity.getComment() != null) {
                handleCommentReply();
            } else {
                openCommentOnLoad = false;
                if (commentFragment != null) {
                    commentFragment.setSuppressAutoShow(true);
                }
                showReplies();
            }
        }
    }

    /**
     * The panel opens only if it was requested and a login token is still present. The request is
     * consumed either way.
     */
    private void handleCommentReply() {
        String currentToken = SessionManager.getInstance().getToken();
        openCommentOnLoad = openCommentOnLoad && StringUtils.isNotEmpty(currentToken);
        if (openCommentOnLoad) {
            openCommentOnLoad = false;
            showComments();
        }
    }

    @Override
    public boolean shouldAdjustPadding() {
        return false;
    }

    @Override
    public void onFailure(String tag, int errorCode, Object data, String message) {
        // A failed "query_short_video" is handled like an error, so paging stops.
        if ("query_short_video".equals(tag)) {
            onError(tag, null);
        } else {
            super.onFailure(tag, errorCode, data, message);
        }
    }

    @Override
    public void onError(String tag, Throwable t) {
        // Clearing the loading flag and setting noMoreVideos stops selectItem from requesting
        // again after a paging failure.
        if ("query_short_video".equals(tag)) {
            isLoadingMore = false;
            noMoreVideos = true;
        }
        super.onError(tag, t);
    }

    /**
     * Attaches stored play positions to the given entries and then adopts that list. The adapter
     * is not notified here.
     */
    public void setVideoList(List<ShortVideoEntity> videoList) {
        ShortVideoFilter.attachPlayPositions(videoList);
        this.videoList = videoList;
    }

    private void showOverlayViews() {
        for (View view : overlayViews) {
            ViewUtils.setVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Runs the landscape switch in order: gestures, window flags, orientation, title, player
     * container, the two full-screen hint views, the controller and the comment panel.
     */
    @Override
    public void onFullScreenChanged(boolean landscape) {
        setGestureEnabled(landscape);
        setWindowFullscreen(landscape);
        setLandscape(landscape);
        setTitleVisible(landscape);
        switchPlayerContainer(landscape);
        setWillPlayVisible(landscape);
        setNextVideoVisible(landscape);
        hidePlayerController();
        hideCommentIf(landscape);
    }

    private void hideCommentIf(boolean landscape) {
        if (landscape) {
            hideComments();
        }
    }

    /**
     * Evaluated as: not off shelves, or (restricted account and not hidden for kids). Example: an
     * off-shelves video can switch only for a restricted account when it is not hidden for kids.
     * With no video bound it returns false.
     */
    @Override
    public boolean canSwitchScreen() {
        if (currentVideo == null) {
            return false;
        }
        return !currentVideo.isOffShelves()
                || AccountLoginGuard.isRestricted() && !currentVideo.isHiddenForKids();
    }

    /**
     * Counts for any media other than the current video are ignored, so a late result for a
     * previous item does not overwrite the shown counter.
     */
    @Override
    public void onCountChanged(int mediaId, int commentCount) {
        if (currentHolder == null) {
            return;
        }
        if (currentVideo.getId() != mediaId) {
            return;
        }
        currentVideo.setCommentCount(commentCount);
        currentHolder.setText(R.id.tv_short_discuss, String.valueOf(commentCount));
        VideoStateCache.getInstance().syncState("comment", currentVideo);
    }

    public RecyclerView getPlayList() {
        return playList;
    }

    public ShortVideoEntity getCurrentVideo() {
        return currentVideo;
    }

    public List<ShortVideoEntity> getVideoList() {
        return videoList;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean isPendingScroll() {
        return pendingScroll;
    }

    public void setPendingScroll(boolean pendingScroll) {
        this.pendingScroll = pendingScroll;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * Returns 0 before the player presenter exists. Record and seek math then treat the duration
     * as unknown.
     */
    public long getDuration() {
        if (playerPresenter != null) {
            return playerPresenter.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (playerPresenter != null) {
            return playerPresenter.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Once nothing more can load, the player is told there is no next item, which affects the
     * full-screen next control.
     */
    public void setNoMoreVideos(boolean noMoreVideos) {
        this.noMoreVideos = noMoreVideos;
        if (noMoreVideos && playerPresenter != null) {
            playerPresenter.refreshNextPlay(false);
        }
    }

    /**
     * Only user drags update the label. Progress is in milliseconds when the bar uses duration as
     * its max, so dividing by 1000 gives seconds. The current part is colored white and the rest,
     * from one character past it, dimmer. If the current text has 5 characters, the first span
     * covers 0 to 5 and the second starts at 6.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (playerPresenter == null) {
            return;
        }
        String current =
                AppDateUtil.formatMinutesColon(progress / 1000);
        int currentLen = current.length();
        String total = AppDateUtil.formatMinutesColon(playerPresenter.getDuration() / 1000);
        SpannableString sStr = new SpannableString(current + " / " + total);
        sStr.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.fixed_white)),
                0, currentLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sStr.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.white_61)),
                currentLen + 1, sStr.toString().length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        trackingTimeView.setText(sStr);
        // The first drag event swaps the overlay views for the time label, and onStopTrackingTouch
        // swaps them back.
        if (!ViewUtils.isVisible(trackingTimeView)) {
            hideOverlayViews();
            ViewUtils.setVisibility(trackingTimeView, View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting isSeeking pauses ProgressHandler redraws, and the next hint is hidden during the
        // drag.
        isSeeking = true;
        setNextVideoVisibility(currentHolder, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progressPoint = seekBar.getProgress();
        // Scales the thumb back to milliseconds. With max equal to the duration it is the progress
        // itself. With a percent bar, progress 50 of 100 on duration 3000000000 seeks to
        // 1500000000.
        long seekPosition = playerPresenter.getDuration() * progressPoint / seekBar.getMax();
        playerPresenter.seekTo(seekPosition);
        // A playing seek restarts the record loop with a forced report. A seek in state 7 saves
        // and reports the new position once.
        if (playerPresenter.isPlaying()) {
            triggerRecordReport(false);
        } else if (playerPresenter.getState() == 7) {
            recordPlayProgress();
        }
        isSeeking = false;
        if (ViewUtils.isVisible(trackingTimeView)) {
            showOverlayViews();
            ViewUtils.setVisibility(trackingTimeView, View.INVISIBLE);
        }
    }

    /**
     * Handles the back button, the comment backdrop, ad and pause overlays, and the mobile prompt
     * buttons. A locked player only shows the controller and the unlock toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_short_back:
                if (isFullScreen2()) {
                    switchFullScreen(false);
                    return;
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_ad_close:
                setOverlayVisible(false);
                break;
            case R.id.iv_ad_cover:
                openAdClick();
                break;
            case R.id.iv_pause:
                if (playerPresenter != null && playerPresenter.isLocked()) {
                    playerPresenter.showController();
                    ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.unlock_tip));
                    return;
                }
                if (NetworkUtil.isNetworkAvailable()) {
                    togglePlayPause();
                } else {
                    logError(getString(R.string.net_error_reminder));
                }
                break;
            case R.id.fl_comment_top_area:
                dismissOverlay();
                break;
            case R.id.play_btn:
                resumeFromPlayButton();
                break;
            case R.id.stop_btn:
                stopPlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Withdraws mobile-data consent and hides the prompt, leaving the pause icons visible. The
     * player itself is not told to stop here.
     */
    private void stopPlayback() {
        setMobileDataAllowed(false);
        if (playerPresenter != null) {
            playerPresenter.setMobileNetworksVisibility(View.GONE);
        }
        if (currentHolder != null) {
            currentHolder.setVisibility2(R.id.iv_pause, View.VISIBLE);
        }
        if (playerPresenter != null) {
            playerPresenter.setPauseVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any queued record message, and resetting lastReportTime makes this message report
     * upstream immediately. isInit selects the -1 init report.
     */
    private void triggerRecordReport(boolean isInit) {
        if (recordHandler != null) {
            recordHandler.removeMessages(100);
            Message msg = recordHandler.obtainMessage();
            msg.obj = isInit;
            msg.what = 100;
            recordHandler.lastReportTime = 0;
            recordHandler.sendMessage(msg);
        }
    }

    /**
     * Picks the first fully visible item. While none is fully visible the index is -1 and nothing
     * happens.
     */
    public void onPageSettled() {
        int currentIndex2 = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (currentIndex2 < 0) {
            return;
        }
        selectItem(currentIndex2);
    }

    /**
     * A repeated index does no rebinding; on the last item with nothing more to load it only shows
     * the toast. currentIndex changes before the holder lookup. When no holder is laid out yet,
     * the index has moved but nothing is bound, and isNewItemPending stays set, so a later call
     * for the same index is not taken as a repeat.
     */
    public void selectItem(int position) {
        if (currentIndex == position && !isNewItemPending) {
            if (position == videoList.size() - 1 && noMoreVideos && canLoadMore) {
                ToastUtils.showShortToast(getString(R.string.no_more_short_video));
            }
            return;
        }
        isNewItemPending = true;
        currentIndex = position;
        RecyclerView.ViewHolder holder = playList.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        bindItem((CommonViewHolder) holder, position);
        // More items are requested once on reaching the last position. isLoadingMore blocks
        // repeats until the subclass or onError clears it.
        if (position == videoList.size() - 1 && !isLoadingMore && !noMoreVideos) {
            isLoadingMore = true;
            requestMoreVideos();
        }
        // Enables the next control for every item except the last.
        playerPresenter.refreshNextPlay(position < videoList.size() - 1);
    }

    /**
     * Album-wide share count copy, like the other sync methods, for type 22 items only.
     */
    private void syncShareCount() {
        if (currentVideo.getType() != 22) {
            return;
        }
        for (VideoItem itemBean : videoList) {
            if (itemBean.getAlbumId() == currentVideo.getAlbumId()) {
                itemBean.setShareCount(currentVideo.getShareCount());
            }
        }

        if (adapter != null) {
            adapter.updateItems(videoList, true);
        }
    }

    private void incrementShareCount() {
        if (currentHolder == null || currentVideo == null) {
            return;
        }

        // The clamp covers wraparound: a count of Integer.MAX_VALUE plus one becomes negative and
        // is shown as 0.
        int shareCount = currentVideo.getShareCount() + 1;
        if (shareCount < 0) {
            shareCount = 0;
        }
        currentHolder.setText(R.id.tv_short_share,
                NumberFormatUtils.format(shareCount));
        currentVideo.setShareCount(shareCount);
    }

    /**
     * Runs after the favorite request succeeds. It flips the icon, moves the count by one with a
     * floor of 0, and pushes the new state to the control service. It then announces it, shows a
     * toast, tracks it and posts an EventBusEntity of type 1.
     */
    private void toggleCollect() {
        if (currentHolder == null) {
            return;
        }
        if (currentVideo == null) {
            return;
        }
        boolean currentPotions = currentHolder.getView(R.id.iv_short_collect).isSelected();
        int favoriteCount = currentVideo.getFavoriteCount();

        if (!currentPotions) {
            favoriteCount++;
        } else {
            favoriteCount--;
        }
        if (favoriteCount < 0) {
            favoriteCount = 0;
        }
        currentHolder.setText(R.id.tv_short_collect, NumberFormatUtils.format(favoriteCount));
        currentHolder.getView(R.id.iv_short_collect).setSelected(!currentPotions);

        currentVideo.setFavoriteCount(favoriteCount);
        currentVideo.setFavorite(currentHolder.getView(R.id.iv_short_collect).isSelected());
        playerPresenter.getControlService().onFavorite(currentVideo.isFavorite());
        String accessibilityTip = currentHolder.getView(R.id.iv_short_collect).isSelected() ?
                ResourceUtils.getStringById(R.string.collect_yes) : ResourceUtils.getStringById(R.string.collect_no);
        AccessibilityUtils.setAccessibilityText(currentHolder.getView(R.id.iv_short_collect),
                accessibilityTip);

        ToastUtils.showShortToast(
                getString(currentVideo.isFavorite() ? R.string.collected : R.string.cancel_collected));
        if (mediaEntity != null) {
            EventTracker.reportSpeechCollect(
                    currentHolder.getView(R.id.iv_short_collect).isSelected(),
                    mediaEntity);
        }
        EventBusEntity eventBusEntity = new EventBusEntity(1);
        EventBus.getDefault().post(eventBusEntity);
    }

    /**
     * Redraws the current holder's album title area from currentVideo through the adapter.
     */
    protected void refreshCollectionsInfo() {
        if (currentHolder != null) {
            if (adapter != null && currentVideo != null) {
                adapter.setAlbumTitle((TextView) currentHolder.getView(R.id.tv_title),
                        currentHolder.getView(R.id.collections_bg), currentVideo);
            }
        }
    }

    /**
     * Zero or negative positions are ignored, so an init report or an unstarted player never
     * erases a stored percent.
     */
    public void savePlayPosition() {
        if (currentVideo != null && playPosition > 0) {
            currentVideo.setPercent(playPosition);
        }
    }

    public abstract void bindTitleView(TextView titleView, int position);

    /**
     * Returns the attached presenter when there is one. Otherwise each call returns a new instance
     * from createPresenter, which is not stored in the field.
     */
    public ShortVideoPlayProxyPresenter getShortVideoPresenter() {
        if (presenter != null && presenter instanceof ShortVideoPlayProxyPresenter) {
            return presenter;
        }

        return createPresenter();
    }

    /**
     * Routes item child clicks. Viewing comments needs a login token, while like and favorite go
     * through submitAction and change only after the server answers. Tapping the video area
     * pauses.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_full_screen:
                EventTracker.reportShortVideoFullScreenClick(currentVideo);
                switchFullScreen(!isFullScreen2());
                break;
            case R.id.iv_short_video_avatar:
            case R.id.tv_short_speaker_info:
            case R.id.tv_short_speaker_name:
                openAuthorPage(true);
                break;
            case R.id.tv_short_whole_speech:
                openSpeechDetail();
                break;
            case R.id.iv_short_zan:
                submitAction("approve");
                break;
            case R.id.iv_short_discuss:
                if (StringUtils.isNotEmpty(SessionManager.getInstance().getToken())) {
                    showComments();
                } else {
                    logError(getString(R.string.tip_disallow_view_comment));
                }
                break;
            case R.id.iv_short_collect:
                submitAction("collect");
                break;
            case R.id.iv_short_share:
                shareCurrentVideo();
                break;
            case R.id.cl_container:
                onErrorRetry();
                break;
            case R.id.fl_short_container:
                pausePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Only acts while playing. It shows the pause ad, closes the watch interval and writes the
     * play record once, which also stops the record loop.
     */
    public void pausePlayback() {
        if (playerPresenter.isPlaying()) {
            playerPresenter.pause();
            showPauseAd();
            reportWatchDuration();
            recordPlayProgress();
        }
    }

    /**
     * The presenter performs the switch and calls back onFullScreenChanged to lay out the screen.
     */
    private void switchFullScreen(boolean fullScreen) {
        if (playerPresenter != null) {
            playerPresenter.switchScreen(fullScreen);
        }
    }

    /**
     * Runs only for a freshly selected item. In full screen the player stays where it is, since
     * the flag is consumed first. Otherwise the item container is cleared and the player is
     * created there once, or re-added on later selections.
     */
    private void attachPlayerView() {
        if (currentHolder != null && isNewItemPending) {
            isNewItemPending = false;
            if (isFullScreen2()) {
                return;
            }
            ViewGroup playerHere =
                    (ViewGroup) currentHolder.getView(R.id.fl_short_container);
            playerHere.removeAllViews();
            if (playerView == null) {
                initPlayer();
            } else {
                playerHere.addView((View) playerView);
            }
            if (playerPresenter != null && currentVideo != null) {
                // The album cover is used when getActivity() returns a ShortAlbumPlayActivity.
                playerPresenter.loadCover(getActivity() instanceof ShortAlbumPlayActivity ?
                        currentVideo.getAlbumCover() : currentVideo.getCover());
            }
            // An accessibility event for the new container is sent after one second.
            AccessibilityUtils.sendEventDelayed(playerHere, 1000);
        }
    }

    /**
     * Routes the player's own menu controls to the same actions as the item views, so likes and
     * favorites also wait for the server. Play/pause here pauses directly, without the pause ad or
     * a play record.
     */
    private final class PlayerMenuListener implements MenuEventListener {
        @Override
        public void onApproveClick(boolean upvote) {
            submitAction("approve");
        }

        @Override
        public void onFavoriteClick(boolean collect) {
            submitAction("collect");
        }

        @Override
        public void onFullScreenClick() {
            switchFullScreen(true);
        }

        @Override
        public void onExitFullScreenClick() {
            switchFullScreen(false);
        }

        @Override
        public void onNextClick() {
            // Without a network it only shows an error, so no scroll starts toward an item that
            // cannot load.
            if (!NetworkUtil.isNetworkAvailable()) {
                logError(getString(R.string.net_error_reminder));
            } else {
                playNextVideo();
            }
        }

        @Override
        public void onSpeedClick(View view) {
            if (playerPresenter != null) {
                playerPresenter.showSpeedPopup(view);
            }
        }

        @Override
        public void onPlayPauseClick() {
            if (playerPresenter == null) {
                return;
            }
            if (playerPresenter.isPlaying()) {
                playerPresenter.pause();
            } else {
                togglePlayPause();
            }
        }

        @Override
        public void onShareClick() {
            shareCurrentVideo();
        }

        @Override
        public void onBackClick() {
            needsLogin();
        }
    }

}
