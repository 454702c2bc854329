/*
 * Shows the detail panel under a playing video: a RecyclerView list for either a single talk
 * (VideoInfoEntity) or a series (SeriesVideoEntity), plus a bottom bar of action buttons for
 * collect, upvote, share, cache, comments and community. The host calls showVideoInfo or
 * showSeriesInfo. Each clears the talk and series state, sets media, refreshes button states,
 * rebuilds the adapter list and decides whether the cache button shows. Most button and list
 * clicks go to the host through sendToHost with numeric codes. Others open activities or web pages
 * directly, sometimes behind an exit dialog. initView must run before the show methods, because
 * these touch views such as zanIcon and collectIcon without null checks.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.adapter.VideoInfoAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RecommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.SpeecherInfoActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.AccountAwareFragment;
import unnamed.AccountUtils;
import unnamed.ArrayUtils;
import unnamed.EventTracker;
import unnamed.ExitDialogHelper;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import unnamed.WebUrlUtils;

/**
 * 视频详情页面
 */
public class VideoInfoFragment extends AccountAwareFragment {
    /**
     * View references are filled by bindViews during initView and stay null before that, which is
     * why several setters return early on a null view.
     */
    private ImageView collectIcon;
    private TextView collectText;
    private ImageView zanIcon;
    private TextView zanText;
    private ImageView communityIcon;
    private TextView communityText;
    private ImageView shareIcon;
    private TextView shareText;
    private ImageView downloadIcon;
    private TextView downloadText;
    private ImageView discussIcon;
    private TextView discussText, discussCountText, zanCountText;
    /**
     * Holds the selected flag last passed to setUpvoteState, so updateActionViews can recolor the
     * upvote count after a theme change without re-reading any entity.
     */
    private boolean zanSelected;  //点赞

    /**
     * talk and seriesVideo are never both set: each show method nulls both before assigning one.
     * media always describes what is on screen, whether it is the talk itself or a synthetic
     * entity built for a series.
     */
    private TalkEntity talk;
    private MediaEntity media;
    private SeriesVideoEntity seriesVideo;
    /**
     * Only showVideoInfo sets the speaker; showSeriesInfo clears it, so a speaker click does
     * nothing while a series is shown.
     */
    private SpeecherEntity speecher;
    /**
     * Last count accepted by setCommentCount2, reused by updateActionViews to pick the comment
     * icon again after a theme change.
     */
    private int commentCount;

    private boolean needsRefresh = false;
    /**
     * Starts true and is recomputed from the comment permission only in showVideoInfo;
     * showSeriesInfo leaves whatever value was there before.
     */
    private boolean commentAllowed = true;

    private ConstraintLayout rootLayout;
    private RecyclerView dataList;
    private FrameLayout communityContainer, discussContainer;
    private LinearLayout communityButton, collectButton, zanButton, shareButton, cacheButton, discussButton;
    private FrameLayout cacheContainer;
    private LinearLayout bottomBar;

    private VideoInfoAdapter adapter;
    /**
     * Dialog returned by tryShowDialog, kept so onActivityResult can dismiss it when request code
     * 3 comes back.
     */
    private OverlayPermissionDialog currentDialog;

    /**
     * Always attaches an empty Bundle, so later code that reads arguments finds a non-null bundle.
     */
    public static VideoInfoFragment newInstance() {
        VideoInfoFragment fragment = new VideoInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // 无需处理参数
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_info;
    }

    /**
     * Paired with initViews: initViews turns the adapter's banner off and initData turns it back
     * on, guarded because the adapter only exists after initRecyclerView.
     */
    @Override
    public void initData() {
        super.initData();

        if (needsRefresh) {
            needsRefresh = false;
        }

        if (adapter != null) {
            adapter.enableBanner();
        }
    }

    @Override
    public void initView() {
        // Order matters: bindViews fills the fields the other steps use, and initRecyclerView
        // creates the adapter before initListeners attaches a click listener to it; swapping them
        // would hit null references.
        bindViews();
        initBottomBar();
        initRecyclerView();
        initListeners();
    }

