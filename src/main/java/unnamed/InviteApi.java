package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.share.entity.ShareEventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

/**
 * 邀请btn 接口定义
 */
public interface InviteApi {

    /**
     * Sends the share event as the request body to this path.
     */
    @ApiPath("digixtalk/v1/invite/shareSource")
    Flow<Response2<HttpBaseResult>> shareSource(@BodyParam ShareEventRequestEntity body);
}
