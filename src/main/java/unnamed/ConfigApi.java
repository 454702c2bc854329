/*
 * Declares Retrofit GET endpoints for app start-up data, configuration and the white list, each
 * relative to the client's base URL. Every call returns a Flowable that emits the server's
 * HttpResponse wrapper around the matching entity.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.NewConfigData;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.WhiteListEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * describe: 服务接口类
 */
public interface ConfigApi {
    @GET("digixtalk/v1/app/queryStartupPageData")
    Flowable<HttpResponse<SplashEntity>> queryStartupPage();

    @GET("digixtalk/v1/app/queryConfig")
    Flowable<HttpResponse<NewConfigData>> queryConfig();

    @GET("digixtalk/v1/app/queryWhiteList")
    Flowable<HttpResponse<WhiteListEntity>> queryWhiteList();
}
