/*
 * Retrofit service for the clip endpoints. Each method maps to one path relative to the client's
 * base URL. @Query arguments go into the query string, and @Body arguments are serialized as the
 * request body. Every response arrives wrapped in HttpResponse and is emitted by a Flowable that
 * runs the call when subscribed. Lists page forward either from a lastId or from a from offset
 * that the caller passes back.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipVideoReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.MultiAlbumEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.HwStoryRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ViewpointListEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Short clips: tabs, clip pages, albums and the quotations (classics) made from clips.
 */
public interface ClipApi {
    @GET("digixtalk/v1/clip/tab/list")
    Flowable<HttpResponse<List<ClipTabEntity>>> getAllClips();

    @GET("digixtalk/v1/clip/home/ids")
    Flowable<HttpResponse<List<String>>> getHomeClips();

    /**
     * The filters travel as a serialized POST body here, while every other clip list sends its
     * filters as query parameters.
     */
    @POST("digixtalk/v1/clip/list")
    Flowable<HttpResponse<ShortVideoListEntity>> getClipVideos(@Body ClipVideoReqEntity entity);

    /**
     * Pages forward from lastId within the clip given by clipId.
     */
    @GET("digixtalk/v1/clip/short/list")
    Flowable<HttpResponse<ShortVideoListEntity>> getShortVideos(@Query("lastId") int lastId,
            @Query("clipId") int clipId);

    @GET("digixtalk/v1/clip/tab/videos")
    Flowable<HttpResponse<ClipTabVideoEntity>> getTabClipsPage(@Query("channel") int channel,
            @Query("from") int from);

    /**
     * Calls the same path as getTabClipsPage, adding a jumpId query parameter alongside channel
     * and from.
     */
    @GET("digixtalk/v1/clip/tab/videos")
    Flowable<HttpResponse<ClipTabVideoEntity>> getTabClips(@Query("channel") int channel, @Query("from") int from,
            @Query("jumpId") int jumpId);

    @GET("digixtalk/v1/clip/type/videos")
    Flowable<HttpResponse<ClipTabVideoEntity>> getClipsByTab(@Query("clipType") int clipType,
            @Query("clipId") int clipId, @Query("from") int from);

    @GET("digixtalk/v1/clip/album/detail")
    Flowable<HttpResponse<MultiAlbumEntity>> getClipDetail(@Query("albumId") int albumId);

    @GET("digixtalk/v1/clip/album/list")
    Flowable<HttpResponse<HwStoryRspEntity>> getAlbumList(@Query("lastId") int lastId, @Query("type") int type);

    /**
     * Only lastId is sent, so this pages through the whole classics list and selects no single
     * clip.
     */
    @GET("digixtalk/v1/clip/classics/list")
    Flowable<HttpResponse<ViewpointListEntity>> getClipById(@Query("lastId") int lastId);

    /**
     * Retrofit URL-encodes the keyword into the query string and leaves the parameter out when it
     * is null.
     */
    @GET("digixtalk/v1/clip/classics/search")
    Flowable<HttpResponse<ViewpointListEntity>> getClipByText(@Query("keyword") String keyword);
}
