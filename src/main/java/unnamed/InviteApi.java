/*
 * Declares a Retrofit endpoint that posts a share event to digixtalk/v1/invite/shareSource. It is
 * emitted as a Flowable of the raw Response, so callers see the HTTP status alongside the
 * HttpBaseResult body.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.share.entity.ShareEventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

import io.reactivex.Flowable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 邀请btn 接口定义
 */
public interface InviteApi {

    @POST("digixtalk/v1/invite/shareSource")
    Flowable<Response<HttpBaseResult>> shareSource(@Body ShareEventRequestEntity body);
}
