/*
 * Declares two Retrofit GET endpoints that return RxJava Flowables. One pages the talks of a
 * single type, and the other fetches the explore page.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ExploreListEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Talks of one type, sorted by play count or time, and the explore page.
 */
public interface ExploreService {
    /**
     * sort and order are sent as plain strings, so the values the server accepts are not checked
     * here.
     */
    @GET("digixtalk/v1/speech/type/speechList")
    Flowable<HttpResponse<ExploreListEntity>> getTypeSpeechList(@Query("typeId") long typeId,
            @Query("sort") String sort, @Query("order") String order, @Query("page") int page);

    @GET("digixtalk/v1/explore/info")
    Flowable<HttpResponse<ExploreEntity>> getExploreInfo(@Query("lastId") int lastId);
}
