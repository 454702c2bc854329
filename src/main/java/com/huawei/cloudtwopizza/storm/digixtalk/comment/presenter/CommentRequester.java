/*
 * Builds and sends every comment-related request. Each public method wraps one CommentApi call in
 * a Flowable and subscribes it under an action string. Results are delivered to the
 * RequestCallback given to the constructor, in practice CommentProxyPresenter, which dispatches on
 * those strings, so the two sides must use the same strings. Flowable.just(value).flatMap defers
 * building the request body and service until subscription.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentDelReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.LikeReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyDelReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReportReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import unnamed.CommentApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

public class CommentRequester extends HttpResponsePresenter {
    public CommentRequester(RequestCallback<Object> callback) {
        super(callback);
    }

    public void deleteReply(int replyId) {
        // Its action string has no dedicated branch in the presenter's success handler, so the
        // base class handles it.
        subscribe("action_del_reply", Flowable.just(Integer.valueOf(replyId)).flatMap(integer -> {
            ReplyDelReqEntity reqEntity = new ReplyDelReqEntity();
            reqEntity.setReplyId(integer);
            return HttpPresenter.createService(CommentApi.class).deleteReply(reqEntity);
        }), true);
    }

    public void deleteComment(int type, int commentId) {
        subscribe("action_del_comment", Flowable.just(Integer.valueOf(commentId)).flatMap(integer -> {
            CommentDelReqEntity reqEntity = new CommentDelReqEntity();
            reqEntity.setCommentId(integer);
            // The type is captured from the method argument, while the comment id travels through
            // the Flowable.
            reqEntity.setType(type);
            return HttpPresenter.createService(CommentApi.class).deleteComment(reqEntity);
        }), true);
    }

    /**
     * Shared by both list loads. sortType 1 means newest and 2 means top picks, the same numbers
     * the presenter uses as list types.
     */
    private Flowable<HttpResponse<CommentListEntity>> fetchCommentList(int sortType, int commentType, int speechId, int lastId) {
        return Flowable.just(Integer.valueOf(lastId)).flatMap(integer -> {
            return HttpPresenter.createService(CommentApi.class).queryComments(sortType, commentType, speechId, integer.intValue());
        });
    }

    public void loadNewestComments(int commentType, int speechId, int lastId) {
        subscribe("action_get_comment_the_newest_list", fetchCommentList(1, commentType, speechId, lastId), true);
    }

    public void sendComment(int type, int speechId, String content) {
        // The terminal type is read from DeviceUtil when the Flowable is subscribed, not when this
        // method is called.
        subscribe("action_send_comment", Flowable.just(Integer.valueOf(speechId)).flatMap(integer -> {
            CommendReqEntity reqEntity = new CommendReqEntity();
            reqEntity.setSpeechId(integer);
            reqEntity.setContent(content);
            reqEntity.setType(type);
            reqEntity.setTerminalType(DeviceUtil.getDeviceType());
            return HttpPresenter.createService(CommentApi.class).commitComment(reqEntity);
        }), true);
    }

    public void likeComment(int commentId, String action) {
        // The replyId is left at 0 for a comment like. The action string must match the one the
        // presenter uses for its pending-like bookkeeping.
        subscribe("action_send_comment_like", Flowable.just(Integer.valueOf(commentId)).flatMap(integer -> {
            LikeReqEntity reqEntity = new LikeReqEntity();
            reqEntity.setCommentId(integer);
            reqEntity.setOperationType(action);
            return HttpPresenter.createService(CommentApi.class).upvoteComment(reqEntity);
        }), true);
    }

    public void loadReplies(int commentId, int lastId) {
        // lastId is the reply paging cursor. The presenter casts the response to ReplyListEntity.
        subscribe("action_get_reply_info", Flowable.just(Integer.valueOf(lastId)).flatMap(integer -> {
            return HttpPresenter.createService(CommentApi.class).queryReplies(commentId, integer.intValue());
        }), true);
    }

    public void loadTopPicksComments(int commentType, int speechId, int lastId) {
        subscribe("action_get_comment_top_picks_list", fetchCommentList(2, commentType, speechId, lastId), true);
    }

    public void likeReply(int commentId, int replyId, String action) {
        // Uses the same upvote endpoint as likeComment, with replyId set, but under its own action
        // string, so the presenter's comment-like bookkeeping does not run.
        subscribe("action_send_reply_like", Flowable.just(Integer.valueOf(commentId)).flatMap(integer -> {
            LikeReqEntity reqEntity = new LikeReqEntity();
            reqEntity.setCommentId(integer);
            reqEntity.setOperationType(action);
            reqEntity.setReplyId(replyId);
            return HttpPresenter.createService(CommentApi.class).upvoteComment(reqEntity);
        }), true);
    }

    public void sendReply(int commentId, String content) {
        // Leaves replyId at 0, which separates a plain reply from replyToReply on the shared
        // replyComment endpoint.
        subscribe("action_send_reply", Flowable.just(Integer.valueOf(commentId)).flatMap(integer -> {
            ReplyReqEntity reqEntity = new ReplyReqEntity();
            reqEntity.setCommentId(integer);
            reqEntity.setContent(content);
            reqEntity.setTerminalType(DeviceUtil.getDeviceType());
            return HttpPresenter.createService(CommentApi.class).replyComment(reqEntity);
        }), true);
    }

    public void reportComment(int commentId, int replyId) {
        // Here the reply id travels through the Flowable while the comment id is captured, the
        // reverse of the other methods.
        subscribe("action_send_report", Flowable.just(Integer.valueOf(replyId)).flatMap(integer -> {
            ReportReqEntity reqEntity = new ReportReqEntity();
            reqEntity.setCommentId(commentId);
            reqEntity.setReplyId(integer);
            return HttpPresenter.createService(CommentApi.class).reportComment(reqEntity);
        }), true);
    }

    public void replyToReply(int commentId, int replyId, String content) {
        // Shares the replyComment endpoint with sendReply. The presenter treats both action
        // strings as NEW_REPLY.
        subscribe("action_send_reply_reply", Flowable.just(Integer.valueOf(commentId)).flatMap(integer -> {
            ReplyReqEntity reqEntity = new ReplyReqEntity();
            reqEntity.setCommentId(integer);
            reqEntity.setContent(content);
            reqEntity.setReplyId(replyId);
            reqEntity.setTerminalType(DeviceUtil.getDeviceType());
            return HttpPresenter.createService(CommentApi.class).replyComment(reqEntity);
        }), true);
    }
}
