package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.HotSearchRecommend;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SearchResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomePageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HotNewListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SpeecherInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdertiseReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkResponseEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Home page, talk lists, ideas, speakers and search; each reply comes wrapped in HttpResponse.
 */
public interface TalkService {
    @GET("digixtalk/v1/home/categories")
    Flowable<HttpResponse<HomePageEntity>> getCategories();

    @POST("digixtalk/v1/advertise/query")
    Flowable<HttpResponse<TalkAdvertiseEntity>> getAdvertise(@Body TalkAdertiseReqEntity entity);

    @POST("digixtalk/v1/home/speech/list")
    Flowable<HttpResponse<HomeSpeechListRspEntity>> getSpeechList(@Body HomeSpeechListReqEntity entity);

    @GET("digixtalk/v1/home/specialFeature/list")
    Flowable<HttpResponse<List<SpecialFeatureEntity>>> getLatest();

    @GET("digixtalk/v1/speech/type/list")
    Flowable<HttpResponse<List<ExploreTypeEntity>>> getFavorites();

    @GET("digixtalk/v1/home/floatBox/list")
    Flowable<HttpResponse<List<BannerEntity>>> getRecommended();

    @GET("digixtalk/v1/search/hot")
    Flowable<HttpResponse<HotSearchRecommend>> getHotSearch();

    @GET("digixtalk/v1/search")
    Flowable<HttpResponse<SearchResultEntity>> search(@Query("content") String content);

    @GET("digixtalk/v1/idea/list")
    Flowable<HttpResponse<IdeaEntity>> getIdeaList(@Query("seqId") int seqId);

    @GET("digixtalk/v1/speecher/info")
    Flowable<HttpResponse<SpeecherInfoEntity>> getSpeecherInfo(@Query("speecherId") int speecherId);

    @GET("digixtalk/v1/home/talk/list")
    Flowable<TalkResponseEntity> getTalkList();

    @GET("digixtalk/v1/home/hotNew/list")
    Flowable<HttpResponse<HotNewListEntity>> getHotNewList();
}
