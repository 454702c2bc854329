/*
 * Declares the Retrofit endpoints for user activities, favourites, play history, skin theme,
 * banners and the message centre. Retrofit builds the implementation, and each returned Flowable
 * runs its request when subscribed. Relative paths resolve against the base URL's path.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseDialogConfigEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.SkinThemeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UnreadMessage;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each call returns a Flowable of an HttpResponse wrapping the named entity; paths are given without a
 * leading slash.
 */
public interface MyApi {
    @GET("digixtalk/v1/invite/commonremindext")
    Flowable<HttpResponse<ExerciseDialogConfigEntity>> fetchExerciseDialogConfig();

    /**
     * lastId is sent as a query parameter on each call.
     */
    @GET("digixtalk/v1/user/activity/list")
    Flowable<HttpResponse<ExerciseListEntity>> fetchActivityList(@Query(value = "lastId") int lastId);

    /**
     * Both lastId and type go into the query string.
     */
    @GET("digixtalk/v1/user/favorite/list/new")
    Flowable<HttpResponse<FavoritePageListEntity>> fetchFavoriteList(@Query(value = "lastId") int lastId,
            @Query(value = "type") int type);

    @GET("digixtalk/v1/user/play/list/new")
    Flowable<HttpResponse<FavoritePageListEntity>> fetchPlayList(@Query(value = "lastId") int lastId,
            @Query(value = "resType") int resType,
            @Query(value = "filter") int filter);

    /**
     * The entity is serialized into the request body by the Retrofit converter in use.
     */
    @POST("digixtalk/v1/user/setThemeType")
    Flowable<HttpResponse<Object>> setSkinTheme(@Body SkinThemeEntity entity);

    @POST("digixtalk/v1/user/play/del")
    Flowable<HttpResponse<Object>> deletePlay(@Body RequestParam requestParam);

    /**
     * Form-encoded; Retrofit sends one msgIds field for each element of the array.
     */
    @FormUrlEncoded
    @POST("digixtalk/v1/msgcenter/delete")
    Flowable<HttpResponse<Object>> deleteMessages(@Field("msgIds") Long[] messageIds);

    @GET("digixtalk/v1/user/getBannerList")
    Flowable<HttpResponse<ActivityBannerEntity>> fetchBannerList();

    @GET("digixtalk/v1/msgcenter/list")
    Flowable<HttpResponse<MessageListEntity>> fetchMessageList(@Query(value = "lastId") int lastId);

    @GET("digixtalk/v1/msgcenter/unread/list")
    Flowable<HttpResponse<UnreadMessage>> fetchUnreadMessages();
}
