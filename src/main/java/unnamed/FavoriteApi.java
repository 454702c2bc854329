package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Adds or removes favourites given by id.
 */
public interface FavoriteApi {
    @POST("digixtalk/v1/user/favorite/update")
    Flowable<HttpResponse<Object>> updateFavorites(@Body RequestParam requestParam);
}
