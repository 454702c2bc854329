package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.NewConfigData;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.WhiteListEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

/**
 * describe: 服务接口类
 */
public interface ConfigApi {
    /**
     * None of these queries take arguments, and each result comes wrapped in HttpResponse.
     */
    @o61("digixtalk/v1/app/queryStartupPageData")
    hh0<HttpResponse<SplashEntity>> queryStartupPage();

    @o61("digixtalk/v1/app/queryConfig")
    hh0<HttpResponse<NewConfigData>> queryConfig();

    @o61("digixtalk/v1/app/queryWhiteList")
    hh0<HttpResponse<WhiteListEntity>> queryWhiteList();
}
