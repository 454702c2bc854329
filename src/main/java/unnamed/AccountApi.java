/*
 * Retrofit endpoints relative to the client's base URL. login posts the request body and passes
 * the device id as a query parameter. getUserInfo returns the raw Response, while the other two
 * use the HttpResponse wrapper.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sign-in with the account service, the signed-in user's info and sign-out.
 */
public interface AccountApi {
    @POST("digixtalk/v1/user/login")
    Flowable<HttpResponse<AccountInfo>> login(@Body AuthRequest request, @Query("deviceId") String deviceId);

    @GET("digixtalk/v1/user/info")
    Flowable<Response<UserInfo>> getUserInfo();

    @POST("digixtalk/v1/user/logout")
    Flowable<HttpResponse<Object>> signOut();
}
