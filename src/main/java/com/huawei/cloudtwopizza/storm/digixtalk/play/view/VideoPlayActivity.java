/*
 * Hosts a video player fragment and an info fragment and loads either a single talk or a series of
 * episodes, chosen by the "key_flag" extra. handleIntent or onNewIntent stores the launch intent.
 * loadIntentState then clears the old entities, rebuilds the comment fragment and asks the
 * presenter for data. The presenter answers through showVideoInfo or showSeriesVideo, which fill
 * talkEntity or seriesInfo, work out nextMediaInfo and hand a MediaPlayInfo to the player through
 * applyMediaInfo. Child fragments report back through handleResult with integer event codes, and
 * these are routed by which fragment sent them to overlays such as comments, speech draft, series
 * list, quiz and download popups. Favorite and upvote state is copied onto the entities, the
 * player and the info fragment after presenter success or an EventBus message.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BarrageSendActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.download.CacheService;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.PlaybackReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SpeechRouteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.ChoiceDefinitionFullPopup;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.ChoiceDefinitionPopup;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkPlayProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.AppConfig;
import unnamed.CastUtils;
import unnamed.CommentFragment;
import unnamed.DatabaseHelper;
import unnamed.EventTracker;
import unnamed.EventType;
import unnamed.ExitDialogHelper;
import unnamed.FaqQuizFragment;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.MoreFragment;
import unnamed.NetworkUtil;
import unnamed.ReplyFragment;
import unnamed.ResolutionSelection;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.ServiceStarter;
import unnamed.SessionManager;
import unnamed.ShareDialogFragment;
import unnamed.TimeSyncUtils;
import unnamed.ToastUtils;
import unnamed.AlertDialogFragment;
import unnamed.PlayerStatus;

/**
 * Implements PlayCallback so the presenter can deliver showVideoInfo, showSeriesVideo and
 * onVideoError here, and CommentCountListener so comment count changes reach onCountChanged; the
 * presenter field and its callbacks onSuccess/onFailure come from the base activity.
 */
