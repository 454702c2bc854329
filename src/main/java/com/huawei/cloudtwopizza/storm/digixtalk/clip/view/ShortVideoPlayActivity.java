/*
 * Plays a vertical feed of short videos and links each video to its album. handleIntent reads
 * clipId and albumId, asks the talk presenter for videos starting at clipId, and asks
 * ShortAlbumPlayProxyPresenter for album data. Video pages arrive in onSuccess under the tag
 * "query_short_video" and are appended to videoList2, which is shared with the adapter and the
 * base class. Album videos arrive in onDataLoaded as dataList; switching to another position
 * clears dataList and queries the new video's album. A tap on clip_commentary opens
 * ShortAlbumPlayActivity once album data exists, and the following onResume rebuilds the player.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortPlayAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ShortAlbumTransEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortAlbumPlayProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoListEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.Player;

import unnamed.DataListener;

public class ShortVideoPlayActivity extends BaseShortVideoPlayActivity implements DataListener<ShortVideoEntity> {

    private static final String EXTRA_CLIP_ID = "clipId";
    private static final String EXTRA_ALBUM_ID = "albumId";

    /**
     * Null until onDataLoaded runs and again after every position switch; a clip_commentary tap
     * does nothing while it is null.
     */
    private List<ShortVideoEntity> dataList;

    private int clipId;
    private int albumId;

    private ShortAlbumPlayProxyPresenter presenter;
    private ShortPlayAdapter adapter2;

    /**
     * Holds every page received so far; the same list instance is passed to the adapter and to
     * setVideoList.
     */
    private List<ShortVideoEntity> videoList2 = new ArrayList<>();

    /**
     * Stream of the video handed to the album page; compared on return to decide whether to show
     * the video frame.
     */
    private String hls;

    /**
     * Set when the album page is opened and cleared by the first onResume afterwards.
     */
    private boolean awaitingAlbumReturn = false; // 标记是否从专辑列表返回

    /**
     * 开启短视频播放页，会清除栈内位于本短视频播放页面之上的页面
     * @param context 上下文
     * @param clipId 视频ID
     * @param albumId 视频集ID
     */
    public static void startWithClearTop(Context context, int clipId, int albumId) {
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        intent.putExtra(EXTRA_CLIP_ID, clipId);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 本页面已在栈顶时不再新建实例
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除位于栈内本页面之上的所有页面（如果栈内有本页面）
        if (!(context instanceof Activity)) { // 非Activity启动需要添加新任务标志
            // From a non-activity context NEW_TASK is added alongside the single-top and
            // clear-top flags above.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置新任务标志位
        }

        context.startActivity(intent);
    }

    /**
     * 读取Intent信息
     */
    private void readIntentExtras(Intent intent) {
        // A missing extra gives 0: clipId 0 is still sent to queryShortVideos, and albumId 0 skips
        // the album query.
        clipId = intent.getIntExtra(EXTRA_CLIP_ID, 0);
        albumId = intent.getIntExtra(EXTRA_ALBUM_ID, 0);
    }

    /**
     * 根据参数调用 togglePlayPause 或 pausePlayback
     * @param loading 为true时调用 togglePlayPause
     */
    private void setLoadingState(boolean loading) {
        // true toggles play/pause, false pauses.
        if (loading) {
            togglePlayPause();
        } else {
            pausePlayback();
        }
    }

    /**
     * 播放器不忙时按参数的相反值调用 setLoadingState
     * @param isLoading 为true时调用 setLoadingState(false)，否则调用 setLoadingState(true)
     */
    private void toggleLoadingIfIdle(boolean isLoading) {
        // Does nothing while buffering; otherwise the argument is inverted, so
        // toggleLoadingIfIdle(false) ends in togglePlayPause.
        if (getAudioPlayer().getPlaybackState() == Player.STATE_BUFFERING) {
            return;
        }
        if (isLoading) {
            setLoadingState(false);
        } else {
            setLoadingState(true);
        }
    }

    /**
     * 请求当前视频所属专辑的数据
     */
    private void attachPlayerView() {
        // Only a positive album id triggers the query; otherwise dataList stays null.
        if (albumId > 0) {
            presenter.queryAlbum(albumId);
        }
    }

    private void playNextVideo() {
        // Only creates the album presenter, with this activity as its DataListener; onCreate calls
        // it before super.onCreate so the field is set before attachPlayerView can dereference it.
        presenter = new ShortAlbumPlayProxyPresenter(this);
    }


    /**
     * 打开专辑播放页
     */
    private void openFullPlayer() {

        ShortAlbumTransEntity shortAlbumTransEntity = new ShortAlbumTransEntity();
        // Reads the entry at getCurrentPosition, so videoList2 must already hold that index.
        shortAlbumTransEntity.setAlbumTitle(videoList2.get(getCurrentPosition()).getAlbumTitle());
        shortAlbumTransEntity.setVideoId(videoList2.get(getCurrentPosition()).getId());
        shortAlbumTransEntity.setAlbumId(albumId);
        // Progress is 0 when there is no player.
        shortAlbumTransEntity.setPlaybackProgress(getAudioPlayer() == null ? 0L : getAudioPlayer().getCurrentPosition());
        shortAlbumTransEntity.setFromShortVideoPlay(true);
        shortAlbumTransEntity.setDataList(dataList);

        // Kept in the field as well so openAdvertisement can compare it with the current video on
        // return.
        hls = videoList2.get(getCurrentPosition()).getHls();
        shortAlbumTransEntity.setHls(hls);

        ShortAlbumPlayActivity.startWithAlbumData(this, shortAlbumTransEntity);
        // Unless buffering, this ends in togglePlayPause.
        toggleLoadingIfIdle(false);
    }

    /**
     * 从列表最后一条视频开始请求更多视频
     */
    @Override
    protected void requestMoreVideos() {
        // Needs at least one loaded video, because the cursor is the last one's id: last id 120
        // gives queryShortVideos(120, 0).
        if (videoList2 != null && videoList2.size() > 0) {
            int id = videoList2.get(videoList2.size() - 1).getId();
            getTalkPresenter().queryShortVideos(id, 0);
            // Cleared again when onSuccess receives the "query_short_video" result.
            setLoadingMore(true);
        }
    }

    /**
     * 绑定标题
     * @param currentTitleView 当前标题视图
     * @param position 视频在视频集中的位置
     */
    @Override
    public void bindTitleForPosition(TextView currentTitleView, int position) {
        String title = videoList2.get(position).getTitle();
        // A null title is shown as empty text.
        title = title == null ? "" : title;
        currentTitleView.setText(title);
    }

    @Override
    protected void handleIntent(Intent intent) {
        readIntentExtras(intent);
        // Used in onSuccess, which calls onVideoEntityReady with the first video of the page while
        // this flag is still set.
        setPendingInitialScroll(true); // 准备执行一次视频滚动
        getTalkPresenter().queryShortVideos(0, clipId); // 请求视频内容
        attachPlayerView();
    }

    @Override
    protected ShortPlayAdapter createAdapter() {
        adapter2 = new ShortPlayAdapter(this, "short_video");
        return adapter2;
    }

    @Override
    public void switchToPosition(int position) {
        super.switchToPosition(position);

        // Cleared so the commentary tap is ignored until the new album's data arrives.
        dataList = null;

        // The new video's album id may be 0, in which case no album query is sent.
        albumId = videoList2.get(position).getAlbumId();
        attachPlayerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        playNextVideo();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemViewClick(View v) {
        if (v.getId() != R.id.clip_commentary) {
            super.onItemViewClick(v);
        } else {
            if (dataList != null) {
                openFullPlayer();
                // Turned back on in onResume when this page returns.
                setPauseOnBackground(false);
                awaitingAlbumReturn = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPauseOnBackground(true);
        openAdvertisement();
    }

    /**
     * 从专辑播放页返回后重新初始化播放器
     */
    private void openAdvertisement() {
        if (awaitingAlbumReturn) {
            awaitingAlbumReturn = false;
                // The player is rebuilt first; the frame is shown only if the current video's
                // stream equals the one handed to the album page.
                initPlayer();
                // 如果是当前播放器的视频，显示视频画面
            boolean isSameVideo = TextUtils.equals(hls, videoList2.get(getCurrentPosition()).getHls());
            if (isSameVideo) {
                showVideoFrame();
            }
            toggleLoadingIfIdle(false);
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        // Results are ignored when no talk presenter exists.
        if (getTalkPresenter() == null) {
            return;
        }
        if ("query_short_video".equals(tag)) {
            setLoadingMore(false);
            ShortVideoListEntity shortVideoListEntity = getTalkPresenter().getParser().parse(object, ShortVideoListEntity.class);
            // A null or empty page marks the feed as having no more videos.
            if (shortVideoListEntity != null && shortVideoListEntity.getList().size() > 0) {
                videoList2.addAll(shortVideoListEntity.getList());
                // The whole accumulated list is handed to the adapter again and fully redrawn.
                adapter2.setEntities(videoList2);
                adapter2.notifyDataSetChanged();
                setVideoList(videoList2);
                if (isPendingInitialScroll()) {
                    // Uses the first video of the page just received.
                    onVideoEntityReady(shortVideoListEntity.getList().get(0));
                }
            } else {
                setNoMoreVideos(true);
            }
        }
    }

    @Override
    public void onDataLoaded(List<ShortVideoEntity> data, boolean hasMore) {
        // Only the data is kept; hasMore is not used here.
        dataList = data;
    }

    @Override
    public void onRelease() {

    }

    /**
     * 跳转短视频播放页
     * @param context 上下文
     * @param clipId 视频ID
     * @param albumId 专辑ID
     */
    public static void launch(Context context, int clipId, int albumId) {
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        intent.putExtra(EXTRA_CLIP_ID, clipId);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        // setFlags replaces all flags with NEW_TASK alone, unlike the single-top and clear-top
        // flags used by startWithClearTop.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