    private void bindViews() {
        rootLayout = findView(R.id.cl_layout);
        dataList = findView(R.id.rv_data_list);

        communityContainer = findView(R.id.fl_community);
        communityButton = findView(R.id.ll_community);
        communityIcon = findView(R.id.iv_community);
        communityText = findView(R.id.tv_community);

        collectButton = findView(R.id.ll_collect);
        collectIcon = findView(R.id.iv_collect);
        collectText = findView(R.id.tv_collect);

        zanButton = findView(R.id.ll_zan);
        zanText = findView(R.id.tv_zan);
        zanIcon = findView(R.id.iv_zan);

        shareButton = findView(R.id.ll_share);
        shareIcon = findView(R.id.iv_share);
        shareText = findView(R.id.tv_share);

        cacheContainer = findView(R.id.fl_cache);
        cacheButton = findView(R.id.ll_cache);
        downloadIcon = findView(R.id.iv_download);
        downloadText = findView(R.id.tv_download);
        bottomBar = findView(R.id.video_bottom);

        discussContainer = findView(R.id.fl_discuss);
        discussButton = findView(R.id.ll_discuss);
        discussIcon = findView(R.id.iv_discuss);
        discussText = findView(R.id.tv_discuss);
        discussCountText = findView(R.id.tv_discuss_num);
        zanCountText = findView(R.id.tv_zan_num);
    }

    /**
     * Lets the host show or hide the comment entry after setup, overriding the choice
     * initBottomBar made from the play type.
     */
    void setDiscussVisible(boolean visible) {
        ViewUtils.setVisibility(discussContainer, visible ? View.VISIBLE : View.GONE);
    }

