/*
 * Retrofit declaration of three barrage endpoints, each a POST that sends its entity argument as
 * the request body and returns a Flowable of an HttpResponse wrapper: one fetches a list, one
 * reports a barrage, and one sends a new barrage and replies with a Danmu.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.DanmuRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BarrageApi {

    @POST("barrage/v1/barrage/getList")
    Flowable<HttpResponse<DanmuRspEntity>> getBarrageList(@Body BarrageReqEntity entity);

    @POST("barrage/v1/barrage/accusation")
    Flowable<HttpResponse<ReportBarrageRspEntity>> accuseBarrage(@Body ReportBarrageReqEntity entity);

    @POST("barrage/v1/barrage/send")
    Flowable<HttpResponse<Danmu>> sendBarrage(@Body SendBarrageReqEntity entity);
}
