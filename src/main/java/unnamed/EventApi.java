package unnamed;

import com.huawei.cloudtwopizza.storm.analysis.appinner.entity.EventRequestEntity;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

public interface EventApi {
    @w61("statservice/v1/pushData")
    hh0<s51<HttpResponse<Object>>> pushEvent(@j61 EventRequestEntity body);
}
