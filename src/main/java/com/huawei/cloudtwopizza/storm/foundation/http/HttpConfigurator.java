package com.huawei.cloudtwopizza.storm.foundation.http;

import okhttp3.Interceptor;

public interface HttpConfigurator {
    /**
     * set the base url
     * @param baseUrl url
     * @return this
     */
    HttpConfigurator setBaseUrl(String baseUrl);

    /**
     * create the requester
     *
     * @param service  the api interface of request
     * @param <T> the type of service
     * @return service object
     */
    <T> T createService(Class<T> service);

    /**
     * take the base url
     * @return the base request url
     */
    String getBaseUrl();

    /**
     * add the interceptor
     * @param interceptor interceptor
     */
    void addInterceptor(Interceptor interceptor);

    /**
     * build the http requester
     */
    void build();
}
