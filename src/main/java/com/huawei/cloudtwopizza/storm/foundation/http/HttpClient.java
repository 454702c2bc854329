package com.huawei.cloudtwopizza.storm.foundation.http;

import java.util.HashSet;

import unnamed.RequestInterceptor;

public class HttpClient {
    private static volatile HttpClient instance = null;
    private HttpConfigurator configurator = new DefaultHttpConfigurator();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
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

    public void applyConfig(HttpClientConfig config) {
        if (config == null) {
            throw new NullPointerException("HttpConfig is null");
        }
        HashSet<RequestInterceptor> interceptors = config.getInterceptors();
        for (RequestInterceptor interceptor : interceptors) {
            configurator.addInterceptor(interceptor);
        }
        configurator.setBaseUrl(config.getBaseUrl());
        configurator.build();
    }
}
