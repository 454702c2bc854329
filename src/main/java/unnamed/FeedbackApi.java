package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Feedback: submit (text, contact, screenshots and the log zip), the history of the user's
 * feedback, deleting from it, and the conversation of one feedback. The answers carry resultCode
 * and resultDesc beside their data.
 */
public interface FeedbackApi {
    @Multipart
    @POST("digixtalk/v1/feedback/add")
    Flowable<Response<HttpBaseResult>> submit(@Part("content") RequestBody content,
            @Part("contact") RequestBody contact, @Part List<MultipartBody.Part> files);

    @GET("digixtalk/v1/feedback/list")
    Flowable<Response<FeedbackHistoryEntity>> fetchHistory();

    @FormUrlEncoded
    @POST("digixtalk/v1/feedback/delete")
    Flowable<Response<HttpBaseResult>> delete(@Field("ids") List<Integer> ids);

    @GET("digixtalk/v1/feedback/message/list")
    Flowable<Response<MessageListEntity>> fetchMessages(@Query("suggestionId") int suggestionId);

    @FormUrlEncoded
    @POST("digixtalk/v1/feedback/message/send")
    Flowable<Response<HttpBaseResult>> sendMessage(@Field("content") String content,
            @Field("suggestionId") String suggestionId);
}
