/*
 * Feeds the clip video screen in batches of six ids. When no ids are held, loadVideos first
 * requests the id list; onSuccess stores and reorders those ids and calls loadVideos(true), which
 * takes the next six ids from a rotating offset, wrapping to the head, and requests those videos
 * after disposing any request still running. Failures and errors of the id request are reported
 * under the video action, and every other action passes through to the base presenter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.share.presenter.ShortVideoSharePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.CastUtils;

/**
 * 视频中枢
 */
public class ClipVideoProxyPresenter extends ProxyPresenter {
    private ClipVideoDataPresenter clipRequests = new ClipVideoDataPresenter(this);
    private Disposable request;
    private ShortVideoSharePresenter shareRequests = new ShortVideoSharePresenter(this);
    private String[] currentBatch = new String[6];
    private int offset = 0;
    private List<String> videoIds = Collections.synchronizedList(new ArrayList<String>(30));

    public void loadLabelList() {
        clipRequests.requestAllClips("get_label_list");
    }

    public void loadTabVideos(int id, int page) {
        clipRequests.requestTabClipsPage(id, page, "get_tab_clip_videos");
    }

    public void loadVideos(boolean clear) {
        // With no ids yet, the id list is fetched first and onSuccess calls back into loadVideos
        // once ids arrive, so this first call loads no videos itself.
        if (videoIds.isEmpty()) {
            clipRequests.requestHomeClips("get_clip_video_ids");
            return;
        }

        // 刷新的情况
        if (clear) {
            offset = 0;
            // On refresh the first six ids are copied into currentBatch and restoreBatch(false)
            // shuffles the rest and moves those six to the tail, so the reloaded batch starts with
            // other ids; with six or fewer ids nothing is reordered.
            if (videoIds.size() > 6) {
                List<String> temp = videoIds.subList(0, 6);
                for (int i = 0; i < 6; i++) {
                    currentBatch[i] = temp.get(i);
                }
                restoreBatch(false);
            }
        }

        loadNextBatch();
    }

    private void loadNextBatch() {
        List<String> temp;
        // Example: with 20 ids and offset 18, nextOffset is 24, past the end, so the batch is ids
        // 18 and 19 plus ids 0 to 3, and offset becomes 4.
        int nextOffset = offset + 6;
        if (nextOffset < videoIds.size()) {
            temp = videoIds.subList(offset, nextOffset);
        } else {
            // 到达末尾时从头部补齐
            nextOffset = nextOffset - videoIds.size();
            temp = new ArrayList<>(videoIds.subList(offset, videoIds.size()));
            // Caps the wrapped part at the whole list so a short list is never read past its end;
            // with 4 ids and offset 0 the batch is all 4 ids plus ids 0 and 1, and offset becomes
            // 2.
            if (nextOffset >= videoIds.size()) {
                nextOffset = videoIds.size();
            }
            temp.addAll(videoIds.subList(0, nextOffset));
        }
        offset = nextOffset;

        // Disposing the previous request first keeps an older batch from being delivered after the
        // newer one is asked for.
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
        request = clipRequests.requestClipVideos("get_clip_videos", temp);
    }

    // 打乱视频id，并将当前批次的id放到头部或尾部
    private void restoreBatch(boolean usedUp) {
        List<String> failed = new ArrayList<>();
        String temp;
        // Each non-null id in currentBatch is removed from videoIds before the shuffle, so only
        // the other ids are shuffled; usedUp true puts them back at the head, false at the tail.
        for (int i = 0; i < currentBatch.length; i++) {
            temp = currentBatch[i];
            if (temp != null) {
                failed.add(temp);
                videoIds.remove(temp);
            }
        }
        Collections.shuffle(videoIds);
        if (failed.isEmpty()) {
            return;
        }
        if (usedUp) {
            videoIds.addAll(0, failed);
        } else {
            videoIds.addAll(failed);
        }
    }

    public void shareClip(ShortVideoEntity entity) {
        if (entity == null) {
            return;
        }
        shareRequests.shareShortVideo("get_clip_share_entity", entity);
    }

    @Override
    public void onFailure(String action, int code, Object response, String message) {
        if ("get_clip_video_ids".equals(action)) {
            super.onFailure("get_clip_videos", code, response, message);
        } else {
            super.onFailure(action, code, response, message);
        }
    }

    @Override
    public void onError(String action, Throwable t) {
        if ("get_clip_video_ids".equals(action)) {
            super.onError("get_clip_videos", t);
        } else {
            super.onError(action, t);
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        if ("get_clip_video_ids".equals(action)) {
            List<String> ids = CastUtils.castList(data, String.class);
            // An empty id list reports success with null data under the video action, ending the
            // load without a second request.
            if (ids.isEmpty()) {
                super.onSuccess("get_clip_videos", null);
                return;
            }
            videoIds.addAll(ids);
            // Any ids still held in currentBatch go to the head after the shuffle, then
            // loadVideos(true) restarts from offset 0 with the new order.
            restoreBatch(true);
            loadVideos(true);
        } else if ("get_clip_videos".equals(action)) {
            ShortVideoListEntity entity = CastUtils.cast(data, ShortVideoListEntity.class);
            // A missing or empty list is passed on as null rather than as an empty list, so the
            // base presenter sees a single no-data case.
            if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
                super.onSuccess(action, null);
                return;
            }
            super.onSuccess(action, entity.getList());
        } else {
            super.onSuccess(action, data);
        }
    }
}
