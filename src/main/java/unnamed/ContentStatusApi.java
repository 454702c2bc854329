package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity.LiveVideoDetail;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The details (and play link) of a live video, and reservations for it.
 */
public interface ContentStatusApi {
    @GET("digixtalk/v1/live/detail")
    Flowable<HttpResponse<LiveVideoDetail>> getClipStatus(@Query("liveId") int liveId);

    @POST("digixtalk/v1/live/reservation")
    Flowable<HttpResponse<Object>> getClipCounter(@Query("liveId") int liveId);
}
