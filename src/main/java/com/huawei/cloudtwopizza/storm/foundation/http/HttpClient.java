/*
 * Process-wide entry to the HTTP layer. It is a lazily created singleton that owns one
 * configurator and one HttpApi, and it forwards service creation to the configurator.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import java.util.HashSet;

import okhttp3.Interceptor;

public class HttpClient {
    private static volatile HttpClient instance = null;
    private HttpConfigurator configurator = new DefaultHttpConfigurator();
    private final HttpApi httpApi = new HttpApi();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        // Double-checked locking. Because instance is volatile, another thread cannot see a partly
        // built object.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public HttpConfigurator getConfigurator() {
        return configurator;
    }

    public <T> T createService(Class<T> service) {
        return configurator.createService(service);
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * Interceptors are added to those already in the configurator, so a second init keeps the
     * earlier ones, then rebuilds and clears cached services. createService called before any init
     * throws.
     */
    public void init(HttpClientConfig config) {
        if (config == null) {
            throw new NullPointerException("HttpConfig is null");
        }
        HashSet<Interceptor> interceptors = config.getInterceptors();
        for (Interceptor interceptor : interceptors) {
            configurator.addInterceptor(interceptor);
        }
        configurator.setBaseUrl(config.getBaseUrl());
        configurator.build();
    }
}
