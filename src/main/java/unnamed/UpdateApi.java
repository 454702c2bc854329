package unnamed;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Whether a newer app version is out.
 */
public interface UpdateApi {
    @GET("digixtalk/v1/app/queryUpdate")
    Flowable<HttpResponse<ResponseUpdateEntity>> queryUpdate(@Query("type") String type);
}
