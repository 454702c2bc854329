/*
 * Plays a vertical list of short videos from an album or tab source and keeps a second list of the
 * current video's album episodes. The main list grows through appendVideos when onSuccess receives
 * "get_tab_clip_videos" from getShortVideoPresenter().loadVideos(albumSource). The episode list
 * videoList3 comes from albumPresenter through onDataLoaded and is cached in VideoStateCache under
 * listIndex. The album picker dialog and ShortAlbumPlayActivity both read that episode list, and
 * favorite, like, share and play-progress results are copied into it. A setter must set
 * albumSource before handleIntent runs, or bindOverlayViews starts no first load.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ClipLabelHiddenAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortVideoAdapter2;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ShortAlbumTransEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ShortAlbumPlayProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CastUtils;
import unnamed.DataListener;
import unnamed.EventTracker;
import unnamed.PlayTarget;
import unnamed.ResourceUtils;
import unnamed.ShortVideoFilter;
import unnamed.VideoItem;
import unnamed.VideoStateCache;

public class ShortVideoFragment extends ShortVideoPlayFragment implements DataListener<ShortVideoEntity> {
	private ShortAlbumPlayProxyPresenter albumPresenter;

	/**
	 * Null means the episodes are not loaded yet; selectItem resets it to null, and onItemClick
	 * then shows a brief loading dialog instead of the picker.
	 */
	private List<ShortVideoEntity> videoList3;

	private ShortVideoAdapter2 adapter3;

	private PlayTarget albumSource;

	/**
	 * Id of the episode tapped in the album dialog, read by openSpeechDetail.
	 */
	private int selectedVideoId;

	private String hlsUrl;

	private AlbumDetailDialog selectDialog;

	/**
	 * Position that scrollToPendingPosition jumps to while a pending scroll is set; setAlbumSource
	 * resets it to 0.
	 */
	private int initialIndex = 0;

	/**
	 * The only argument stored is the given id, under the key "key_comment_id".
	 */
	public static ShortVideoFragment fillMediaEntity(int id) {
		ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_comment_id", id);
		shortVideoFragment.setArguments(bundle);
		return shortVideoFragment;
	}

	private void playNextVideo() {
		// Videos whose album id is 0 or negative start no album query, so videoList3 stays null
		// for them.
		if (listIndex > 0) {
			albumPresenter.queryAlbum(listIndex);
		}
	}

	@Override
	protected void requestMoreVideos() {
		// Paging only starts once the list has items, because the first page is requested by
		// bindOverlayViews; onSuccess clears the loading-more flag.
		if (!ArrayUtils.isEmpty(getVideoList())) {
			getShortVideoPresenter().loadVideos(albumSource);
			setLoadingMore(true);
		}
	}

	@Override
	protected ShortVideoAdapter2 createAdapter() {
		// Kept in a field so onResume, onDataLoaded and openAdClick can rebind it.
		adapter3 = new ClipLabelHiddenAdapter(getContext(), "short_video");
		return adapter3;
	}

	@Override
	public void onResume() {
		super.onResume();
		// TAB sources are not loaded in bindOverlayViews, so on resume the list cached for the tab
		// index replaces the current list. The episodes cached under listIndex are restored too.
		if ((albumSource != null) && (albumSource.getTargetType() == PlayTarget.TargetType.TAB)) {
			if (adapter3 != null) {
				List<ShortVideoEntity> cache =
					VideoStateCache.getInstance().getVideosByAlbumId(albumSource.getTabIndex());
				if (!ArrayUtils.isEmpty(cache)) {
					setVideoList(cache);
					adapter3.updateItems(getVideoList(), true);
					adapter3.notifyDataSetChanged();
				}
			}

			List<ShortVideoEntity> cacheByAlbum = VideoStateCache.getInstance().getVideosById(listIndex);
			// With no cached episodes, videoList3 keeps whatever value it already had.
			if (ArrayUtils.isEmpty(cacheByAlbum)) {
				return;
			}
			videoList3 = cacheByAlbum;
		}
	}

	@Override
	public void bindTitleView(TextView textView, int pos) {
		// pos must be a valid index in the main list; a null title is shown as empty text.
		String title = getVideoList().get(pos).getTitle();
		if (title == null) {
			title = "";
		}
		textView.setText(title);
	}

	@Override
	protected void handleIntent(SafeBundle savedInstanceState) {
		super.handleIntent(savedInstanceState);
		// The adapter is first bound with any list passed to setAlbumSourceAt; only then is the
		// presenter created and loading started.
		resumeFromPlayButton();
		bindOverlayViews();
	}

	@Override
	public void onDataLoaded(List<ShortVideoEntity> data, boolean updatePlayState) {
		// Filtering runs before the list is stored and cached, so the dialog and the cache see the
		// same filtered list.
		ShortVideoFilter.filterHidden(data);

		videoList3 = data;
		VideoStateCache.getInstance().putVideosById(listIndex, videoList3);

		VideoItem currentVideo = getCurrentVideo();
		// Album info is copied only when the current video has no album title yet. A match by id
		// supplies the title and episode total; with no match nothing changes.
		if ((currentVideo == null) ||
			(videoList3 == null) ||
			!TextUtils.isEmpty(currentVideo.getAlbumTitle()) ||
			(adapter3 == null)) {
			return;
		}
		for (VideoItem videoItem : videoList3) {
			if (videoItem.getId() == currentVideo.getId()) {
				currentVideo.setAlbumTitle(videoItem.getAlbumTitle());
				currentVideo.setEpisodeTotal(videoItem.getEpisodeTotal());
				refreshCollectionsInfo();
				return;
			}
		}
	}

	private void appendVideos(List<ShortVideoEntity> providedList) {
		// An empty page means the end of paging.
		if (ArrayUtils.isEmpty(providedList)) {
			setNoMoreVideos(true);
		} else {
			// On the first page of a pending scroll, a first item that does not match albumSource
			// gives two outcomes. With an extra id above 0, a single off-shelf placeholder is
			// shown and the page is dropped. Otherwise an offline tip is logged and the page is
			// appended as usual.
			if ((ArrayUtils.size(getVideoList()) == 0) && isPendingScroll()) {
				if ((albumSource != null) && !albumSource.matches(providedList.get(0))) {
					if (albumSource.getExtraId() > 0) {
						ShortVideoEntity entity = new ShortVideoEntity();
						entity.setOffShelves(true);
						getVideoList().add(entity);
						openAdClick();
						return;
					} else {
						logError(ResourceUtils.getStringById(R.string.short_video_offline_tip));
					}
				}
			}

			// With an extra id above 0, only the first returned video is shown and paging stops.
			if ((albumSource != null) && (albumSource.getExtraId() > 0)) {
				ShortVideoEntity entity = providedList.get(0);
				getVideoList().add(entity);
				setNoMoreVideos(true);
				openAdClick();
			} else {
				// The cursor is read before filterHidden runs, so the next page starts after the
				// last item the server returned. It then overwrites the index openAdClick just set
				// from the filtered list.
				int index = providedList.get(providedList.size() - 1).getObjId();
				List<ShortVideoEntity> videoList = getVideoList();
				ShortVideoFilter.filterHidden(providedList);
				videoList.addAll(providedList);
				openAdClick();
				if (albumSource != null) {
					albumSource.setIndex(index);
				}
			}
			if (isPendingScroll()) {
				scrollToPendingPosition(initialIndex);
			} else if (playerPresenter != null) {
				boolean refreshNext = true;
				// Example: with 5 items and current index 4, 4 >= 4, so the player is told there
				// is no next video.
				if (getCurrentIndex() >= getVideoList().size() - 1) {
					refreshNext = false;
				}
				playerPresenter.refreshNextPlay(refreshNext);
			}
		}
	}

	/**
	 * Returns the position of the current main-list video within videoList3, matched by id, and 0
	 * on any miss. For example, current id 7 with episode ids [3, 7, 9] gives 1.
	 */
	private int updateVideoInfo() {
		int position = getCurrentIndex();
		if (position == -1) {
			return 0;
		}
		if (position >= getVideoList().size()) {
			return 0;
		}
		ShortVideoEntity videoItem = getVideoList().get(position);
		if (videoItem == null) {
			return 0;
		}
		if ((videoList3 == null) || videoList3.isEmpty()) {
			return 0;
		}
		int videoId = videoItem.getId();
		for (int i = 0; i < videoList3.size(); i++) {
			if (videoId == videoList3.get(i).getId()) {
				return i;
			}
		}

		return 0;
	}

	private void resumeFromPlayButton() {
		if (!ArrayUtils.isEmpty(getVideoList())) {
			openAdClick();
			if (isPendingScroll()) {
				scrollToPendingPosition(initialIndex);
			}
		}
	}

	private void bindOverlayViews() {
		albumPresenter = new ShortAlbumPlayProxyPresenter(this);
		if ((albumSource != null) && (albumSource.getTargetType() != PlayTarget.TargetType.TAB)) {
			getShortVideoPresenter().loadVideos(albumSource);
		}
	}

	/**
	 * Shows the album picker with the current episode preselected. Tapping that episode only
	 * closes the dialog; tapping another reports the click, stores its id and opens the album
	 * player.
	 */
	private void scrollToPendingComment() {
		if ((videoList3 == null) || (videoList3.size() == 0)) {
			return;
		}
		EventTracker.reportAlbumBottomDisplay();
		selectDialog = new AlbumDetailDialog(videoList3);
		selectDialog.setSelectedIndex(updateVideoInfo());
		selectDialog.show(getActivity().getSupportFragmentManager(), "");
		selectDialog.setItemClickListener(new EmptyItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				super.onItemClick(view, holder, position);
				// Recomputed at tap time because the current video may have changed while the
				// dialog was open.
				if (position == updateVideoInfo()) {
					selectDialog.dismiss();
				} else {
					EventTracker.reportAlbumBottomClick();
					selectDialog.dismiss();
					selectedVideoId = videoList3.get(position).getId();
					openSpeechDetail();
				}
			}
		});
	}

	@Override
	public void onItemClick(View view) {
		// Before the episodes arrive, a loading dialog is shown for 200 ms rather than opening an
		// empty picker.
		if (view.getId() == R.id.collections_bg) {
			if (videoList3 != null) {
				scrollToPendingComment();
			} else {
				showLoadingDialog("");
				getMainHandler().postDelayed(() -> dismissLoadingDialog(), 200L);
			}
		} else {
			super.onItemClick(view);
		}
	}

	@Override
	public void selectItem(int position) {
		// The old episodes and any open picker belong to the previous album, so both are cleared
		// before loading the album of the newly selected video.
		super.selectItem(position);
		videoList3 = null;
		listIndex = getVideoList().get(position).getAlbumId();
		if ((selectDialog != null) && selectDialog.isVisible()) {
			selectDialog.dismiss();
		}
		playNextVideo();
	}

	private void submitAction(String actionType) {
		if ((videoList3 == null) || (videoList3.size() == 0)) {
			return;
		}
		ShortVideoEntity videoItem = getCurrentVideo();
		if (videoItem == null) {
			return;
		}

		int currentVideoId = videoItem.getId();
		for (ShortVideoEntity videoItem2 : videoList3) {
			// For type 22 the current video's counts are copied into every episode; for other
			// types only the entry with the same id is updated. Unknown action types change
			// nothing.
			if (videoItem.getType() == 22) {
				if (TextUtils.equals(actionType, "action_video_favorite")) {
					videoItem2.setFavorite(videoItem.isFavorite());
					videoItem2.setFavoriteCount(videoItem.getFavoriteCount());
				} else if (TextUtils.equals(actionType, "action_video_like")) {
					videoItem2.setUpvote(videoItem.isUpvote());
					videoItem2.setUpvoteCount(videoItem.getUpvoteCount());
				} else if (TextUtils.equals(actionType, "action_upload_share_event")) {
					videoItem2.setShareCount(videoItem.getShareCount());
				}
			} else if (videoItem2.getId() == currentVideoId) {
				if (TextUtils.equals(actionType, "action_video_favorite")) {
					videoItem2.setFavorite(videoItem.isFavorite());
					videoItem2.setFavoriteCount(videoItem.getFavoriteCount());
				} else if (TextUtils.equals(actionType, "action_video_like")) {
					videoItem2.setUpvote(videoItem.isUpvote());
					videoItem2.setUpvoteCount(videoItem.getUpvoteCount());
				} else if (TextUtils.equals(actionType, "action_upload_share_event")) {
					videoItem2.setShareCount(videoItem.getShareCount());
				}
			}
		}
	}

	@Override
	public void onSuccess(String type, Object result) {
		super.onSuccess(type, result);
		if ("get_tab_clip_videos".equals(type)) {
			setLoadingMore(false);
			appendVideos(CastUtils.castList(result, ShortVideoEntity.class));
		} else if (("action_video_favorite".equals(type)) ||
			("action_video_like".equals(type)) ||
			("action_upload_share_event".equals(type))) {
			submitAction(type);
		} else if ("action_update_play_record".equals(type)) {
			// Play-record updates copy the current play percent into the episode list.
			hidePlayerController();
		}
	}

	@Override
	public void onRelease() {
	}

	/**
	 * Title and HLS URL come from the current main-list video, while the id and progress belong to
	 * the episode picked in the dialog; getCurrentIndex must be a valid position.
	 */
	private void openSpeechDetail() {
		ShortAlbumTransEntity shortAlbumTransEntity = new ShortAlbumTransEntity();
		shortAlbumTransEntity.setAlbumTitle(getVideoList().get(getCurrentIndex()).getAlbumTitle());
		shortAlbumTransEntity.setVideoId(selectedVideoId);
		shortAlbumTransEntity.setAlbumId(listIndex);

		long playbackProgress = VideoStateCache.getInstance().getPercentById(selectedVideoId);
		shortAlbumTransEntity.setPlaybackProgress(playbackProgress);
		shortAlbumTransEntity.setFromShortVideoPlay(true);
		shortAlbumTransEntity.setDataList(videoList3);

		hlsUrl = getVideoList().get(getCurrentIndex()).getHls();
		shortAlbumTransEntity.setHls(hlsUrl);

		ShortAlbumPlayActivity.startWithAlbumData(getActivity(), shortAlbumTransEntity);
	}

	public void setAlbumSource(PlayTarget data) {
		albumSource = data;
		initialIndex = 0;
	}

	/**
	 * Preloads the main list and sets the start position; handleIntent binds this list before any
	 * load.
	 */
	public void setAlbumSourceAt(PlayTarget data, int initialIndex, ArrayList<ShortVideoEntity> list) {
		albumSource = data;
		setVideoList(list);
		this.initialIndex = initialIndex;
	}

	public void hidePlayerController() {
		if ((videoList3 != null) && (videoList3.size() != 0)) {
			VideoItem entity = getCurrentVideo();
			if (entity == null) {
				return;
			}

			// Only the first entry with a matching id receives the percent.
			for (int i = 0; i < videoList3.size(); i++) {
				ShortVideoEntity videoItem = videoList3.get(i);
				if (videoItem.getId() == entity.getId()) {
					videoItem.setPercent(entity.getPercent());
					break;
				}
			}
		}
	}

	@Override
	protected void initContent(SafeBundle savedInstanceState) {
		// Marks the scroll as pending so the first bind or append jumps to initialIndex, then
		// loads the album.
		setPendingScroll(true);
		playNextVideo();
	}

	private void openAdClick() {
		if (ArrayUtils.isEmpty(getVideoList())) {
			return;
		}
		// Uses the last item's obj id as the paging cursor for the next load, then rebinds the
		// whole adapter.
		int index = getVideoList().get(getVideoList().size() - 1).getObjId();
		if (albumSource != null) {
			albumSource.setIndex(index);
		}
		if (adapter3 != null) {
			adapter3.updateItems(getVideoList(), true);
			adapter3.notifyDataSetChanged();
		}
	}
}
