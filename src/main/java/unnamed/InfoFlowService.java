/*
 * Retrofit service with two GET endpoints, each emitting one HttpResponse through an RxJava
 * Flowable: first the available years as strings, then the info flow of one year.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowResEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The info flow (news) by year.
 */
public interface InfoFlowService {
    @GET("digixtalk/v1/infoFlow/years")
    Flowable<HttpResponse<List<String>>> getInfoFlowYears();

    /**
     * Every entry of params is added to the request's query string.
     */
    @GET("digixtalk/v1/infoFlow/list")
    Flowable<HttpResponse<InfoFlowResEntity>> getInfoFlowByYear(@QueryMap Map<String, String> params);
}
