package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseDialogConfigEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.ActivityBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.SkinThemeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UnreadMessage;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

/**
 * Each call returns a Flow of an HttpResponse wrapping the named entity; paths are given without a
 * leading slash.
 */
public interface MyApi {
    @GetEndpoint("digixtalk/v1/invite/commonremindext")
    Flow<HttpResponse<ExerciseDialogConfigEntity>> fetchExerciseDialogConfig();

    @GetEndpoint("digixtalk/v1/user/activity/list")
    Flow<HttpResponse<ExerciseListEntity>> fetchActivityList(@QueryParam(value = "lastId") int lastId);

    @GetEndpoint("digixtalk/v1/user/favorite/list/new")
    Flow<HttpResponse<FavoritePageListEntity>> fetchFavoriteList(@QueryParam(value = "lastId") int lastId,
            @QueryParam(value = "type") int type);

    @GetEndpoint("digixtalk/v1/user/play/list/new")
    Flow<HttpResponse<FavoritePageListEntity>> fetchPlayList(@QueryParam(value = "lastId") int lastId,
            @QueryParam(value = "resType") int resType,
            @QueryParam(value = "filter") int filter);

    @PostEndpoint("digixtalk/v1/user/setThemeType")
    Flow<HttpResponse<Object>> setSkinTheme(@BodyParam SkinThemeEntity entity);

    @PostEndpoint("digixtalk/v1/user/play/del")
    Flow<HttpResponse<Object>> deletePlay(@BodyParam RequestParam requestParam);

    @MethodAnnotation
    @PostEndpoint("digixtalk/v1/msgcenter/delete")
    Flow<HttpResponse<Object>> deleteMessages(@FormField("msgIds") Long[] messageIds);

    @GetEndpoint("digixtalk/v1/user/getBannerList")
    Flow<HttpResponse<ActivityBannerEntity>> fetchBannerList();

    @GetEndpoint("digixtalk/v1/msgcenter/list")
    Flow<HttpResponse<MessageListEntity>> fetchMessageList(@QueryParam(value = "lastId") int lastId);

    @GetEndpoint("digixtalk/v1/msgcenter/unread/list")
    Flow<HttpResponse<UnreadMessage>> fetchUnreadMessages();
}
