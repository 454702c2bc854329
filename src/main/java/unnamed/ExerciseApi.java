/*
 * Declares the Retrofit endpoints for activities: share notification and draw, detail, invite
 * code, per-activity events, the events page, the activity list, filming albums and stories. Each
 * method returns an RxJava Flowable of an HttpResponse that wraps the typed payload. GET methods
 * pass their arguments as query parameters, and POST methods send an entity as the request body.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixActivityRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixFilmingRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.EventsEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseShareEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.HwStoryRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Activities (exercises), their events, filming albums and stories.
 */
public interface ExerciseApi {
    /**
     * The payload type is Object, so callers can rely only on the response wrapper and not on a
     * typed result.
     */
    @POST("digixtalk/v1/activity/share/notify")
    Flowable<HttpResponse<Object>> notifyShareStatus(@Body RequestParam requestParam);

    @POST("digixtalk/v1/activity/detail")
    Flowable<HttpResponse<ExerciseEntity>> getExerciseDetail(@Body ExerciseReqEntity entity);

    /**
     * The map's pairs and activityId all go into the same query string.
     */
    @GET("digixtalk/v1/invite/code")
    Flowable<HttpResponse<String>> getInviteCode(@QueryMap Map<String, String> params,
            @Query("activityId") long activityId);

    @POST("digixtalk/v1/activity/share/draw")
    Flowable<HttpResponse<ExerciseShareEntity>> getShareDraw(@Body RequestParam requestParam);

    /**
     * Both activityId and type are required ints, so every call names one activity and one type.
     */
    @GET("digixtalk/v1/activity/events")
    Flowable<HttpResponse<DigixActivityRspEntity>> getEvents(@Query("activityId") int activityId,
            @Query("type") int type);

    /**
     * This is the only endpoint here without parameters. It returns the whole events page as one
     * EventsEntity.
     */
    @GET("digixtalk/v1/activity/events/page")
    Flowable<HttpResponse<EventsEntity>> getEventPageData();

    /**
     * Pages are chosen by the page query parameter alone.
     */
    @GET("digixtalk/v1/activity/list")
    Flowable<HttpResponse<DigixActivityRspEntity>> getActivities(@Query("page") int page);

    /**
     * Paged like the activity list, with an extra type filter.
     */
    @GET("digixtalk/v1/activity/filming/list")
    Flowable<HttpResponse<DigixFilmingRspEntity>> getFilming(@Query("page") int page, @Query("type") int type);

    @GET("digixtalk/v1/activity/story/list")
    Flowable<HttpResponse<HwStoryRspEntity>> getHuaweiStory(@Query("activityId") int activityId,
            @Query("page") int page);
}