    private void initBottomBar() {
        // The bar is only ever hidden here, never forced visible, so when neither lock applies it
        // keeps the visibility from the layout.
        if (FunctionLockUtil.isLocked() || AccountLoginGuard.isRestricted()) {
            ViewUtils.setVisibility(bottomBar, View.GONE);
        }

        // 社区入口隐藏
        ViewUtils.setVisibility(communityContainer, View.GONE);

        // 仅在播放类型为 1 时显示评论入口
        FragmentActivity activity = getActivity();
        // The instanceof check also hides the comment entry whenever the fragment is hosted by
        // anything other than VideoPlayActivity.
        boolean seriesPlay = activity instanceof VideoPlayActivity
                && ((VideoPlayActivity) activity).getPlayType() == 1;
        ViewUtils.setVisibility(discussContainer, seriesPlay ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoInfoAdapter(getContext());
        dataList.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        dataList.setNestedScrollingEnabled(false);
    }

    private void initListeners() {
        // Whole-row clicks go to onRecommendItemClick. Child clicks with id 1 are forwarded to the
        // host with code 2 and the row's object. Every other child click is dispatched on the
        // clicked view's id in handleItemClick.
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onRecommendItemClick(position);
            }

            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int chilId, Object object) {
                if (chilId == 1) {
                    sendToHost(2, object);
                } else {
                    handleItemClick(view, object);
                }
            }
        });

        // One listener instance serves all six buttons and tells them apart by view id.
        ButtonClickListener listener = new ButtonClickListener();
        communityButton.setOnClickListener(listener);
        collectButton.setOnClickListener(listener);
        zanButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
        cacheButton.setOnClickListener(listener);
        discussButton.setOnClickListener(listener);

        AccessibilityUtils.setPlainDescription(discussContainer, getString(R.string.comment));
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Every case first calls FunctionLockUtil.showUnlockTip(); a true result ends the
            // click before any action runs.
            switch (view.getId()) {
                case R.id.ll_community:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    openCommunity();
                    break;
                case R.id.ll_collect:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    toggleCollect();
                    break;
                case R.id.ll_zan:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    sendUpvote();
                    break;
                case R.id.ll_discuss:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    onDiscussClick();
                    break;
                case R.id.ll_share:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    // Sharing is delegated to the host activity and silently does nothing under
                    // any other host.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof VideoPlayActivity) {
                        ((VideoPlayActivity) activity).shareContent();
                    }
                    break;
                case R.id.ll_cache:
                    if (FunctionLockUtil.showUnlockTip()) {
                        return;
                    }
                    // The cache request passes the button view itself to the host with code 6, not
                    // a data object.
                    sendToHost(6, cacheButton);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing unless the login/network guard passes and the fragment is still attached; then
     * opens a fixed deep link through ContextUtil.
     */
    private void openCommunity() {
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String desLink = "hwmycenter://com.huawei.mycenter/mcjump/community/circledetail?"
                + "circleID=454581021019480064&from=com.huawei.cloudtwopizza.storm.digixtalk&needback=1";
        ContextUtil.openDeepLink(activity, desLink, "com.huawei.mycenter");
    }

    /**
     * Does not change the collect icon itself; it asks the host with code 5. The tracking call
     * reports the negation of the current icon state, i.e. the state the click asks for. The icon
     * is only updated later through setCollected.
     */
    private void toggleCollect() {
        if (media == null) {
            return;
        }

        boolean sendToHost = sendToHost(5, (Object) null);
        if (sendToHost) {
            EventTracker.reportSpeechCollect(!collectIcon.isSelected(), media);
        }
    }

    /**
     * Flips the upvote state locally and moves the stored count by one, reading from talk first
     * and falling back to seriesVideo (0 if neither is set). Example: selected with count 5
     * becomes unselected with 4. Selected with count 0 gives -1, which is clamped to 0. The new
     * count and flag are written back to the same entity, so the next toggle starts from them.
     */
    void toggleUpvote() {
        boolean selected = zanIcon.isSelected();
        int upvoteCount = 0;
        if (talk != null) {
            upvoteCount = talk.getUpvoteCount();
        } else if (seriesVideo != null) {
            upvoteCount = seriesVideo.getUpvoteCount();
        }

        upvoteCount = selected ? upvoteCount - 1 : upvoteCount + 1;
        if (upvoteCount < 0) {
            upvoteCount = 0;
        }

        zanIcon.setSelected(!selected);
        setUpvoteState(!selected, upvoteCount);
        if (talk != null) {
            talk.setUpvoteCount(upvoteCount);
            talk.setUpvote(zanIcon.isSelected());
        } else if (seriesVideo != null) {
            seriesVideo.setUpvoteCount(upvoteCount);
            seriesVideo.setUpvote(zanIcon.isSelected());
        }
    }

    /**
     * Only sends the request and does not touch the UI. The bundle carries the media id, the media
     * type and Action "del" when the icon is currently selected, otherwise "add". It goes to the
     * host with code 9, and the tracking report uses the requested state.
     */
    private void sendUpvote() {
        if (media == null) {
            return;
        }

        com.huawei.secure.android.common.intent.SafeBundle sendData = new com.huawei.secure.android.common.intent.SafeBundle();
        sendData.putInt("Id", media.getId());
        sendData.putString("Action", zanIcon.isSelected() ? "del" : "add");
        sendData.putInt("MediaType", media.getMediaType());
        boolean sendResult = sendToHost(9, sendData);
        if (sendResult) {
            EventTracker.reportSpeechApprove(!zanIcon.isSelected(), media);
        }
    }

    /**
     * When comments are not allowed, the click only produces a logged error message rather than
     * forwarding code 10 to the host.
     */
    private void onDiscussClick() {
        if (commentAllowed) {
            sendToHost(10, (Object) null);
        } else {
            logError(getString(R.string.tip_disallow_view_comment));
        }
    }

    /**
     * Builds a fresh MediaEntity with the series id and media type 2 instead of reusing an entity.
     * Title and comment count come from the episode only when one is given; with a null episode,
     * the previous comment count stays on screen. Because the media type is 2,
     * updateCacheVisibility always hides the cache button here, and list must not be null.
     */
    public void showSeriesInfo(SeriesVideoEntity seriesVideoEntity, EpisodeEntity episode, List<MediaPlayInfo.DownloadEntity> list) {
        talk = null;
        seriesVideo = null;
        speecher = null;

        seriesVideo = seriesVideoEntity;
        media = new MediaEntity();
        media.setId(seriesVideoEntity.getId());
        setCollected(seriesVideoEntity.isFavorite());
        setResultPlayCount(seriesVideoEntity.getPlayCount());
        media.setMediaType(2);

        if (episode != null) {
            media.setTitle(episode.getTitle());
            setCommentCount2(episode.getCommentCount());
        }

        showSeriesList(seriesVideoEntity, episode);
        if (dataList != null) {
            dataList.scrollToPosition(0);
        }
        // The icon and the label share the series' upvote flag so selector drawables and text
        // colors stay in step; setUpvoteState then renders the count.
        zanIcon.setSelected(seriesVideoEntity.isUpvote());
        zanText.setSelected(seriesVideoEntity.isUpvote());
        setUpvoteState(seriesVideoEntity.isUpvote(), seriesVideoEntity.getUpvoteCount());

        updateCacheVisibility(list);
    }

    /**
     * Returns before views are bound, and in that case zanSelected keeps its old value. Count text
     * is "999+" above 999, the plain number from 1 to 999, and empty at 0 or below. For example,
     * 1500 shows "999+", 12 shows "12" and 0 shows nothing. The accessibility text joins the
     * yes/no string with a plural phrase for the raw count.
     */
    private void setUpvoteState(boolean selected, int count) {
        if (zanCountText == null) {
            return;
        }

        zanSelected = selected;
        String textStr = "";
        if (count > 999) {
            textStr = "999+";
        } else if (count > 0) {
            textStr = String.valueOf(count);
        }
        zanCountText.setText(textStr);
        zanCountText.setTextColor(ResourceUtils.getColor(selected ? R.color.number_icon_zan_color : R.color.number_icon_text_color));

        // Accessibility
        AccessibilityUtils.setAccessibilityText(zanButton, (selected ? getString(R.string.zan_yes) : getString(R.string.zan_no))
                + ResourceUtils.getQuantityString3(R.plurals.zan_total, count));
    }

    /**
     * talk and seriesVideo are cleared before the null check, so a call with no speech leaves
     * neither set while media and speecher keep their previous values. Otherwise the speech entity
     * gets the given media type stamped on it and becomes media and talk at once, and its speaker
     * becomes speecher.
     */
    public void showVideoInfo(VideoInfoEntity videoInfo, List<MediaPlayInfo.DownloadEntity> downloadList, int mediaType) {
        talk = null;
        seriesVideo = null;
        if (videoInfo == null || videoInfo.getSpeech() == null) {
            return;
        }

        // The same comment permission value is stored in the session and also decides
        // commentAllowed, which gates the comment button in onDiscussClick.
        SessionManager.getInstance().setToken(videoInfo.getCommentPermission());
        commentAllowed = AccountUtils.isCommentAllowed(videoInfo.getCommentPermission());

        TalkEntity info = videoInfo.getSpeech();
        media = info;
        info.setMediaType(mediaType);
        talk = info;
        speecher = info.getSpeecher();
        // The play count is converted to a String by concatenation before it is written into the
        // activity result.
        setResultPlayCount(info.getPlayCount() + "");
        setCollected(info.isFavorite());
        zanIcon.setSelected(info.isUpvote());
        zanText.setSelected(info.isUpvote());
        setUpvoteState(info.isUpvote(), info.getUpvoteCount());
        setCommentCount2(videoInfo.getCommentCount());
        showVideoInfoList(videoInfo, mediaType);
        if (dataList != null) {
            dataList.scrollToPosition(0);
        }

        updateCacheVisibility(downloadList);
    }

    /**
     * List layout: type 2 series header first, then, only when recommendations exist, a type 3
     * title row, one type 4 row per recommendation and a data-less type 5 row at the end. The
     * selected episode id is 0 when no episode is given. The capacity of 10 is only an initial
     * size.
     */
    private void showSeriesList(SeriesVideoEntity seriesVideo, EpisodeEntity episode) {
        List<MultItemObject> items = new ArrayList<>(10);

        MultItemObject multItemObject = new MultItemObject(2, seriesVideo);
        items.add(multItemObject);
        if (!ArrayUtils.isEmpty(seriesVideo.getRecommends())) {
            items.add(new MultItemObject(3, getString(R.string.recommend_new)));
            for (RecommendEntity rec : seriesVideo.getRecommends()) {
                items.add(new MultItemObject(4, rec));
            }

            items.add(new MultItemObject(5));
        }

        adapter.setSelectedEpisode(episode != null ? episode.getId() : 0);
        adapter.updateItems(items, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the bottom counter, then patches whatever the first adapter row holds. A
     * VideoInfoEntity gets the new count and row 0 is redrawn. For a SeriesVideoEntity, the
     * episode with the matching id in the current series gets the count, and no row is redrawn.
     */
    public void updateEpisodeCommentCount(int episodeId, int commentCount) {
        setCommentCount2(commentCount);

        if (adapter != null && adapter.getItemCount() > 0) {
            MultItemObject multItem = adapter.getItem(0);
            if (multItem != null && multItem.getData() instanceof VideoInfoEntity) {
                VideoInfoEntity seriesVideo = (VideoInfoEntity) multItem.getData();
                seriesVideo.setCommentCount(commentCount);

                adapter.notifyItemChanged(0);
            } else if (multItem != null && multItem.getData() instanceof SeriesVideoEntity) {
                setCommentCount2(commentCount);

                EpisodeEntity episode = findEpisode(episodeId);
                if (episode != null) {
                    episode.setCommentCount(commentCount);
                }
            }
        }
    }

    /**
     * Same shape as the series list, except the header is type 1. The recommendation block is also
     * skipped while FunctionLockUtil reports a lock, so a locked user sees only the header.
     */
    private void showVideoInfoList(VideoInfoEntity videoInfo, int mediaType) {
        List<MultItemObject> items = new ArrayList<>(10);

        items.add(new MultItemObject(1, videoInfo));
        if (!ArrayUtils.isEmpty(videoInfo.getRecommendList()) && !FunctionLockUtil.isLocked()) {
            items.add(new MultItemObject(3, getString(R.string.recommend_new)));
            for (RecommendEntity rec : videoInfo.getRecommendList()) {
                items.add(new MultItemObject(4, rec));
            }
            items.add(new MultItemObject(5));
        }

        adapter.updateItems(items, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns before binding without recording the count. Example: 1200 shows "999+". 0 or a
     * negative value hides the label but keeps its space (INVISIBLE) and resets the description to
     * the plain comment string. 7 shows "7" with a plural description. The "999+" branch does not
     * touch the content description.
     */
    public void setCommentCount2(int count) {
        if (discussCountText == null) {
            return;
        }

        commentCount = count;
        updateDiscussIcon(count);

        if (count > 999) {
            discussCountText.setVisibility(View.VISIBLE);
            discussCountText.setText("999+");
        } else if (count <= 0) {
            discussCountText.setVisibility(View.INVISIBLE);
            discussCountText.setText("");
            AccessibilityUtils.setPlainDescription(discussContainer, getString(R.string.comment));
        } else {
            discussCountText.setVisibility(View.VISIBLE);
            discussCountText.setText(String.valueOf(count));
            AccessibilityUtils.setPlainDescription(discussContainer, ResourceUtils.getQuantityString3(R.plurals.comment_text_total, count));
        }
    }

    /**
     * Forwards the value to the same adapter setter that showSeriesList feeds with an episode id.
     */
    public void setPlayingPosition(int position) {
        if (adapter != null) {
            adapter.setSelectedEpisode(position);
        }
    }

    /**
     * Only rows of view type 4 (recommendations) react. When the recommendation's navi type is not
     * 5, it is opened as a deep link, and playback is paused only if the link actually opened.
     * With navi type 5, the leave statistic is reported first and a new play screen starts: media
     * type 22 passes the id as the second argument, type 2 as the first with 0 second, and any
     * other type sets route flag 11 and passes the id with -1.
     */
    private void onRecommendItemClick(int position) {
        if (adapter.getItemViewType(position) == 4) {
            RecommendEntity rec = (RecommendEntity) (adapter.getItem(position)).getData();
            EventTracker.reportSpeecherRecommend(rec);

            if (rec.getNaviType() != 5) {
                FragmentActivity activity = getActivity();
                if (activity != null && ContextUtil.openDeepLink(activity, rec.getLink(), rec.getPackageName())) {
                    // pause play
                    View view = new View(getContext());
                    view.setId(R.id.sample_video_pause);
                    sendToHost(view.getId(), view);
                }
            } else {
                reportPlayStat();
                if (rec.getMediaType() == 22) {
                    VideoPlayActivity.startWithMedia(getContext(), 0, rec.getId());
                } else if (rec.getMediaType() == 2) {
                    VideoPlayActivity.startWithMedia(getContext(), rec.getId(), 0);
                } else {
                    VideoPlayActivity.setRouteFlag(11);
                    VideoPlayActivity.startWithMedia(getContext(), rec.getId(), -1);
                }
            }
        }
    }

    /**
     * Position is divided by 1000 with integer division, so 125400 becomes 125; it stays 0 when
     * the host is not VideoPlayActivity. Media type 2 uses a separate report that does not include
     * the route flag.
     */
    private void reportPlayStat() {
        FragmentActivity activity = getActivity();
        long leavedPosition = 0;
        if (activity instanceof VideoPlayActivity) {
            leavedPosition = ((VideoPlayActivity) activity).getCurrentPosition() / 1000;
        }

        if (media != null) {
            if (media.getMediaType() == 2) {
                EventTracker.reportHwVersionPlayOut(media.getId(), media.getTitle(), leavedPosition);
            } else {
                EventTracker.reportVideoPlayOut(VideoPlayActivity.getRouteFlag(), media.getId(), media.getTitle(), leavedPosition);
            }
        }
    }

    /**
     * Dispatches child clicks by view id. The draft button uses showUnlockTip as its gate, while
     * the speaker row uses onLockedAction. The audio button forwards its own view id as the host
     * code.
     */
    private void handleItemClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.tv_speech_draft:
                if (!FunctionLockUtil.showUnlockTip()) {
                    sendToHost(8, (Object) null);
                }
                break;
            case R.id.tv_synopsis:
                sendToHost(3, (Object) null);
                break;
            case R.id.rvBanner:
                onBannerClicked(object);
                break;
            case R.id.rv_speecher:
                if (!FunctionLockUtil.onLockedAction()) {
                    tryShowDialogOrOpen();
                }
                break;
            case R.id.ibtn_audio:
                sendToHost(view.getId(), view);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens without a speaker. If the exit dialog is shown, opening the speaker page is
     * left to the dialog callback; otherwise it opens at once.
     */
    private void tryShowDialogOrOpen() {
        if (speecher != null && !tryShowDialog(this::openSpeecherInfo)) {
            openSpeecherInfo();
        }
    }

    /**
     * Objects that are not BannerEntity are ignored. Valid banners are reported with source 4
     * before the action runs, so the report happens even if the action later fails.
     */
    private void onBannerClicked(Object object) {
        BannerEntity banner = null;
        if (object instanceof BannerEntity) {
            banner = (BannerEntity) object;
        }

        if (banner != null) {
            EventTracker.reportBannerClick(4, banner);
            handleBanner(banner);
        }
    }

    /**
     * Re-applies icons and text colors after a day/night switch. Each view is null-checked, so the
     * call is harmless before binding. The upvote count color comes from zanSelected, and the
     * comment icon from the stored commentCount.
     */
    private void updateActionViews() {
        if (collectIcon != null) {
            collectIcon.setImageResource(R.drawable.selector_video_collect);
        }

        if (zanIcon != null) {
            zanIcon.setImageResource(R.drawable.selector_video_zhan);
        }

        // 社区
        if (communityIcon != null) {
            communityIcon.setImageResource(R.drawable.icon_community);
        }
        if (communityText != null) {
            communityText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }
        if (collectText != null) {
            collectText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }
        if (zanText != null) {
            zanText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }
        if (zanCountText != null) {
            zanCountText.setTextColor(ResourceUtils.getColor(zanSelected ? R.color.number_icon_zan_color : R.color.number_icon_text_color));
        }

        // 分享
        if (shareIcon != null) {
            shareIcon.setImageResource(R.drawable.ic_public_share_normal);
        }
        if (shareText != null) {
            shareText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }

        // 下载
        if (downloadIcon != null) {
            downloadIcon.setImageResource(R.drawable.download);
        }
        if (downloadText != null) {
            downloadText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }

        //评论
        updateDiscussIcon(commentCount);
        if (discussText != null) {
            discussText.setTextColor(ResourceUtils.getColor(R.color.content_tag));
        }
    }

    /**
     * Reports the click and opens the speaker page by id; a null speaker skips both.
     */
    private void openSpeecherInfo() {
        if (speecher != null) {
            EventTracker.reportSpeecherClick(speecher);
            SpeecherInfoActivity.start(getContext(), speecher.getId());
        }
    }

    private void setCacheVisibility(boolean show) {
        ViewUtils.setVisibility(cacheContainer, show ? View.VISIBLE : View.GONE);
    }

    /**
     * A count above zero switches to the icon variant with room for a number, and zero or below
     * uses the plain icon.
     */
    private void updateDiscussIcon(int count) {
        if (discussIcon != null) {
            discussIcon.setImageResource(count > 0 ? R.drawable.discuss_number : R.drawable.discuss);
        }

        if (discussCountText != null) {
            discussCountText.setTextColor(ResourceUtils.getColor(R.color.number_icon_text_color));
        }
    }

    /**
     * The adapter is switched and redrawn before the context check, so it follows the theme even
     * when the fragment is detached; only view backgrounds and icons need a context.
     */
    @Override
    public void onNightMode() {
        super.onNightMode();
        if (adapter != null) {
            adapter.setNightMode(true);
            adapter.notifyDataSetChanged();
        }

        if (getContext() == null) {
            return;
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.black));
        }

        if (bottomBar != null) {
            bottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.black));
        }

        updateActionViews();
    }

    /**
     * Mirror of onNightMode with white backgrounds and adapter night mode off.
     */
    @Override
    public void onDayMode() {
        super.onDayMode();
        if (adapter != null) {
            adapter.setNightMode(false);
            adapter.notifyDataSetChanged();
        }

        if (getContext() == null) {
            return;
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }

        if (bottomBar != null) {
            bottomBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }

        updateActionViews();
    }

    /**
     * Counterpart of initData: the banner stays disabled here until initData enables it again.
     */
    @Override
    public void initViews() {
        super.initViews();
        if (adapter != null) {
            adapter.disableBanner();
        }
    }

    /**
     * Only request code 3 is handled here, dismissing the exit dialog if one was shown; other
     * results are passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
    }

    /**
     * Dispatches on the banner's action type. "quiz" wraps the current media and the banner object
     * id as a string and sends them with code 7. "normal" opens a web page with the activity id
     * appended. "activity" and "activity_questionaire" open an exercise. "speech" starts playback
     * of the object id unless it is -1. "deeplink" opens the link. "display" and any other type
     * are only logged.
     */
    private void handleBanner(BannerEntity banner) {
        if ("quiz".equals(banner.getActionType())) {
            ActivityMedia activityMedia = new ActivityMedia();
            activityMedia.setMedia(media);
            activityMedia.setActivityId(String.valueOf(banner.getObjId()));
            sendToHost(7, activityMedia);
        } else if ("normal".equals(banner.getActionType())) {
            openWebView(WebUrlUtils.appendActivityId(banner.getActionUrl(), banner.getId()));
        } else if ("activity".equals(banner.getActionType()) || "activity_questionaire".equals(banner.getActionType())) {
            openExercise(banner.getActionUrl(), banner.getObjId(), banner.getTitle());
        } else if ("speech".equals(banner.getActionType())) {
            if (banner.getObjId() != -1) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    VideoPlayActivity.startWithMedia(activity, banner.getObjId(), -1);
                }
            } else {
                LogManager.verbose("VideoInfoFragment", "handlerBanner objId is null");
            }
        } else if ("deeplink".equals(banner.getActionType())) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ContextUtil.openDeepLink(activity, banner.getActionUrl(), banner.getPackageName());
            }
        } else {
            LogManager.verbose("VideoInfoFragment", "display".equals(banner.getActionType())
                    ? "handlerBanner display" : "handlerBanner unExpect actionType:" + banner.getActionType());
        }
    }

    /**
     * The network check comes first, so offline clicks only log a message. The URL is formatted by
     * ExerciseUtil, then extended by buildUrl. It then opens directly, or through the exit
     * dialog's callback when that dialog is shown.
     */
    private void openExercise(String url, int id, String title) {
        if (!NetworkUtil.isNetworkAvailable()) {
            logDebug(getString(R.string.net_error));
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            String formatUrl = ExerciseUtil.formatTimeText(id, url);
            final String finalUrl = buildUrl(formatUrl);
            if (!tryShowDialog(() -> openWebExercise(finalUrl, title))) {
                openWebExercise(finalUrl, title);
            }
        } else {
            LogManager.verbose("VideoInfoFragment", "ExerciseEntity or Url is null");
        }
    }

    /**
     * 满足条件时显示对话框，返回是否已显示
     */
    private boolean tryShowDialog(OverlayPermissionDialog.DismissCallback callback) {
        // The dialog is only considered when the host is VideoPlayActivity in talk mode and
        // playing full screen. It returns true only if the helper actually returned a dialog,
        // which is kept in currentDialog; when it returns false, the caller must run the action
        // itself.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof VideoPlayActivity)) {
            return false;
        }

        VideoPlayActivity playActivity = (VideoPlayActivity) activity;
        if (!playActivity.isTalkMode() || !playActivity.isFullPlaying()) {
            return false;
        }

        currentDialog = ExitDialogHelper.showExitDialog(this, callback);
        return currentDialog != null;
    }

    /**
     * No null checks, so this must run after initView. The label text is the same for both states;
     * only the icon selection and the accessibility text show whether the item is collected.
     */
    public void setCollected(boolean collected) {
        collectIcon.setSelected(collected);
        collectText.setText(getResources().getString(R.string.my_collect));

        // Accessibility
        AccessibilityUtils.setAccessibilityText(collectButton, getString(collected ? R.string.collect_yes : R.string.collect_no));
    }

    /**
     * Sets result code 1 with a playCount extra on the host activity. Each show call replaces the
     * previous result.
     */
    private void setResultPlayCount(String playCount) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("playCount", playCount);
            activity.setResult(1, intent);
        }
    }

    /**
     * The cache button shows only for media type 1 with a non-empty download list. downloadList
     * must be non-null because isEmpty is called on it first.
     */
    private void updateCacheVisibility(List<MediaPlayInfo.DownloadEntity> downloadList) {
        boolean cacheVisible = !downloadList.isEmpty() && media != null && media.getMediaType() == 1;
        setCacheVisibility(cacheVisible);
    }

    /**
     * Starts the exercise page for a result with request code 15 and returns quietly when detached
     * or when the URL is empty.
     */
    private void openWebExercise(String url, String title) {
        FragmentActivity activity = getActivity();
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }

        ExerciseWebViewActivity.startForResult(activity, url, 15);
    }

    /**
     * Uses request code 15, like the exercise page. CLEAR_TOP with SINGLE_TOP reuses an existing
     * WebViewActivity in the task and removes activities above it instead of stacking a new copy.
     */
    private void openWebView(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        url = buildUrl(url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("key_url_rote", url);
        intent.putExtra("key_is_theme_light", true);
        intent.putExtra("key_has_progress", true);
        intent.putExtra("key_is_light", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivityForResult(activity, intent, 15);
    }

    /**
     * After WebUrlUtils adds entry 4, the id and mediaType parameters are appended only if the URL
     * lacks them and media is set. Example: media id 42 of type 1 turns "...?entry=4" style input
     * into "...&id=42&mediaType=1". The "&" joins assume the URL already has a query part.
     */
    private String buildUrl(String url) {
        url = WebUrlUtils.appendEntry(url, 4);
        if (!url.contains("id=") && media != null) {
            url += "&id=" + media.getId();
        }
        if (!url.contains("mediaType=") && media != null) {
            url += "&mediaType=" + media.getMediaType();
        }
        return url;
    }

    /**
     * Linear search over the current series' episodes by id; returns null when no series is shown
     * or no episode matches.
     */
    private EpisodeEntity findEpisode(int episodeId) {
        if (seriesVideo == null) {
            return null;
        }

        for (EpisodeEntity episode : seriesVideo.getEpisode()) {
            if (episode.getId() == episodeId) {
                return episode;
            }
        }

        return null;
    }
}
