/*
 * Plays the short videos of one album in the player list inherited from ShortVideoPlayFragment.
 * The list comes from an album entity set with setAlbumEntity before initContent; without one, the
 * presenter queries by albumId, taken from reportPlayEnd or fillMediaEntity. onDataLoaded stores
 * the filtered list, feeds it to the base list and the adapter, then moves to the video matching
 * videoId. Tapping collections_bg opens AlbumDetailDialog, and choosing another episode there
 * moves playback to it. An empty result or onRejected swaps the list and title for the offline
 * view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ClipLabelHiddenAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortAlbumDetailAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortVideoAdapter2;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ShortAlbumTransEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortAlbumPlayProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.DataListener;
import unnamed.EventTracker;
import unnamed.ShortVideoFilter;
import unnamed.ViewUtils;

public class AlbumPlayFragment extends ShortVideoPlayFragment implements DataListener<ShortVideoEntity> {

    private ShortVideoAdapter2 adapter2;
    private ShortAlbumPlayProxyPresenter presenter2;
    private List<ShortVideoEntity> videoList2;
    private ShortAlbumTransEntity albumEntity;
    private int albumId;
    private int videoId;
    private int currentIndex2;		//当前短视频的索引
    private View offlineView;
    private AlbumDetailDialog albumDialog;

    public static AlbumPlayFragment hidePlayerController() {
        return new AlbumPlayFragment();
    }

    @Override
    protected void requestMoreVideos() { }

    @Override
    public void onRejected() {
        scrollToPendingComment();
    }

    @Override
    protected void initContent(SafeBundle savedInstanceState) {
        // This must run before playNextVideo so that the entity's list, albumId and videoId are
        // copied first.
        resumeFromPlayButton();
        setPendingScroll(true);
        setGestureEnabled(true);
        playNextVideo();
    }

    @Override
    protected ShortVideoAdapter2 createAdapter() {
        adapter2 = new ClipLabelHiddenAdapter(getContext(), "album_short_video");
        return adapter2;
    }

    /**
     * With an entity already set, its list is used directly with hasMore false, so
     * setNoMoreVideos(true) follows. Otherwise the load is asynchronous and ends in onDataLoaded
     * or onRejected.
     */
    private void playNextVideo() {
        presenter2 = new ShortAlbumPlayProxyPresenter(this);
        if (albumEntity == null) {
            presenter2.queryAlbum(albumId);
        } else {
            onDataLoaded(videoList2, false);
        }
    }

    @Override
    public void bindTitleView(TextView titleView, int position) {
        // Positions outside the list are ignored, so nothing changes, including the dialog
        // highlight.
        if (position >= 0 && position < videoList2.size()) {
            ShortVideoEntity video = videoList2.get(position);
            String title = video.getTitle();
            // Example: for album number 3 and title "Intro", the text is the album_num plural for
            // 3, then ": Intro"; a null title leaves only the prefix and ": ".
            String albumName = getResources().getQuantityString(R.plurals.album_num, video.getAlbumNum(),
                    video.getAlbumNum());
            ViewUtils.setText(titleView, albumName + ": " + (title == null ? "" : title));
            // Keeps the dialog's highlighted row in step with the video whose title is shown.
            updateDialogAdapter(position);
        }
    }

    public void setAlbumEntity(ShortAlbumTransEntity entity) {
        albumEntity = entity;
    }

    @Override
    public void onDataLoaded(List<ShortVideoEntity> videos, boolean hasMore) {
        if (videos != null && videos.size() > 0) {
            // Hidden videos are filtered out before the list is stored, so later indexes refer to
            // the filtered list.
            ShortVideoFilter.filterHidden(videos);
            this.videoList2 = videos;
            ViewUtils.setVisibility(getPlayList(), View.VISIBLE);
            setVideoList(videoList2);
            if (adapter2 != null) {
                adapter2.updateItems(videoList2, true);
                adapter2.notifyDataSetChanged();
            }
            updateVideoInfo();
            // The base class is told there is nothing more to load when the source reports no
            // further pages.
            setNoMoreVideos(!hasMore);
        } else {
            scrollToPendingComment();
        }
    }

    private void updateVideoInfo() {
        if (videoList2 == null || videoList2.size() == 0) {
            return;
        }
        //根据视频id获取当前视频索引
        if (videoId > 0) {
            for (int loop = 0; loop < videoList2.size(); loop++) {
                ShortVideoEntity entity = videoList2.get(loop);
                if (entity.getId() == videoId) {
                    currentIndex2 = loop;
                    break;
                }
            }
        }
        //第一个视频直接定位，其余视频先滚动到对应位置，延时后触发onPageSettled
        if (currentIndex2 == 0) {
            // Example: videoId found at index 3 scrolls the list to 3 and calls onPageSettled 200
            // ms later; index 0 goes through scrollToPendingPosition instead.
            scrollToPendingPosition(currentIndex2);
        } else {
            getPlayList().scrollToPosition(currentIndex2);
            getMainHandler().postDelayed(this::onPageSettled, 200);
        }
    }

    public void reportPlayEnd(int videoId, int albumId) {
        this.videoId = videoId;
        this.albumId = albumId;
    }

    private void resumeFromPlayButton() {
        if (albumEntity != null) {
            videoList2 = albumEntity.getDataList();
            albumId = albumEntity.getAlbumId();
            videoId = albumEntity.getVideoId();
        }
    }

    @Override
    public void onItemClick(View v) {
        if (v.getId() == R.id.collections_bg) {
            bindOverlayViews();
        } else {
            super.onItemClick(v);
        }
    }

    private void bindOverlayViews() {
        EventTracker.reportAlbumBottomClick();
        // A new dialog is made on each tap, from the base class's current list and index. The
        // field keeps the last one so bindTitleView can update its highlight.
        albumDialog = new AlbumDetailDialog(getVideoList());
        albumDialog.setSelectedIndex(getCurrentIndex());
        albumDialog.show(getChildFragmentManager(), "");
        // The listener is attached after show; the dialog reads it only when a row is tapped.
        albumDialog.setItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(itemView, viewHolder, position);
                int currentIndex = getCurrentIndex();
                // Choosing the episode already playing only closes the dialog.
                if (position != currentIndex) {
                    EventTracker.reportAlbumBottomDisplay();
                    bindTitleView(titleView, position);
                    getPlayList().scrollToPosition(position);
                    // The delay gives the scroll time to finish before onPageSettled runs for the
                    // new page.
                    getMainHandler().postDelayed(() -> onPageSettled(), 200);
                }
                albumDialog.dismiss();
            }
        });
    }

    /**
     * Shows the offline layout in place of the play list and the title.
     */
    private void scrollToPendingComment() {
        ViewUtils.setVisibility(offlineView, View.VISIBLE);
        ViewUtils.setVisibility(getPlayList(), View.GONE);
        ViewUtils.setVisibility(titleView, View.GONE);
    }

    private void updateDialogAdapter(int videoIndex) {
        if (albumDialog != null) {
            albumDialog.setupDialogListeners().setSelectedPosition(videoIndex);
            albumDialog.setupDialogListeners().notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up after super.initView so the base layout is already in place.
        offlineView = findView(R.id.album_offline_layout);
        AccessibilityUtils.setPlainDescription(offlineView, getString(R.string.album_offline_tip));
    }

    public void fillMediaEntity(int currentAlbumId) {
        // Only albumId changes; it is used when no album entity was set and the presenter must
        // query.
        albumId = currentAlbumId;
    }
}
