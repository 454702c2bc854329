package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusReqListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusRspEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Interaction messages (replies to and approvals of the user's comments): the list, the unread
 * count, the status of the videos they belong to and the comment permission.
 */
public interface VideoStatusApi {
    @GET("digixtalk/v1/msgcenter/interactive/list")
    Flowable<HttpResponse<CommentReplyListEntity>> fetchRange(@Query("lastId") int lastId, @Query("type") int type);

    @GET("digixtalk/v1/msgcenter/interactive/unread")
    Flowable<HttpResponse<Integer>> fetch(@Query("type") int type);

    @POST("digixtalk/v1/msgcenter/interactive/videoStatus")
    Flowable<HttpResponse<List<VideoStatusRspEntity>>> submit(@Body VideoStatusReqListEntity entity);

    @GET("digixtalk/v1/user/comment/permission")
    Flowable<HttpResponse<String>> fetchAll();

    @POST("digixtalk/v1/msgcenter/interactive/read")
    Flowable<HttpResponse<Object>> remove(@Query("type") int type);
}
