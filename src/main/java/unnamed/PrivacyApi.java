/*
 * Retrofit endpoints for the privacy statement: the published versions, the user's sign result,
 * and an upload of signed agreements. Each call returns a Flowable that wraps the backend
 * response.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.PrivacyVersionInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.entity.SignResultEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Versions of the privacy statement and the user's signed agreements.
 */
public interface PrivacyApi {
    /**
     * The body maps a key to the list of agreement sign results; the shape of that key is set by
     * the caller.
     */
    @POST("digixtalk/v1/privacy/sign")
    Flowable<HttpResponse<Object>> uploadSignInfo(@Body Map<String, List<AgreementSignResultEntity>> signInfo);

    @GET("digixtalk/v1/privacy/versions")
    Flowable<HttpResponse<List<PrivacyVersionInfo>>> getPrivacyVersions();

    @GET("digixtalk/v1/privacy/sign/result")
    Flowable<HttpResponse<SignResultEntity>> getSignResult();
}
