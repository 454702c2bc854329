/*
 * Carries the base url and interceptors that HttpClient.init applies. They are gathered through
 * the nested Builder and copied out of it when build is called.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import java.util.HashSet;

import okhttp3.Interceptor;

/**
 * set the base configuration of the http client。
 */
public class HttpClientConfig {
    private String baseUrl;
    private HashSet<Interceptor> interceptors = new HashSet<>();

    private HttpClientConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        // Copies into its own set, so later changes to the Builder do not alter a config already
        // built.
        if (!builder.interceptors.isEmpty()) {
            interceptors.addAll(builder.interceptors);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HashSet<Interceptor> getInterceptors() {
        return interceptors;
    }

    public static class Builder {
        private String baseUrl;
        private HashSet<Interceptor> interceptors = new HashSet<>();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Null interceptors are dropped, so the set handed to HttpClient.init holds no null
            // entries.
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public HttpClientConfig build() {
            return new HttpClientConfig(this);
        }
    }
}
