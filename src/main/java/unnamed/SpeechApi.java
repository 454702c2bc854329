package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SpeechStatusResponse;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Whether a talk can still be played.
 */
public interface SpeechApi {
    @GET("digixtalk/v1/speech/status")
    Flowable<HttpResponse<SpeechStatusResponse>> getSpeechStatus(@Query("speechId") int speechId);
}
