package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Signs media URLs: answers, for each URL of the request's urlList, the query that opens it.
 */
public interface MediaUrlApi {
    @POST("digixtalk/v1/media/url/sign")
    Call<HttpResponse<Map<String, String>>> signUrl(@Body RequestParam requestParam);

    @POST("digixtalk/v1/media/url/sign")
    Flowable<HttpResponse<Map<String, String>>> signUrls(@Body RequestParam requestParam);
}
