/*
 * Declares one Retrofit POST that sends an EventRequestEntity as the body and emits the full
 * Retrofit Response, so the HTTP status is readable.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventApi {
    @POST("statservice/v1/pushData")
    Flowable<Response<HttpResponse<Object>>> pushEvent(@Body EventRequestEntity body);
}