public class VideoPlayActivity extends NetMonitorActivity<TalkPlayProxyPresenter> implements
        TalkPlayProxyPresenter.PlayCallback,
        CommentFragment.CommentCountListener {

    private TextView errorSubDetail;

    private TextView errorDetail;

    private ConstraintLayout errorLayout;

    private FrameLayout contentContainer;

    private TextView refreshButton;

    private ImageView errorIcon;
    /**
     * Set when request 15 returns result 14 and cleared in onResume; while it is true, onNewIntent
     * keeps the previous launchIntent instead of adopting the incoming one.
     */
    private boolean resumedFromActivity = false;

    /**
     * Intent whose extras drive loadIntentState; it is written to the saved state under "Cache"
     * and restored from there in handleIntent, so a recreated activity reloads the same media.
     */
    private com.huawei.secure.android.common.intent.SafeIntent launchIntent;

    private VideoInfoEntity videoInfo;

    /**
     * Id of the episode or media being played: starts from "key_album_child_id", may be replaced
     * by resolvePlayRecord, and is overwritten by applyMediaInfo; in series mode with no speech id
     * it is the id sent to the presenter.
     */
    private int currentMediaId;

    private ChoiceDefinitionPopup downloadPopup;

    private ChoiceDefinitionFullPopup cachePopup;

    private TalkEntity talkEntity;
    /**
     * 当前视屏信息
     */
    private MediaPlayInfo mediaInfo;

    /**
     * 下一集信息
     */
    private MediaPlayInfo nextMediaInfo;

    private VideoPlayFragment videoPlayFragment;

    /**
     * Start position taken from "play_position"; -1 means keep the media's own start, because
     * playFromPosition only overrides when the value is zero or more.
     */
    private long playPosition;

    private VideoInfoFragment videoInfoFragment;

    private int speechId;

    private ShareDialogFragment shareHelper = new ShareDialogFragment();

    private SeriesVideoEntity seriesInfo;

    /**
     * Rebuilt by collectDownloads each time media info is shown and holds only resType 1 entries;
     * null or empty makes both popups show the unsupported-cache message instead of opening.
     */
    private List<MediaPlayInfo.DownloadEntity> downloadList = null;

    private SpeechDraftFragment speechDraftFragment;

    private SeriesVideoDetailFragment seriesFragment;

    /**
     * Static, so every instance shares one value; it is only written through setRouteFlag and is
     * not reset in this class.
     */
    private static int routeFlag;

    private MoreFragment moreFragment = new MoreFragment();

    private CommentFragment commentFragment;

    /**
     * Read from "key_flag" with default 1; requestPlayData and playMediaByType treat 2 as series
     * mode and any other value as a single video, while isTalkMode is true only for 1.
     */
    private int playType;

    /**
     * Comment id from "key_comment_id"; a value above 0 opens that comment directly, and it is set
     * to -1 once its reply view is closed so later closes take the normal path.
     */
    private int commentId;

    private FaqQuizFragment quizFragment;

    /**
     * Exit dialog returned by ExitDialogHelper; it is dismissed when a result for request 3 comes
     * back in onActivityResult.
     */
    private OverlayPermissionDialog pendingDialog;

    /**
     * Synced time at which the speech draft was last shown, passed to the leave report so the
     * viewing span can be measured.
     */
    private long startTime = 0;

    /**
     * Last error code shown; refreshErrorStyle reads it to choose the error icon again after a
     * theme change: 105 and 104 have their own icons, and any other value, including the initial
     * 200 and 101, uses the interface-exception icon.
     */
    private int errorState = 200;

    /**
     * Static flag written by startWithAutoPlay before the activity starts and read through
     * isAutoPlay; onDestroy clears it, and because it is static, destroying any instance clears it
     * for all.
     */
    private static boolean autoPlayEnabled;

    /**
     * True when the launch asked for the top or picked comment list; resumeCommentPanel consumes
     * it once the media is known and the token is still valid.
     */
    private boolean commentPending = false;

    /**
     * True when a specific comment id was passed; consumed by resumeReplyPanel after the reply
     * info request succeeds.
     */
    private boolean replyPending = false;

    /**
     * Picks the episode to play when the requested id is not in the series. A guest gets the
     * latest local play record among the episode ids under the "default" key, using its media id,
     * or the series' lastPlay when there is no record. A logged-in user always gets lastPlay and a
     * null record, so no saved progress is applied. Example: episodes [11, 12, 13] and a guest
     * record for 12 give currentMediaId 12, and that record supplies the position.
     */
    private PlayRecordEntity resolvePlayRecord() {
        PlayRecordEntity playRecord;
        if (!AccountLoginGuard.isLoggedIn()) {
            // Collects the episode ids so the query only considers records belonging to this
            // series; seriesInfo is non-null here because applySeriesInfo is the only caller.
            int[] episodeDatas = new int[seriesInfo.getEpisode().size()];
            for (int i = 0; i < seriesInfo.getEpisode().size(); i++) {
                episodeDatas[i] = seriesInfo.getEpisode().get(i).getId();
            }
            playRecord = DatabaseHelper.getInstance().getPlayRecordDao().queryLatest("default", episodeDatas);
            currentMediaId = playRecord == null ? seriesInfo.getLastPlay() : playRecord.getMediaId();
        } else {
            currentMediaId = seriesInfo.getLastPlay();
            playRecord = null;
        }
        return playRecord;
    }

    /**
     * 获取routeFlag
     *
     * @return routeFlag
     */
    public static int getRouteFlag() {
        return routeFlag;
    }

    /**
     * 隐藏评论弹窗
     */
    private void hideCommentFragment() {
        // Does nothing until openCommentPanel or openCommentPanelFor has created the fragment.
        if (commentFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置底部滑出效果
        transaction.setTransition(4097);
        // Custom animations apply to the operations added after them in the transaction, so they
        // have to be set before hide.
        transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        transaction.hide(commentFragment);
        transaction.commit();
    }


    /**
     * 隐藏更多
     */
    private void hideQuizFragment() {
        // Hides moreFragment; called from dismissOverlays and when moreFragment reports event 258.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置底部滑出效果
        transaction.setTransition(4097);
        transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        transaction.hide(moreFragment);
        transaction.commit();
    }

    private void hideSpeechDraft() {
        // Besides hiding the panel, reports the draft-leave event with startTime; nothing happens
        // if the draft was never shown.
        if (speechDraftFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 设置底部滑出效果
            transaction.setTransition(4097);
            transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
            transaction.hide(speechDraftFragment);
            transaction.commit();
            reportSpeechEnd();
        }
    }

    private void hideSeriesFragment() {
        if (seriesFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 设置右侧滑出效果
            transaction.setTransition(4097);
            // Uses the same right-side animations as showSeriesFragment so opening and closing
            // look symmetric.
            transaction.setCustomAnimations(R.anim.fragment_from_right, R.anim.fragment_out_right);
            transaction.hide(seriesFragment);
            transaction.commit();
        }
    }

    /**
     * 处理评论意图
     */
    private void handleCommentIntent() {
        // Decides which comment fragment the new intent needs. When commenting is locked,
        // restricted or the token is invalid, it only ensures a plain fragment exists and clears
        // the pending flag. Otherwise it removes every existing CommentFragment and builds a new
        // one from the extras.
        String token = SessionManager.getInstance().getToken();
        if (FunctionLockUtil.isLocked() || AccountLoginGuard.isRestricted()
                || !AccountUtils.isTokenValid(token)) {
            openCommentPanel(-1);
            commentPending = false;
            return;
        }
        // Every CommentFragment the manager holds is removed and the field nulled; without that,
        // the null checks in openCommentPanel and openCommentPanelFor would keep the fragment
        // built for the previous intent.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment instanceof CommentFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
        commentFragment = null;
        commentId = launchIntent.getIntExtra("key_comment_id", -1);
        boolean isTop = launchIntent.getBooleanExtra("isTop", false);
        boolean isPick = launchIntent.getBooleanExtra("isPick", false);
        // A comment id takes priority over the top and pick flags.
        if (commentId > 0) {
            // 传了评论ID，打开评论页
            openCommentPanelFor(commentId);
            replyPending = true;
            if (presenter != null && presenter instanceof TalkPlayProxyPresenter) {
                // Loads replies for the comment; the answer arrives in onSuccess under
                // "action_get_reply_info", which either shows the comment panel or shows
                // moreFragment when the comment is gone.
                presenter.loadComments(commentId, 0);
            }
            return;
        }
        if (!isTop && !isPick) {
            openCommentPanel(-1);
            commentPending = false;
            return;
        }
        // 置顶或精选，打开热评页
        openCommentPanel(isPick ? 0 : 1);
        commentPending = true;
    }

    /**
     * 增加播放的fragment
     */
    private void addPlayerFragments() {
        // Puts the player into fl_video with replace and the info fragment into fl_content with
        // add; called from initView and from showUnlineError when the player is missing. The
        // "key_from" extra is passed to the player's factory.
        Intent intent = getIntent();
        boolean fromKey = intent.getBooleanExtra("key_from", false);
        videoPlayFragment = VideoPlayFragment.newInstance(fromKey);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_video, videoPlayFragment, "VideoPlayFragment");
        transaction.commit();

        videoInfoFragment = VideoInfoFragment.newInstance();
        FragmentTransaction transactionInfo = getSupportFragmentManager().beginTransaction();
        transactionInfo.add(R.id.fl_content, videoInfoFragment, "VideoInfoFragment");
        transactionInfo.commit();
    }

    /**
     * Returns true when it consumed the request: a visible moreFragment is hidden; a visible
     * comment fragment is hidden, except that when it reports needsLogin the request is consumed
     * without hiding. Used by onBackPressed and for player event 5.
     */
    private boolean dismissOverlays() {
        if (moreFragment != null && moreFragment.isVisible()) {
            hideQuizFragment();
            return true;
        }
        if (commentFragment != null && commentFragment.isVisible()) {
            if (commentFragment.needsLogin()) {
                return true;
            }
            hideCommentFragment();
            return true;
        }
        return false;
    }

    /**
     * 打开音频播放
     */
    private void openAudioPlay() {
        // Saves progress first, then passes the current position, or -1 when it is 0 or less. It
        // sets skipResume on the player, turns off PlaybackReporter auto play and starts the audio
        // screen for request 1000 from the fragment, so the result goes back to the fragment.
        // talkEntity and its audio must be non-null, since getAudio().getUrl() is called directly.
        if (videoPlayFragment != null) {
            videoPlayFragment.savePlayProgress();

            long play = videoPlayFragment.getCurrentPosition2() > 0 ? videoPlayFragment.getCurrentPosition2() : -1;
            videoPlayFragment.setSkipResume(true);
            PlaybackReporter.setAutoPlay(false);
            videoPlayFragment.startActivityForResult(AudioPlayActivity.createIntentWithSpeed(VideoPlayActivity.this, talkEntity, talkEntity.getAudio().getUrl(), play,
                            videoPlayFragment.getPlaybackSpeed()),
                    1000);
        }
    }

    /**
     * 播放下一个媒体
     */
    private void playMediaByType() {
        // In series mode, a next entry with an HLS URL is an episode that stays on this screen; an
        // entry without one, such as the series' next media built by prepareNextEpisode, starts
        // the activity again. Media type 2 relaunches by speech id, 22 by media id, and anything
        // else as a single talk. Because buildIntent sets SINGLE_TOP and CLEAR_TOP, such a
        // relaunch can arrive in onNewIntent of this instance.
        if (nextMediaInfo == null) {
            return;
        }
        if (playType == 2) {
            if (!TextUtils.isEmpty(nextMediaInfo.getVideoHlsUrl())) {
                prepareNextEpisode(nextMediaInfo.getId());
                applyMediaInfo(nextMediaInfo, false);
                refreshEpisode(nextMediaInfo);
            } else if (nextMediaInfo.getMediaType() == 2) {
                VideoPlayActivity.startForSeries(this,
                        nextMediaInfo.getId(), 0);
            } else if (nextMediaInfo.getMediaType() == 22) {
                VideoPlayActivity.startForSeries(this,
                        0, nextMediaInfo.getId());
            } else {
                VideoPlayActivity.startWithMedia(this,
                        nextMediaInfo.getId(), -1L);
            }
        } else {
            // In single-talk mode the comment panel is hidden before the next talk is launched.
            hideCommentFragment();
            VideoPlayActivity.startWithMedia(this,
                    nextMediaInfo.getId(), -1L);
        }
    }

    /**
     * 喜欢 取消喜欢视频
     */
    private void toggleFavoriteByPresenter() {
        // Sends "del" when the item is already a favorite and "add" otherwise, with type 2 and the
        // series id in series mode or type 1 and the talk id in talk mode. Local state only flips
        // in onSuccess through toggleFavoriteState, so a failed request leaves the UI unchanged.
        if (!(presenter instanceof TalkPlayProxyPresenter)) {
            return;
        }
        TalkPlayProxyPresenter proxyPresenter = presenter;
        if (playType == 2) {
            if (seriesInfo == null) {
                return;
            }
            proxyPresenter.favoriteVideo(seriesInfo.getId(),
                    seriesInfo.isFavorite() ? "del" : "add",
                    2);
        } else if (playType == 1) {
            if (talkEntity == null) {
                return;
            }
            proxyPresenter.favoriteVideo(talkEntity.getId(),
                    talkEntity.isFavorite() ? "del" : "add", 1);
        }
    }

    private void resumeCommentPanel() {
        String token = SessionManager.getInstance().getToken();
        // The pending flag survives only if the token is still valid; it is cleared before showing
        // so that later media changes do not reopen the panel.
        commentPending = commentPending && AccountUtils.isTokenValid(token);
        if (commentPending) {
            commentPending = false;
            showCommentFragment();
        }
    }

    private void loadIntentState() {
        // Clears the loaded entities so nothing from the previous media is used while the new
        // request is in flight, and releases the current video. It then reads the extras with
        // defaults of key_flag 1, speech id 0, position -1 and child id 0. handleCommentIntent
        // runs before requestPlayData because the data callbacks call notifyCommentFragment, which
        // needs the new comment fragment.
        videoInfo = null;
        seriesInfo = null;
        talkEntity = null;

        if (videoPlayFragment != null) {
            videoPlayFragment.releaseVideo();
        }
        playType = launchIntent.getIntExtra("key_flag", 1);

        if (videoInfoFragment != null) {
            // The discussion area is shown only in talk mode.
            videoInfoFragment.setDiscussVisible(playType == 1);
        }

        speechId = launchIntent.getIntExtra("key_speech_id", 0);
        playPosition = launchIntent.getLongExtra("play_position", -1L);
        currentMediaId = launchIntent.getIntExtra("key_album_child_id", 0);
        handleCommentIntent();
        requestPlayData();

    }

    private static void resetAutoPlay() {
        autoPlayEnabled = false;
    }

    private void showCommentFragment() {
        if (commentFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置底部滑出效果
        transaction.setTransition(4097);
        transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        // The fragment is added into fl_content the first time it is shown and only shown
        // afterwards, so it keeps its state between openings.
        if (!commentFragment.isAdded()) {
            transaction.add(R.id.fl_content, commentFragment);
        }
        transaction.show(commentFragment);
        // 提交所有事务
        transaction.commit();
    }

    private void showQuizFragment() {
        // Shows moreFragment; onSuccess calls it when the requested comment no longer exists.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置底部滑出效果
        transaction.setTransition(4097);
        transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        if (!moreFragment.isAdded()) {
            transaction.add(R.id.fl_content, moreFragment);
        }
        transaction.show(moreFragment);
        // 提交所有事务
        transaction.commit();
    }

    private void showSpeechDraft() {
        // Creates the draft fragment lazily but reloads talkEntity's text URL on every show, so
        // reopening after a media switch shows the current text. It records the start time and
        // reports entry. talkEntity must be non-null.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置底部滑出效果
        transaction.setTransition(4097);
        transaction.setCustomAnimations(R.anim.fragment_from_bottom, R.anim.fragment_out_bottom);
        if (speechDraftFragment == null) {
            speechDraftFragment = new SpeechDraftFragment();
            transaction.add(R.id.fl_content, speechDraftFragment, "Speechdraftfragment");
        }
        speechDraftFragment.loadUrl(talkEntity.getTxtUrl());
        transaction.show(speechDraftFragment);
        transaction.commit();
        startTime = TimeSyncUtils.getInstance().getSyncedTime();
        reportSpeechView();
    }

    private void resumeReplyPanel() {
        String token = SessionManager.getInstance().getToken();
        // Same pattern as resumeCommentPanel, for the panel opened on a specific comment.
        replyPending = replyPending && AccountUtils.isTokenValid(token);
        if (replyPending) {
            replyPending = false;
            showCommentFragment();
        }
    }

    private void showUnlineError() {
        // Stops background audio, makes sure the player fragments exist, and in fullscreen only
        // shows a warning because the error layout sits outside the player. Otherwise it shows the
        // offline layout with no refresh button, since retrying would not bring the content back.
        pauseAudioService();

        if (videoPlayFragment == null) {
            addPlayerFragments();
        }
        if (videoPlayFragment != null) {
            if (videoPlayFragment.isFullscreen2()) {
                logWarning(getString(R.string.speech_off_line));
                return;
            }
        }

        errorLayout.setVisibility(View.VISIBLE);
        errorIcon.setImageResource(R.drawable.video_unline);
        errorDetail.setText(R.string.get_video_info_unline);
        errorSubDetail.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    }

    private void toggleFavoriteState() {
        // Runs after a favorite request succeeds and flips the talk and the series flags, pushing
        // each new value to the player, the next media and the info fragment. loadIntentState and
        // the show callbacks null the entity of the other mode, so normally only one branch runs.
        // The talk result is shown as a toast and the series result through logWarning.
        if (talkEntity != null) {
            talkEntity.setFavorite(!talkEntity.isFavorite());
            ToastUtils.showShortToast(talkEntity.isFavorite() ? ResourceUtils.getStringById(R.string.collected)
                    : ResourceUtils.getStringById(R.string.cancel_collected));
            if (videoPlayFragment != null) {
                videoPlayFragment.setFavorite(talkEntity.isFavorite());
            }
            if (nextMediaInfo != null) {
                nextMediaInfo.setFavorite(talkEntity.isFavorite());
            }
            if (videoInfoFragment != null) {
                videoInfoFragment.setCollected(talkEntity.isFavorite());
            }
        }
        if (seriesInfo != null) {
            seriesInfo.setFavorite(!seriesInfo.isFavorite());
            logWarning(seriesInfo.isFavorite() ? ResourceUtils.getStringById(R.string.collected)
                    : ResourceUtils.getStringById(R.string.cancel_collected));
            if (videoPlayFragment != null) {
                videoPlayFragment.setFavorite(seriesInfo.isFavorite());
            }
            if (nextMediaInfo != null) {
                nextMediaInfo.setFavorite(seriesInfo.isFavorite());
            }
            if (videoInfoFragment != null) {
                videoInfoFragment.setCollected(seriesInfo.isFavorite());
            }

        }
    }

    private void toggleUpvote() {
        // Flips the local flags, while the info fragment toggles its own display instead of
        // receiving a value, so both must flip exactly once per successful like.
        if (talkEntity != null) {
            talkEntity.setUpvote(!talkEntity.isUpvote());
        }
        if (seriesInfo != null) {
            seriesInfo.setUpvote(!seriesInfo.isUpvote());
        }
        if (videoInfoFragment != null) {
            videoInfoFragment.toggleUpvote();
        }
    }

    private int resolveDownloadStatus(int currentStatus, SpeechFileCacheEntnty cache) {
        // A cached record's status wins; otherwise the previous value is kept. Example: current -1
        // and no record gives -1, and a record with status 3 gives 3.
        return cache != null ? cache.getStatus() : currentStatus;
    }

    public static Intent buildPlayIntent(Context context, int speechId, int subType) {
        // Series mode (flag 2) with no start position; subType is stored as "key_album_child_id",
        // which becomes currentMediaId.
        return VideoPlayActivity.buildIntent(context, 2, speechId,
                -1L, subType);
    }

    /**
     * 构建指定播放位置的Intent
     *
     * @param context context
     * @param speechId speechId
     * @param position 播放位置
     * @return Intent
     */
    public static Intent buildIntentAtPosition(Context context, int speechId, long position) {
        // Single-talk mode (flag 1) with child id 0.
        return VideoPlayActivity.buildIntent(context, 1, speechId,
                position, 0);
    }

    private static Intent buildIntent(Context context, int flag, int speechId, long playPosition,
                                      int subType) {
        // SINGLE_TOP plus CLEAR_TOP reuse an existing instance in the task and deliver onNewIntent
        // instead of stacking another player. NEW_TASK is added for non-Activity contexts because
        // Android requires it to start an activity from outside an activity.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("key_speech_id", speechId);
        intent.putExtra("play_position", playPosition);
        intent.putExtra("key_album_child_id", subType);
        intent.putExtra("key_flag", flag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent buildTopPickIntent(Context context, int speechId, boolean top, boolean pick) {
        // The isTop and isPick extras are read later by handleCommentIntent to open the top or
        // picked comment list.
        Intent intent = VideoPlayActivity.buildIntentAtPosition(context, speechId, -1L);
        intent.putExtra("isTop", top);
        intent.putExtra("isPick", pick);
        return intent;
    }

    private DlnaVideoEntity buildDlnaEntity(MediaPlayInfo entity, int speechId, int mediaId) {
        // Fills the DLNA entity from the media and the given ids; an IllegalArgumentException is
        // only logged, so a partly filled entity is still returned.
        DlnaVideoEntity dlna = new DlnaVideoEntity();
        try {
            dlna.setFlag(playType);
            dlna.setAlbumId(speechId);
            dlna.setAlbumChildId(mediaId);
            dlna.setVideoUrl(entity.getVideoHlsUrl());
            dlna.setMillions(entity.getStartPositionMs());
            // Duration is scaled by 1000L, so 90 becomes 90000; the long literal keeps the product
            // in long arithmetic.
            dlna.setDuration(entity.getDuration() * 1000L);
        } catch (IllegalArgumentException e) {
            LogManager.warn("VideoPlayActivity", "getDlnaVideoEntity error:IllegalArgumentException");
        }
        return dlna;
    }

    private List<MediaPlayInfo.DownloadEntity> collectDownloads(MediaPlayInfo mediaInfo) {
        // Replaces the shared list, so the popups always use the downloads of the media shown
        // last; null media leaves an empty list, which makes the popups report that caching is
        // unsupported.
        downloadList = new ArrayList<>();
        if (mediaInfo == null) {
            return downloadList;
        }
        List<MediaPlayInfo.DownloadEntity> downloads = mediaInfo.getDownloads();
        for (MediaPlayInfo.DownloadEntity download : downloads) {
            if (download.getResType() == 1) {
                downloadList.add(download);
            }
        }
        return downloadList;
    }

    private void onFragmentAction(int event, Object data) {
        // Event 257 from the comment fragment closes the panel; other codes are ignored.
        if (event == 257) {
            hideCommentFragment();
        }
    }

    public static void startWithComment(Context context, int speechId, int commentId, long playPosition) {
        // Single-talk launch carrying a comment id, which handleCommentIntent uses to open that
        // comment with its replies.
        Intent commentIntent = buildIntentAtPosition(context, speechId, playPosition);
        commentIntent.putExtra("key_comment_id", commentId);
        IntentUtils.safeStartActivity(context, commentIntent);
    }

    public static void startWithAutoPlay(Context context, int speechId, long playPosition, boolean autoPlay) {
        Intent intent = VideoPlayActivity.buildIntentAtPosition(context, speechId, playPosition);
        // The static flag is set before the start so the new or reused instance can read it
        // through isAutoPlay.
        autoPlayEnabled = autoPlay;
        IntentUtils.safeStartActivity(context, intent);
    }

    public static void startFromRoute(Context context, SpeechRouteEntity route) {
        Intent intent = VideoPlayActivity.buildTopPickIntent(context, route.getSpeechId(),
                route.isTop(), route.isPick());
        IntentUtils.safeStartActivity(context, intent);
    }

    private void updateDownloadFragment(EpisodeEntity ep, List<MediaPlayInfo.DownloadEntity> downloads) {
        if (videoInfoFragment != null) {
            // Passes the series, the current episode (possibly null) and its downloads to the info
            // fragment.
            videoInfoFragment.showSeriesInfo(seriesInfo, ep, downloads);
        }
    }

    private void confirmWifiDownload(MediaPlayInfo.DownloadEntity download) {
        AlertTemple alert = new AlertTemple(
                ResourceUtils.getStringById(R.string.no_wifi_download_confirm_message));
        // Confirming the alert starts the download and offers to open the download list.
        alert.setPositiveClick(v -> jumpToDownloadList(download));
        showAlert(alert, true);
    }

    private void showDownloadHint(MediaPlayInfo.DownloadEntity download, int status) {
        // Status 3 shows the completed hint. Status 1 or 0 shows the in-progress hint for resType
        // 1 and nothing for other types. Otherwise, with no record or any other status: network
        // type -1 asks for confirmation first, resType 1 starts the download directly, and other
        // types do nothing. Example: resType 1, no record, network type 1 leads straight to
        // jumpToDownloadList.
        String hint;
        if (status == 3) {
            hint = getString(R.string.download_complete_hint);
        } else if (status == 1
                || status == 0) {
            if (download.getResType() != 1) {
                return;
            }
            // Locale.ROOT keeps the formatting independent of the device locale.
            hint = String.format(Locale.ROOT,
                    getString(R.string.cache_downing_hint),
                    getString(R.string.video_cache_title));
        } else if (NetworkUtil.getNetworkType() == -1) {
            confirmWifiDownload(download);
            return;
        } else if (download.getResType() == 1) {
            jumpToDownloadList(download);
            return;
        } else {
            return;
        }
        logInfo(hint);
    }

    private void playFromPosition(MediaPlayInfo mediaInfo, long position) {
        // Does nothing without a player; only overrides the start when the position is 0 or more,
        // so -1 keeps the converter's start position. It then notifies resolution level 1 and
        // applies the media with playOnLoad true.
        if (videoPlayFragment != null) {
            if (position >= 0) {
                mediaInfo.setStartPositionMs(position);
            }
            ResolutionSelection.notifyLevel(1);
            applyMediaInfo(mediaInfo, true);
        }
    }

    private void applyMediaInfo(MediaPlayInfo mediaInfo, boolean playOnLoad) {
        // Records the id, forces resType 1 and builds the DLNA entity from the current ids before
        // the player gets the media. The next title is always set, to null when there is no next
        // item, so an earlier title does not linger. videoPlayFragment must be non-null.
        currentMediaId = mediaInfo.getId();
        mediaInfo.setResType(1);
        videoPlayFragment.setDlnaEntity(buildDlnaEntity(mediaInfo, speechId, currentMediaId));
        videoPlayFragment.setMediaPlayInfo(mediaInfo);
        if (talkEntity != null) {
            videoPlayFragment.setSourceName(talkEntity.getSpeechType());
        }
        videoPlayFragment.setAutoPlayNext(playOnLoad);
        if (nextMediaInfo != null) {
            videoPlayFragment.setNextVideoTitle(nextMediaInfo.getTitle());
        } else {
            videoPlayFragment.setNextVideoTitle(null);
        }
    }

    private void updateVideoInfoView(VideoInfoEntity videoInfo, List<MediaPlayInfo.DownloadEntity> downloads, int mediaType) {
        if (videoInfoFragment != null) {
            videoInfoFragment.showVideoInfo(videoInfo, downloads, mediaType);
        }
    }

    /**
     * 显示问答的fragment,
     */
    private void showQuiz(ActivityMedia media) {
        // Stops unless the login or network check passes. The quiz fragment is added the first
        // time and shown afterwards, with the paper info refreshed either way; the report is sent
        // only for non-null media, and it reads media.getMedia() directly.
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        FragmentTransaction transaction;

        if (quizFragment == null) {
            quizFragment = new FaqQuizFragment();
            quizFragment.setPaperInfo(media);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, quizFragment);
        } else {
            quizFragment.setPaperInfo(media);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(quizFragment);
        }

        transaction.commit();

        if (media == null) {
            return;
        }

        EventTracker.reportShowFaq(media.getActivityId(), String.valueOf(media.getMedia().getId()));
    }

    private void handleRemoteAction(com.huawei.secure.android.common.intent.SafeBundle bundle) {
        // Reads the "Id", "Action" and "MediaType" entries and forwards them to likeVideo; success
        // comes back as "action_video_like" and toggles upvote.
        if (bundle == null) {
            return;
        }
        if (presenter instanceof TalkPlayProxyPresenter) {
            int targetId = bundle.getInt("Id");
            String action = bundle.getString("Action");
            int targetType = bundle.getInt("MediaType");
            presenter.likeVideo(targetId, action, targetType);
        }
    }

    private void handleEpisodeClick(Object data) {
        // Works out the next episode from the clicked one, converts the click with the series
        // favorite flag and a start of 0, and points the comments at the episode with type 2. The
        // media is applied with playOnLoad false, and the list highlight and comment count are
        // updated. Data of any other type is ignored.
        if (data instanceof EpisodeEntity) {
            EpisodeEntity episodeEntity = (EpisodeEntity) data;
            prepareNextEpisode(episodeEntity.getId());
            MediaPlayInfo mediaPlayInfo = MediaInfoConverter.toMediaPlayInfo(episodeEntity);
            mediaPlayInfo.setFavorite(seriesInfo.isFavorite());
            mediaPlayInfo.setStartPositionMs(0L);
            handleEntityAction(episodeEntity, 2);
            applyMediaInfo(mediaPlayInfo, false);
            if (videoInfoFragment != null) {
                videoInfoFragment.setPlayingPosition(episodeEntity.getId());
                videoInfoFragment.setCommentCount2(episodeEntity.getCommentCount());
            }
        }
    }

    private void handleEntityAction(Object data, int mediaType) {
        // Only TalkEntity and EpisodeEntity carry an id used here; null or any other type leaves
        // the comment fragment untouched.
        if (data == null) {
            return;
        }
        int id;
        if (data instanceof TalkEntity) {
            id = ((TalkEntity) data).getId();
        } else if (data instanceof EpisodeEntity) {
            id = ((EpisodeEntity) data).getId();
        } else {
            return;
        }
        notifyCommentFragment(id, mediaType);
    }

    private void notifyCommentFragment(int mediaId, int mediaType) {
        // After retargeting the comments it also tries the pending top or pick panel, which waits
        // for the media to be known.
        if (commentFragment != null) {
            commentFragment.onMediaTypeChanged(mediaId, mediaType);
            resumeCommentPanel();
        }
    }

    /**
     * Fragment事件处理
     *
     * @param eventCode 事件码
     * @param data      数据
     */
    private void handleFragmentEvent(int eventCode, Object data) {
        // Handles codes from videoInfoFragment. Codes whose payload must be a View, ActivityMedia
        // or SafeBundle are skipped when the payload has another type. The default branch compares
        // the code with a view id: it saves progress and sends a pause intent to AudioPlayService.
        switch (eventCode) {
            case 2:
                handleEpisodeClick(data);
                break;
            case 3:
                showSeriesFragment(seriesInfo);
                break;
            case 5:
                toggleFavoriteByPresenter();
                break;
            case 6:
                if (data instanceof View) {
                    showDownloadPopup((View) data);
                }
                break;
            case 7:
                if (data instanceof ActivityMedia) {
                    showQuiz((ActivityMedia) data);
                }
                break;
            case 8:
                showSpeechDraft();
                break;
            case 9:
                if (data instanceof com.huawei.secure.android.common.intent.SafeBundle) {
                    handleRemoteAction((com.huawei.secure.android.common.intent.SafeBundle) data);
                }
                break;
            case 10:
                showCommentFragment();
                break;
            default:
                if (eventCode == R.id.sample_video_pause) {
                    if (videoPlayFragment != null) {
                        videoPlayFragment.savePlayProgress();
                    }
                    startService(AudioPlayService.createPauseIntent(getApplicationContext()));
                }
                break;
        }
    }

    /**
     * 跳转列表播放
     *
     * @param context context
     * @param speechId speechId
     * @param mediaId mediaId
     */
    public static void startForSeries(Context context, int speechId, int mediaId) {
        // Series-mode launch with no start position; the media id becomes the child id, so with
        // speechId 0 requestPlayData loads the series by media id.
        Intent intent = VideoPlayActivity.buildIntent(context, 2,
                speechId, -1L, mediaId);
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * 跳转列表播放
     *
     * @param context context
     * @param mediaId mediaId
     * @param playPosition 播放位置
     */
    public static void startWithMedia(Context context, int mediaId, long playPosition) {
        // The media id is used as the speech id of a single-talk launch.
        Intent intent = VideoPlayActivity.buildIntentAtPosition(context, mediaId, playPosition);
        IntentUtils.safeStartActivity(context, intent);
    }


    /**
     * 显示下载清晰度选择
     */
    private void showDownloadPopup(View anchor) {
        // Rejects an empty download list, then checks login or network. On any network type other
        // than 1 a confirmation alert is shown before the resolution menu; on type 1 the menu
        // opens directly.
        if (downloadList == null || downloadList.isEmpty()) {
            logInfo(getString(R.string.nonsupport_cache));
            return;
        }
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        if (NetworkUtil.getNetworkType() != 1) {
            AlertTemple alert = new AlertTemple(
                    ResourceUtils.getStringById(R.string.no_wifi_download_confirm_message));
            alert.setPositiveClick(v -> showDownloadMenu(anchor));
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
            builder.applyTemplate(alert);
            builder.build().updateLayout();
        } else {
            showDownloadMenu(anchor);
        }
    }

    /**
     * 统一处理下载实体（下载URL / 缓存状态）。
     *
     * @param data DownloadEntity
     */
    private void handleDownloadEntity(MediaPlayInfo.DownloadEntity data) {
        // For resType 1 every entry of downloadList is checked for a cache record by URL, and the
        // first hit replaces the selection, so the hint refers to the resolution already cached.
        // Example: picking B while A already has status 1 shows the in-progress hint for A. For
        // resType 2 only the selected URL is checked; with no record the status stays -1.
        MediaPlayInfo.DownloadEntity download = data;
        int status = -1;
        if (download.getResType() == 1) {
            for (MediaPlayInfo.DownloadEntity item : downloadList) {
                SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(item.getDownloadUrl());
                status = resolveDownloadStatus(status, cache);
                if (cache != null) {
                    download = item;
                    break;
                }
            }
        } else if (download.getResType() == 2) {
            SpeechFileCacheEntnty cache = DatabaseHelper.getInstance().getFileCacheDao().queryByUrl(download.getDownloadUrl());
            status = resolveDownloadStatus(status, cache);
        }
        showDownloadHint(download, status);
    }

    private void refreshEpisode(MediaPlayInfo mediaInfo) {
        // Highlights the episode, updates its comment count when it is in the series, and
        // retargets the comments with type 2; none of this runs without the info fragment.
        if (videoInfoFragment != null) {
            videoInfoFragment.setPlayingPosition(mediaInfo.getId());
            EpisodeEntity ep = findEpisodeById(mediaInfo.getId());
            if (ep != null) {
                videoInfoFragment.setCommentCount2(ep.getCommentCount());
            }
            notifyCommentFragment(mediaInfo.getId(), 2);
        }
    }

    private void showSeriesFragment(SeriesVideoEntity series) {
        // Creates the series fragment lazily but refreshes its data on every show, so it reflects
        // the latest seriesInfo.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (seriesFragment == null) {
            seriesFragment = new SeriesVideoDetailFragment();
            transaction.add(R.id.fl_content, seriesFragment);
        }
        seriesFragment.setSeriesVideo(series);
        // 设置右侧滑出效果
        transaction.setTransition(4097);
        transaction.setCustomAnimations(R.anim.fragment_from_right, R.anim.fragment_out_right);
        transaction.show(seriesFragment);
        // 提交所有事务
        transaction.commit();
    }

    private void handleActionEvent(int actionCode, Object data) {
        // Handles codes from videoPlayFragment; code 5 is handled in handleResult before it gets
        // here. Code 3 hands the talk's audio to AudioPlayService at the current position and
        // speed, is skipped in debug mode, and also sends a pause intent if isAudioPlaying reports
        // true. onBackPressed uses code 3 when background playback is chosen.
        switch (actionCode) {
            case 1:
                this.onBackPressed();
                break;
            case 2:
                // 下一个
                if (videoPlayFragment != null) {
                    videoPlayFragment.savePlayProgress();
                }
                playMediaByType();
                break;
            case 3:
                // 切换至talk
                if (talkEntity == null || talkEntity.getAudio() == null) {
                    return;
                }
                if (AppConfig.getInstance().isDebugMode()) {
                    return;
                }
                startService(AudioPlayService.createPlayWithSpeedIntent(VideoPlayActivity.this, talkEntity,
                        talkEntity.getAudio().getUrl(), videoPlayFragment.getCurrentPosition2(), videoPlayFragment.getPlaybackSpeed()));
                if (this.isAudioPlaying()) {
                    startService(AudioPlayService.createPauseIntent(this.getApplication()));
                }
                break;
            case 4:
                toggleFavoriteByPresenter();
                break;
            case 6:
                openAudioPlay();
                break;
            case 7:
                if (data instanceof View) {
                    showCachePopup((View) data);
                }
                break;
            case 8:
                if (speechDraftFragment != null) {
                    speechDraftFragment.callJsMethod("video", "play", false, null);
                }
                break;
            default:
                break;
        }
    }

    public static void startFromKey(Context context, int speechId, long playPosition) {
        // The "key_from" extra makes onNewIntent skip reloading and is passed to the player
        // fragment's factory.
        Intent intent = VideoPlayActivity.buildIntentAtPosition(context, speechId, playPosition);
        intent.putExtra("key_from", true);
        IntentUtils.safeStartActivity(context, intent);
    }

    private void showCachePopup(View anchor) {
        // Same checks as showDownloadPopup but without the non-wifi confirmation, and it opens the
        // full variant of the menu.
        if (downloadList == null || downloadList.isEmpty()) {
            logInfo(getString(R.string.nonsupport_cache));
            return;
        }
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        showCacheMenu(anchor);
    }

    private void jumpToDownloadList(MediaPlayInfo.DownloadEntity data) {
        // Starts the download task at once with URL, size, type and talkEntity, then offers to
        // open the cache list, using the audio page for resType 2. In talk mode with the video
        // playing, the exit dialog is shown first and the list opens from its callback; if no
        // dialog is returned, the list opens directly.
        LogManager.info("VideoPlayActivity", data.getDownloadUrl());

        CacheService.startDownloadTask(VideoPlayActivity.this, data.getDownloadUrl(),
                data.getFileSize(), data.getResType(), talkEntity);
        AlertTemple alert = new AlertTemple(getString(R.string.jump_to_download_list));
        alert.setPositiveClick(v -> {
            Intent intent = FileCacheActivity.createIntent(VideoPlayActivity.this, "");
            if (data.getResType() == 2) {
                intent.putExtra("key_page", "extra_audio");
            }
            if (isFullPlaying() && isTalkMode()) {
                pendingDialog = ExitDialogHelper.showExitDialog(this, () -> IntentUtils.safeStartActivity(this, intent));
                if (pendingDialog != null) {
                    return;
                }
            }
            IntentUtils.safeStartActivity(VideoPlayActivity.this, intent);
        });
        showAlert(alert, true);
    }

    private void showDownloadMenu(View anchor) {
        // A new popup is built on every call and kept in the field, so theme changes and dismiss
        // calls reach the latest one; a chosen resolution goes to handleDownloadEntity.
        downloadPopup = new ChoiceDefinitionPopup(this, downloadList);
        downloadPopup.show(anchor);
        downloadPopup.setOnDefinitionSelectedListener(this::handleDownloadEntity);
    }

    private void showCacheMenu(View anchor) {
        cachePopup = new ChoiceDefinitionFullPopup(this, downloadList);
        cachePopup.show(anchor);
        cachePopup.setOnDefinitionSelectedListener(this::handleDownloadEntity);
    }

    private void onFragmentActionFromMore(int event) {
        // Events from the speech draft: 1 closes it and reports leaving; 2 saves progress only
        // while playing, posted to the UI thread with runOnUiThread, which runs at once if already
        // on it.
        if (event == 1) {
            hideSpeechDraft();
        } else if (event == 2) {
            runOnUiThread(() -> {
                if (videoPlayFragment != null && videoPlayFragment.isPlayingNow()) {
                    videoPlayFragment.savePlayProgress();
                }
            });
        }
    }

    /**
     * 根据当前剧集准备下一集信息
     */
    private void prepareNextEpisode(int mediaId) {
        // Resets the next item, then finds mediaId in the episode list. The following episode
        // becomes next with resType 1, the series favorite flag and a start of 0. When the id is
        // last or absent, the series' next media is used with only id, type and title, and without
        // a URL, which makes playMediaByType relaunch. Example: episodes [5, 6, 7] and id 6 give
        // episode 7; id 7 gives the next media.
        nextMediaInfo = null;
        if (seriesInfo == null) {
            return;
        }
        // The loop does not break, so if an id appeared twice the later match would decide.
        for (int i = 0; i < seriesInfo.getEpisode().size(); i++) {
            if (seriesInfo.getEpisode().get(i).getId() == mediaId) {
                int next = i + 1;
                if (next < seriesInfo.getEpisode().size()) {
                    nextMediaInfo = MediaInfoConverter.toMediaPlayInfo(seriesInfo.getEpisode().get(next));
                    nextMediaInfo.setResType(1);
                    nextMediaInfo.setFavorite(seriesInfo.isFavorite());
                    nextMediaInfo.setStartPositionMs(0L);
                }
            }
        }
        // 剧集已到最后一集时，使用下一个媒体
        if (nextMediaInfo == null && seriesInfo.getNextMedia() != null) {
            nextMediaInfo = new MediaPlayInfo();
            nextMediaInfo.setId(seriesInfo.getNextMedia().getObjId());
            nextMediaInfo.setMediaType(seriesInfo.getNextMedia().getMediaType());
            nextMediaInfo.setTitle(seriesInfo.getNextMedia().getTitle());
        }
    }

    private EpisodeEntity findEpisodeById(int mediaId) {
        // Linear search for the first episode with this id; null when there is no series or no
        // match.
        if (seriesInfo == null) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < seriesInfo.getEpisode().size(); i++) {
            if (seriesInfo.getEpisode().get(i).getId() == mediaId) {
                index = i;
                break;
            }
        }
        if (index != -1 && index < seriesInfo.getEpisode().size()) {
            return seriesInfo.getEpisode().get(index);
        }
        return null;
    }

    private void openCommentPanel(int pinType) {
        // Creates the fragment only when absent, with pinType -1, 0 or 1 as chosen in
        // handleCommentIntent; an existing fragment is kept, which is why handleCommentIntent
        // nulls the field first when a fresh one is needed.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstanceForMediaAndAim(1, pinType);
            commentFragment.setCountListener(this);
        }
    }

    private void refreshErrorStyle() {
        // Reapplies colors and background after a theme change because views set from code do not
        // update themselves; the icon follows errorState.
        errorLayout.setBackgroundColor(ResourceUtils.getColor(R.color.n_white));
        errorDetail.setTextColor(ResourceUtils.getColor(R.color.n_back_99));
        errorSubDetail.setTextColor(ResourceUtils.getColor(R.color.n_black_61));
        refreshButton.setBackgroundResource(R.drawable.shape_video_refresh_btn_bg);
        int iconRes;
        if (errorState == 105) {
            iconRes = R.drawable.child_hint_icon;
        } else if (errorState == 104) {
            iconRes = R.drawable.video_unline;
        } else {
            iconRes = R.drawable.video_interface_exception;
        }
        errorIcon.setImageResource(iconRes);
    }

    private void openCommentPanelFor(int commentId) {
        // Builds the comment fragment opened on a specific comment; like openCommentPanel, it
        // keeps an existing instance.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstanceForComment(1, commentId);
            commentFragment.setCountListener(this);
        }
    }

    private void reportSpeechView() {
        // Reports draft entry only when a talk is loaded; in series mode nothing is sent.
        if (talkEntity == null) {
            return;
        }
        EventTracker.reportSpeechDraftEnter(talkEntity.getId(), talkEntity.getTitle());
    }

    public static void setRouteFlag(int flag) {
        VideoPlayActivity.routeFlag = flag;
    }

    private void reportSpeechEnd() {
        // Reports leaving with the start time recorded by showSpeechDraft.
        if (talkEntity == null) {
            return;
        }
        EventTracker.reportDraftLeave(talkEntity.getId(), talkEntity.getTitle(), startTime);
    }

    private void showChildModeError() {
        // In fullscreen only a warning is shown; otherwise the child-mode layout appears with no
        // refresh button.
        if (videoPlayFragment != null && videoPlayFragment.isFullscreen2()) {
            logWarning(getString(R.string.content_no_display_to_child));
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorIcon.setImageResource(R.drawable.child_hint_icon);
        refreshButton.setVisibility(View.GONE);
        errorSubDetail.setVisibility(View.VISIBLE);
        errorDetail.setText(getString(R.string.open_child_mode));
    }

    private void showLoadError() {
        // In fullscreen only a warning is shown, with network type -1 choosing the network
        // message. Otherwise the layout shows a refresh button whose click calls requestPlayData
        // again.
        if (videoPlayFragment != null && videoPlayFragment.isFullscreen2()) {
            logWarning(NetworkUtil.getNetworkType() == -1 ? getString(R.string.network_error)
                    : getString(R.string.get_video_info_error));
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorIcon.setImageResource(R.drawable.video_interface_exception);
        refreshButton.setVisibility(View.VISIBLE);
        errorSubDetail.setVisibility(View.GONE);
        if (NetworkUtil.getNetworkType() == -1) {
            errorDetail.setText(getString(R.string.refresh_with_network_error));
        } else {
            errorDetail.setText(R.string.get_video_info_error);
        }
    }

    private void applySeriesInfo() {
        // Hides the error layout, pushes the series favorite flag and refreshes the series
        // fragment. If currentMediaId is not an episode, resolvePlayRecord replaces it and may
        // supply saved progress, which is written into the episode before conversion. Example:
        // child id 0, lastPlay 12, a guest record at 30000 for 12 plays episode 12 from 30000. If
        // no episode still matches, the player gets nothing, and the info fragment gets a null
        // episode and an empty download list.
        errorLayout.setVisibility(View.GONE);
        if (videoPlayFragment != null) {
            videoPlayFragment.setFavorite(seriesInfo.isFavorite());
        }
        if (seriesFragment != null) {
            seriesFragment.setSeriesVideo(seriesInfo);
        }
        boolean hasCurrent = false;
        for (EpisodeEntity episode : seriesInfo.getEpisode()) {
            if (episode.getId() == currentMediaId) {
                hasCurrent = true;
                break;
            }
        }
        // 当前剧集不在列表中时按播放记录确定剧集
        PlayRecordEntity playRecord = hasCurrent ? null : resolvePlayRecord();
        EpisodeEntity currentEpisode = null;
        MediaPlayInfo playInfo = null;
        for (int i = 0; i < seriesInfo.getEpisode().size(); i++) {
            EpisodeEntity episode = seriesInfo.getEpisode().get(i);
            if (episode.getId() != currentMediaId) {
                continue;
            }
            if (playRecord != null) {
                episode.setProgress(playRecord.getPositionMs());
            }
            playInfo = MediaInfoConverter.toMediaPlayInfo(episode);
            playInfo.setFavorite(seriesInfo.isFavorite());
            currentEpisode = episode;
            break;
        }
        if (currentEpisode != null) {
            // The next episode is computed before applyMediaInfo so the player receives the right
            // next title.
            prepareNextEpisode(currentEpisode.getId());
        }
        if (playInfo != null) {
            EventTracker.reportSpeechDetail(playInfo);
            ResolutionSelection.notifyLevel(2);
            applyMediaInfo(playInfo, false);
        }
        updateDownloadFragment(currentEpisode, collectDownloads(playInfo));
        handleEntityAction(currentEpisode, 2);
    }

    private void pauseAudioService() {
        // Stops the audio service only when it reports active playback, so no stop intent is sent
        // otherwise.
        if (AudioPlayService.isPlaybackActive()) {
            ServiceStarter.start(AudioPlayService.createStopServiceIntent(this));
        }
    }

    private void requestPlayData() {
        // Series mode asks by speech id with type 2; with a speech id of 0 or less it falls back
        // to currentMediaId with type 22. Example: speech id 0 and child id 15 give
        // loadSeriesVideo(15, 22). Any other mode loads a single video by speech id.
        if (!(presenter instanceof TalkPlayProxyPresenter)) {
            return;
        }
        if (playType == 2) {
            int id = speechId;
            int type = 2;
            if (id <= 0) {
                id = currentMediaId;
                type = 22;
            }
            presenter.loadSeriesVideo(id, type);
        } else {
            presenter.loadVideoInfo(speechId);
        }
    }

    @Override
    public boolean usesDecorView() {
        return false;
    }

    @Override
    protected TalkPlayProxyPresenter createPresenter() {
        return new TalkPlayProxyPresenter();
    }

    public void sendPlaybackEvent(int speechId, int playPosition) {
        // Sends a "pause" report and then an "end" report for the same speech and position;
        // nothing is sent when restricted or locked.
        if (!(presenter instanceof TalkPlayProxyPresenter) || AccountLoginGuard.isRestricted() || FunctionLockUtil.isLocked()) {
            return;
        }
        presenter.requestTalkList("pause", speechId, playPosition);
        presenter.requestTalkList("end", speechId, playPosition);
    }

    /**
     * 展示剧集视频
     *
     * @param data 剧集数据
     */
    @Override
    public void showSeriesVideo(SeriesVideoEntity data) {
        // videoInfo is nulled so getCommentPermission returns "" in series mode. Null data or an
        // empty episode list records 104 and shows the offline error.
        videoInfo = null;
        seriesInfo = data;

        if (data == null || seriesInfo.getEpisode().isEmpty()) {
            errorState = 104;
            showUnlineError();
            return;
        }
        applySeriesInfo();
    }

    /**
     * 展示视频信息
     *
     * @param data 视频数据
     */
    @Override
    public void showVideoInfo(VideoInfoEntity data, int mediaType) {
        // Null data or a missing speech shows the offline error and drops both pending comment
        // flags, since there is nothing to attach them to. Otherwise the next item is converted
        // first, because playFromPosition ends in applyMediaInfo, which reads nextMediaInfo for
        // the next title. The talk then gets the media type and the upvote and favorite flags from
        // the video info, playback starts at playPosition, and an open draft is reloaded.
        seriesInfo = null;
        videoInfo = data;

        if (data == null || data.getSpeech() == null) {
            showUnlineError();
            commentPending = false;
            replyPending = false;
            return;
        }

        errorLayout.setVisibility(View.GONE);

        nextMediaInfo = MediaInfoConverter.toMediaPlayInfo(videoInfo.getNextSpeech(), mediaType);
        if (nextMediaInfo != null) {
            nextMediaInfo.setResType(1);
        }
        talkEntity = videoInfo.getSpeech();
        if (talkEntity != null) {
            talkEntity.setMediaType(mediaType);

            mediaInfo = MediaInfoConverter.toMediaPlayInfo(talkEntity, mediaType);

            talkEntity.setUpvote(videoInfo.isUpvote());
            talkEntity.setFavorite(videoInfo.isFavorite());
            EventTracker.reportSpeechDetail(talkEntity);
            playFromPosition(mediaInfo, playPosition);

            if (videoPlayFragment != null) {
                videoPlayFragment.setFavorite(talkEntity.isFavorite());
            }
            if (speechDraftFragment != null) {
                speechDraftFragment.loadUrl(talkEntity.getTxtUrl());
                reportSpeechView();
            }
        }

        updateVideoInfoView(videoInfo, collectDownloads(mediaInfo), mediaType);

        // Comments are retargeted with playType as the media type.
        handleEntityAction(talkEntity, playType);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        // Registers for EventBus so handMsg receives favorite changes; onDestroy unregisters. A
        // saved "Cache" intent, written by onSaveInstanceState, replaces the incoming one so a
        // recreated activity reloads the same media.
        EventBus.getDefault().register(this);
        if (bundle != null) {
            Intent temp = (Intent) bundle.getParcelable("Cache");
            if (temp != null) {
                intent = new SafeIntent(temp);
            }
        }
        launchIntent = intent;
        loadIntentState();
    }

    @Override
    public void onFailure(String tag, int result, Object data, String errorCode) {
        // Only the head advertisement failure is also forwarded to the player; every failure still
        // reaches the base class.
        if ("action_get_video_head_advertise".equals(tag)) {
            if (videoPlayFragment != null) {
                videoPlayFragment.onFailure(tag, result, data, errorCode);
            }
        }
        super.onFailure(tag, result, data, errorCode);
    }

    @Override
    public boolean handleResult(Fragment fragment, int eventCode, Object payload) {
        // Routes by sender and returns true when handled. Player event 5 returns whether an
        // overlay was closed, and fragments not matched here fall through to the base class.
        if (fragment instanceof ReplyFragment && eventCode == 259) {
            // When the panel was opened normally (commentId 0 or less), only the reply view inside
            // it closes. When it was opened on a specific comment, the whole panel closes and
            // commentId becomes -1 so the next close takes the normal path.
            if (commentFragment != null && commentId <= 0) {
                commentFragment.hideReplyFragment();
                return true;
            }
            commentId = -1;
            hideCommentFragment();
        } else if (fragment == moreFragment && eventCode == 258) {
            hideQuizFragment();
        } else if (fragment == videoInfoFragment) {
            handleFragmentEvent(eventCode, payload);
        } else if (fragment == videoPlayFragment) {
            if (eventCode == 5) {
                return dismissOverlays();
            } else {
                handleActionEvent(eventCode, payload);
            }
        } else if (fragment == speechDraftFragment) {
            onFragmentActionFromMore(eventCode);
        } else if (fragment == seriesFragment) {
            if (eventCode == 254) {
                hideSeriesFragment();
            }
        } else if (fragment == commentFragment) {
            onFragmentAction(eventCode, payload);
        } else {
            return super.handleResult(fragment, eventCode, payload);
        }
        return true;
    }

    @Override
    public void onCountChanged(int mediaId, int count) {
        if (videoInfoFragment != null) {
            videoInfoFragment.updateEpisodeCommentCount(mediaId, count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 长按时拦截按下事件
        if (videoPlayFragment != null && videoPlayFragment.isLongPressing()) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN ||
                    action == MotionEvent.ACTION_POINTER_DOWN ||
                    action == 261 ||
                    action == 517) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNightModeChanged(boolean isDark) {
        super.onNightModeChanged(isDark);
        if (downloadPopup != null) {
            downloadPopup.setSelectedState(isDark);
        }
        if (cachePopup != null) {
            cachePopup.setSelectedState(isDark);
        }
        refreshErrorStyle();
        getWindow().setNavigationBarColor(isDark ? Color.BLACK : Color.WHITE);
    }

    public String getCommentPermission() {
        // Returns "" when no single-video info is loaded, for example in series mode.
        if (videoInfo == null) {
            return "";
        }
        return videoInfo.getCommentPermission();
    }

    public long getCurrentPosition() {
        // Returns 0 when there is no player.
        return videoPlayFragment != null ? videoPlayFragment.getCurrentPosition2() : 0L;
    }


    public int getPlayType() {
        return playType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    public PlayerStatus getPlayerInfo() {
        // Returns null when there is no player.
        return videoPlayFragment != null ? videoPlayFragment.getPlayerHelper() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handMsg(EventBusEntity msg) {
        if (msg.getWhat() != 6 || !(msg.getObj() instanceof Intent)) {
            return;
        }
        com.huawei.secure.android.common.intent.SafeIntent safeIntent = new com.huawei.secure.android.common.intent.SafeIntent((Intent) msg.getObj());
        boolean isCollect = safeIntent.getBooleanExtra("collect_status", false);

        if (talkEntity != null) {
            talkEntity.setFavorite(isCollect);
        }

        if (seriesInfo != null) {
            seriesInfo.setFavorite(isCollect);
        }

        if (videoPlayFragment != null) {
            videoPlayFragment.setFavorite(isCollect);
        }

        if (videoInfoFragment != null) {
            videoInfoFragment.setCollected(isCollect);
        }
    }

    public void stopDownloadPopup() {
        if (downloadPopup != null) {
            downloadPopup.dismiss();
        }
    }

    @Override
    public void initView() {
        contentContainer = findViewById(R.id.fl_content);
        errorIcon = findViewById(R.id.iv_error_icon);
        errorDetail = findViewById(R.id.tv_error_detail);
        errorSubDetail = findViewById(R.id.tv_error_sub_detail);
        errorLayout = findViewById(R.id.cl_error);
        refreshButton = findViewById(R.id.tv_error_refresh);

        refreshButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                requestPlayData();
            }
        });
        addPlayerFragments();
        getWindow().setStatusBarColor(Color.BLACK);
    }

    public void dismissCachePopup() {
        if (cachePopup != null) {
            cachePopup.dismiss();
        }
    }

    public boolean isTalkMode() {
        return playType == 1;
    }

    @Override
    public void onVideoError(int errorCode) {
        if (errorCode == 105) {
            errorState = 105;
            showChildModeError();
        } else if (errorCode == 104) {
            errorState = 104;
            showUnlineError();
        } else {
            errorState = 101;
            showLoadError();
        }
        pauseAudioService();
    }

    public boolean isAutoPlay() {
        return autoPlayEnabled;
    }

    public boolean isAudioPlaying() {
        // Returns the player's isPlayingPending, and false without a player.
        if (videoPlayFragment != null) {
            return videoPlayFragment.isPlayingPending();
        }
        return false;
    }

    public boolean isFullPlaying() {
        // Returns the player's isPlayingNow, and false without a player.
        if (videoPlayFragment != null) {
            return videoPlayFragment.isPlayingNow();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15:
                if (resultCode == 14) {
                    resumedFromActivity = true;
                    if (AudioPlayService.isPlaybackActive()
                            && AudioPlayService.getCurrentTalk().getId() != talkEntity.getId()) {
                        videoPlayFragment.setNeedRestart(false);
                    }
                }
                break;
            case 3:
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (videoPlayFragment.needsLogin()) {
            return;
        }
        if (dismissOverlays()) {
            return;
        }
        if (quizFragment != null && quizFragment.isVisible()) {
            hideQuizOnBack();
            return;
        }
        if ((isFullPlaying() || isAudioPlaying()) && isTalkMode()) {
            pendingDialog = ExitDialogHelper.showExitDialog(this, () -> {
                if (ExitDialogHelper.shouldPlayInBackground(VideoPlayActivity.this)) {
                    handleActionEvent(3, "");
                }
                super.onBackPressed();
            });
            if (pendingDialog != null) {
                return;
            }
        }
        super.onBackPressed();
    }

    private void hideQuizOnBack() {
        // Hides the quiz without animation when it is visible.
        if (quizFragment != null && quizFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(quizFragment);
            transaction.commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && videoPlayFragment != null) {
            dismissCachePopup();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && videoInfoFragment != null) {
            stopDownloadPopup();
        }
        if (quizFragment == null) {
            return;
        }
        quizFragment.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetAutoPlay();
        BarrageSendActivity.checkFuncTip();
        EventBus.getDefault().unregister(this);
        stopDownloadPopup();
        dismissCachePopup();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && speechDraftFragment != null && speechDraftFragment.isVisible()) {
            hideSpeechDraft();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && seriesFragment != null && seriesFragment.isVisible()) {
            hideSeriesFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!resumedFromActivity) {
            launchIntent = new com.huawei.secure.android.common.intent.SafeIntent(intent);
        }

        if (!launchIntent.getBooleanExtra("key_from", false)) {
            loadIntentState();
        }
    }

    @Override
    protected void onResume() {
        // Clears the flag on resume, which Android delivers after any onActivityResult and
        // onNewIntent, so the flag only covers that one return.
        super.onResume();
        resumedFromActivity = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores launchIntent under "Cache", which handleIntent reads back when the activity is
        // recreated.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putParcelable("Cache", launchIntent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if ("action_video_favorite".equals(tag)) {
            EventBusEntity eventBusEntity = new EventBusEntity(1);
            EventBus.getDefault().post(eventBusEntity);
            toggleFavoriteState();
        } else if ("action_video_like".equals(tag)) {
            toggleUpvote();
        } else if ("action_get_video_pause_advertise".equals(tag)
                || "action_get_video_end_advertise".equals(tag)) {
            if (videoPlayFragment != null) {
                videoPlayFragment.onSuccess(tag, data);
            }
        } else if ("action_get_reply_info".equals(tag)) {
            ReplyListEntity replyEntity = CastUtils.cast(data, ReplyListEntity.class);
            if (replyEntity == null || replyEntity.getComment() == null) {
                replyPending = false;
                if (commentFragment != null) {
                    commentFragment.setSuppressAutoShow(true);
                }
                showQuizFragment();
            } else {
                resumeReplyPanel();
            }
        }
    }



    @Override
    public void onNetworkDisconnected() {
        ToastUtils.showShortToast(R.string.stop_private_net_error);
    }


    /**
     * 打开分享弹窗
     */
    public void shareContent() {
        // Prefers the talk; in series mode it shares the player's current MediaPlayInfo with the
        // series description copied in. Each path uses its own request code, and nothing happens
        // while the share dialog is already added or before the content container is bound.
        if (talkEntity != null) {
            if (contentContainer == null || shareHelper.isAdded()) {
                return;
            }
            shareHelper.setRequestCode(EventType.SHARE_VIDEO.getValue());
            ShareDialogFragment.showTalk(getSupportFragmentManager(), shareHelper, talkEntity);
        } else if (seriesInfo != null && videoPlayFragment != null) {
            MediaPlayInfo data = videoPlayFragment.getMediaPlayInfo();
            if (contentContainer != null && !shareHelper.isAdded() && data != null) {
                shareHelper.setRequestCode(EventType.SHARE_HW_VERSION.getValue());
                data.setDescription(seriesInfo.getDescription());
                ShareDialogFragment.showMediaPlay(getSupportFragmentManager(), shareHelper,
                        data);
            }
        } else {
            LogManager.verbose("VideoPlayActivity", "talkEntity and seriesVideoEntity is null");
        }
    }

}
