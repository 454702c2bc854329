/*
 * Declares Retrofit calls for one talk video. Each method returns a Flowable of HttpResponse, so a
 * call is made when it is subscribed to. Details, favourites, likes and play updates send a
 * RequestParam as the JSON body.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A talk's video: its details and play URLs, its series, likes, favourites and play record.
 */
public interface VideoService {
    @POST("digixtalk/v1/speech/detail")
    Flowable<HttpResponse<VideoInfoEntity>> getVideoInfo(@Body RequestParam requestParam);

    /**
     * Both ints become query parameters; courseId 3 and speechId 7 give ?courseId=3&speechId=7.
     */
    @GET("digixtalk/v1/speech/series")
    Flowable<HttpResponse<SeriesVideoEntity>> getSeriesVideo(@Query("courseId") int courseId,
            @Query("speechId") int speechId);

    /**
     * The Object payload leaves the reply's data unmapped to any entity.
     */
    @POST("digixtalk/v1/user/favorite")
    Flowable<HttpResponse<Object>> favoriteVideo(@Body RequestParam requestParam);

    @POST("digixtalk/v1/user/like")
    Flowable<HttpResponse<Object>> likeVideo(@Body RequestParam requestParam);

    @POST("digixtalk/v1/user/play/update")
    Flowable<HttpResponse<Object>> updatePlayRecord(@Body RequestParam requestParam);
}
