// Stand-in for HMS Network Kit's file Request: a transfer's id, name, URL and config.
package com.huawei.hms.network.file.api;

/**
 * A null config is replaced with a fresh default that has zero retries.
 */
public abstract class Request {
    protected final long id;
    protected final String name;
    protected final String url;
    protected final RequestConfig config;

    protected Request(long id, String name, String url, RequestConfig config) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.config = config == null ? RequestManager.newRequestConfigBuilder().build() : config;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public RequestConfig getConfig() {
        return config;
    }
}
