package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.LastNextTalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The talks before and after a talk, for audio play.
 */
public interface SpeechService {
    @POST("digixtalk/v1/speech/lastNext")
    Flowable<HttpResponse<LastNextTalkEntity>> getSpeechDetail(@Body RequestParam requestParam);
}
