/*
 * Acts as the single callback for five request helpers (clip videos, play records, ads, favorite
 * and like, and comments) and gives callers one object to call. Each helper is built with this
 * proxy as its callback, so all results come back through onSuccess. There, the tab clip response
 * is unwrapped: its comment permission goes to SessionManager and its list is converted to
 * ShortVideoEntity before it is passed on. getShortVideoViews gathers the views an item has on
 * screen, which the caller uses as the set to display.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.MultiClipVideoData;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentRequester;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ShortVideoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkDataPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.VideoActionRequester;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.VideoInfoProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.PlayTarget;
import unnamed.SessionManager;
import unnamed.ViewUtils;

/**
 * 代理调用
 */
public class ShortVideoPlayProxyPresenter extends ProxyPresenter {
    /**
     * Each helper receives this proxy as its callback; the field names do not match the types
     * (clipPresenter is a TalkDataPresenter and talkPresenter a VideoActionRequester), so go by
     * the types.
     */
    private ClipVideoDataPresenter clipVideoPresenter = new ClipVideoDataPresenter(this);

    private VideoInfoProxy speakerPresenter = new VideoInfoProxy(this);

    private TalkDataPresenter clipPresenter = new TalkDataPresenter(this);

    private VideoActionRequester talkPresenter = new VideoActionRequester(this);

    private CommentRequester commentPresenter = new CommentRequester(this);

    /**
     * Returns null for a null entity or an empty or null list, and otherwise one ShortVideoEntity
     * per item in the same order, so three items give three entities.
     */
    private List<ShortVideoEntity> convertToShortVideos(ClipTabVideoEntity videoList) {
        if (videoList == null) {
            return null;
        }
        List<MultiClipVideoData> videoList1 = videoList.getHomeVideoList();
        if (videoList1 == null || videoList1.size() == 0) {
            return null;
        }
        List<ShortVideoEntity> videos = new ArrayList<>();
        for (int index = 0; index < videoList1.size(); index++) {
            videos.add(ShortVideoConverter.toShortVideo(videoList1.get(index)));
        }
        return videos;
    }

    /**
     * 获取所需加载的View，存入数组中，并返回
     *
     * @param newViews 待存储的数组
     * @param holder ViewHolder
     * @return 待显示的Views
     */
    public List<View> getShortVideoViews(List<View> newViews, CommonViewHolder holder) {
        // The caller's list is cleared and refilled, not copied; a null holder returns it empty.
        newViews.clear();
        if (holder == null) {
            return newViews;
        }
        // Avatar, name and info are always added; the other views are added only when visible, and
        // each icon's visibility decides whether its label is added too.
        newViews.add(holder.getView(R.id.iv_short_video_avatar));
        newViews.add(holder.getView(R.id.tv_short_speaker_name));
        newViews.add(holder.getView(R.id.tv_short_speaker_info));
        if (ViewUtils.isVisible(holder.getView(R.id.tv_full_screen))) {
            newViews.add(holder.getView(R.id.tv_full_screen));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.iv_short_collect))) {
            newViews.add(holder.getView(R.id.iv_short_collect));
            newViews.add(holder.getView(R.id.tv_short_collect));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.iv_short_zan))) {
            newViews.add(holder.getView(R.id.iv_short_zan));
            newViews.add(holder.getView(R.id.tv_short_zan));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.iv_short_discuss))) {
            newViews.add(holder.getView(R.id.iv_short_discuss));
            newViews.add(holder.getView(R.id.tv_short_discuss));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.iv_short_share))) {
            newViews.add(holder.getView(R.id.iv_short_share));
            newViews.add(holder.getView(R.id.tv_short_share));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.short_speaker_info_bg))) {
            newViews.add(holder.getView(R.id.short_speaker_info_bg));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.iv_quotes))) {
            newViews.add(holder.getView(R.id.iv_quotes));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.tv_short_viewpoint))) {
            newViews.add(holder.getView(R.id.tv_short_viewpoint));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.rv_label))) {
            newViews.add(holder.getView(R.id.rv_label));
        }
        if (ViewUtils.isVisible(holder.getView(R.id.tv_short_whole_speech))) {
            newViews.add(holder.getView(R.id.tv_short_whole_speech));
        }
        return newViews;
    }

    public void loadComments(int tab, int id) {
        commentPresenter.loadReplies(tab, id);
    }

    /**
     * 更新播放记录
     *
     * @param teacherId 专家Id
     * @param contentId 短视频id
     * @param totalTime 短视频总时间
     * @param watchedTime 已观看时间点
     */
    public void loadSpeakerData(int teacherId, int contentId, long totalTime, int watchedTime) {
        speakerPresenter.updatePlayRecord(teacherId, contentId, totalTime, watchedTime);
    }

    public void loadTalkData(int cid, String type, int longTime) {
        talkPresenter.requestFavorite(cid, type, longTime);
    }

    /**
     * 获取短视频广告
     *
     * @param position position
     * @param num num
     * @param time time
     */
    public void loadClipData(String position, int num, int time) {
        clipPresenter.loadAdvertise(position, num, time);
    }

    /**
     * 根据目标类型加载视频
     *
     * @param target target
     */
    public void loadVideos(PlayTarget target) {
        if (target == null) {
            return;
        }
        // The index is passed to each request as its start or page position.
        int index = target.getIndex();
        // All three cases use the tag "get_tab_clip_videos", so onSuccess converts their results
        // the same way; any other target type sends no request.
        switch (target.getTargetType()) {
            case TAB:
                clipVideoPresenter.requestTabClipsPage(target.getTabIndex(), index, "get_tab_clip_videos");
                break;
            case JUMP_ID:
                int cid = target.getJumpId();
                clipVideoPresenter.requestTabClips(target.getTabIndex(), index, cid, "get_tab_clip_videos");
                break;
            case CLIP_ID:
                clipVideoPresenter.requestClipsByTab(target.getClipType(), target.getClipId(), index,
                    "get_tab_clip_videos");
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     *
     * @param cid 短视频id
     * @param type type
     * @param longTime longTime
     */
    public void refreshTalkData(int cid, String type, int longTime) {
        talkPresenter.requestLike(cid, type, longTime);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Only the tab clip tag is unwrapped; every other result passes through unchanged.
        if ("get_tab_clip_videos".equals(tag)) {
            ClipTabVideoEntity entity = CastUtils.cast(result, ClipTabVideoEntity.class);
            if (entity != null) {
                // The comment permission is stored as the session token before the list is
                // delivered, so listeners already see the new token.
                SessionManager.getInstance().setToken(entity.getCommentPermission());
            }
            // A null conversion, from an unexpected result type or an empty list, is passed on as
            // null, so listeners must handle null.
            super.onSuccess(tag, convertToShortVideos(entity));
        } else {
            super.onSuccess(tag, result);
        }
    }
}
