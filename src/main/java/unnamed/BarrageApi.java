package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

/**
 * Each method sends its entity as the request body to the relative endpoint path and emits the
 * reply wrapped in HttpResponse.
 */
public interface BarrageApi {

    @Endpoint("barrage/v1/barrage/getList")
    Flow<HttpResponse<DanmuRspEntity>> getBarrageList(@Body BarrageReqEntity entity);

    @Endpoint("barrage/v1/barrage/accusation")
    Flow<HttpResponse<ReportBarrageRspEntity>> accuseBarrage(@Body ReportBarrageReqEntity entity);

    @Endpoint("barrage/v1/barrage/send")
    Flow<HttpResponse<Danmu>> sendBarrage(@Body SendBarrageReqEntity entity);
}
