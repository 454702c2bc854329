package com.huawei.cloudtwopizza.storm.foundation.http;

import unnamed.PlayService;
import unnamed.PrivacyApi;

/**
 * The services that presenters reach through HttpClient.getHttpApi(), made by the client's
 * current configuration.
 */
public class HttpApi {
    public PrivacyApi getPrivacyApi() {
        return HttpClient.getInstance().createService(PrivacyApi.class);
    }

    public PlayService getPlayService() {
        return HttpClient.getInstance().createService(PlayService.class);
    }
}
