package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ApvoteShareInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PeriodEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Play records, favourites, the share/upvote counts of a talk and watch time reports.
 */
public interface PlayService {
    @GET("digixtalk/v1/speech/share/info")
    Flowable<HttpResponse<ApvoteShareInfo>> upvote(@Query("speechId") int speechId);

    @POST("digixtalk/v1/user/favorite")
    Flowable<HttpResponse<Object>> favorite(@Body RequestParam requestParam);

    @POST("digixtalk/v1/user/play/watchTime")
    Flowable<HttpResponse<Object>> reportWatchTime(@Query("sessionId") String sessionId, @Body PeriodEntity entity);

    @POST("digixtalk/v1/user/play/batch")
    Flowable<HttpResponse<Object>> buildRecord(@Body RequestParam requestParam);

    @POST("digixtalk/v1/user/play/update")
    Flowable<HttpResponse<Object>> updatePlayRecord(@Body RequestParam requestParam);
}
