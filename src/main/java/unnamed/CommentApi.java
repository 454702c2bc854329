/*
 * Retrofit service for the comment and reply endpoints. Reads are GETs whose filters and paging
 * cursor (lastId) go in the query string. Writes are POSTs whose request entity is serialized as
 * the body. Each call is emitted through a Flowable that runs it when subscribed.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentDelReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommentListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.LikeReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyDelReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReportReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Comments and replies on a talk: lists, sending, likes, reports and deletion.
 */
public interface CommentApi {
    /**
     * The commentType argument is sent under the query name "type". The speechId selects the talk,
     * and lastId continues paging from the last comment received.
     */
    @GET("digixtalk/v1/comment/list")
    Flowable<HttpResponse<CommentListEntity>> queryComments(@Query("sortType") int sortType,
            @Query("type") int commentType, @Query("speechId") int speechId, @Query("lastId") int lastId);

    @GET("digixtalk/v1/comment/reply/list")
    Flowable<HttpResponse<ReplyListEntity>> queryReplies(@Query("commentId") int commentId,
            @Query("lastId") int lastId);

    /**
     * Adding a comment or a reply returns an HttpResponse with a String payload.
     */
    @POST("digixtalk/v1/comment/add")
    Flowable<HttpResponse<String>> commitComment(@Body CommendReqEntity entity);

    @POST("digixtalk/v1/comment/reply/add")
    Flowable<HttpResponse<String>> replyComment(@Body ReplyReqEntity entity);

    /**
     * Like, report and both deletes are typed as HttpResponse<Object>, so callers rely on the
     * wrapper and not on a typed payload.
     */
    @POST("digixtalk/v1/comment/like")
    Flowable<HttpResponse<Object>> upvoteComment(@Body LikeReqEntity entity);

    @POST("digixtalk/v1/comment/report")
    Flowable<HttpResponse<Object>> reportComment(@Body ReportReqEntity entity);

    @POST("digixtalk/v1/comment/del")
    Flowable<HttpResponse<Object>> deleteComment(@Body CommentDelReqEntity entity);

    @POST("digixtalk/v1/comment/reply/del")
    Flowable<HttpResponse<Object>> deleteReply(@Body ReplyDelReqEntity entity);
}
