/*
 * A proxy that owns a VideoStatusPresenter and a CommentRequester, both created with this proxy as
 * their callback. It forwards each load, submit and remove call to one of them with the caller's
 * action string. It also converts a page of comment-reply items into a video status request,
 * keeping only type and videoId from each item. That request has the type that updateVideoStatus
 * accepts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter.CommentRequester;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusReqListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;

public class InteractiveProxyPresenter extends ProxyPresenter {

    private VideoStatusPresenter videoStatusPresenter;
    private CommentRequester commentPresenter;

    public InteractiveProxyPresenter() {
        videoStatusPresenter = new VideoStatusPresenter(this);
        commentPresenter = new CommentRequester(this);
    }

    /**
     * 将评论回复列表转换为视频状态请求，列表为空时返回null
     */
    public VideoStatusReqListEntity toVideoStatusRequest(CommentReplyListEntity entity) {
        // A null entity returns null before its list is read. A list that ArrayUtils.isEmpty
        // rejects also returns null, so no empty request is ever built.
        if (entity == null || ArrayUtils.isEmpty(entity.getCommentMsgList())) {
            return null;
        }

        VideoStatusReqListEntity requestEntity = new VideoStatusReqListEntity();
        List<VideoStatusReqEntity> reqList = new ArrayList<>();
        // One variable is reused across iterations, but each pass assigns a new object, so the
        // entries never share state.
        VideoStatusReqEntity videoStatus;

        // Example: items (type 1, video 7) and (type 2, video 7) produce two entries in that
        // order. Duplicate items are kept, not merged.
        for (CommentReplyEntity commentReplyEntity : entity.getCommentMsgList()) {
            videoStatus = new VideoStatusReqEntity();
            videoStatus.setType(commentReplyEntity.getType());
            videoStatus.setVideoId(commentReplyEntity.getVideoId());
            reqList.add(videoStatus);
        }

        requestEntity.setVideoReqList(reqList);
        return requestEntity;
    }

    /**
     * 获取范围内的评论、异议视频状态
     *
     * @param pageIndex 分页起始编号
     * @param pageLimit 欲获取的个数
     * @param action    请求标识
     */
    public void loadVideoStatusRange(int pageIndex, int pageLimit, String action) {
        // Forwards the paging values and action unchanged to fetchVideoStatusRange.
        videoStatusPresenter.fetchVideoStatusRange(pageIndex, pageLimit, action);
    }

    /**
     * 获取视频状态
     *
     * @param type   类型
     * @param action 请求标识
     */
    public void loadVideoStatus(int type, String action) {
        videoStatusPresenter.fetchVideoStatus(type, action);
    }

    /**
     * 评论/反馈上报
     *
     * @param videoRequestEntity 视频状态请求
     * @param action             请求标识
     */
    public void updateVideoStatus(VideoStatusReqListEntity videoRequestEntity, String action) {
        // The request is forwarded as is, so a null result from toVideoStatusRequest reaches
        // submitVideoStatus unchanged.
        videoStatusPresenter.submitVideoStatus(videoRequestEntity, action);
    }

    /**
     * 获取全部评论、异议视频状态
     */
    public void loadAllVideoStatus(String action) {
        videoStatusPresenter.fetchAllVideoStatus(action);
    }

    /**
     * 获取评论回复
     *
     * @param pindex 分页起始编号
     * @param psize  欲获取的个数
     * @param action 请求标识
     */
    public void loadCommentReplies(int pindex, int psize, String action) {
        // Delegates to CommentRequester.replyToReply with the same paging values and action. The
        // result comes back through this proxy.
        commentPresenter.replyToReply(pindex, psize, action);
    }

    /**
     * Forwards the type and action to VideoStatusPresenter.removeVideoStatus. The result is
     * reported through this proxy under that action.
     */
    public void removeVideoStatus(int type, String action) {
        videoStatusPresenter.removeVideoStatus(type, action);
    }

}
