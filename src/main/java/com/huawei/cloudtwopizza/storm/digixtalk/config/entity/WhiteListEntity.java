/*
 * Holds the white list returned by the white-list request as four string lists.
 * ConfigService.applyWhiteList reads them and passes them to WhiteListManager in the order host
 * scopes, deep-link apps, deep-link addresses, JS bridges. A field that was never set is passed on
 * as null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

/**
 * 白名单
 */
public class WhiteListEntity {
    /**
     * 端侧域名白名单
     */
    private java.util.List<String> hostScopes;
    /**
     * 端侧应用白名单
     */
    private java.util.List<String> deepLinkApps;
    /**
     * 端侧deepLink白名单
     */
    private java.util.List<String> deepLinkAddresses;
    /**
     * jsbridge白名单
     */
    private java.util.List<String> jsBridges;

    public java.util.List<String> getDeepLinkAddresses() {
        return deepLinkAddresses;
    }

    public java.util.List<String> getDeepLinkApps() {
        return deepLinkApps;
    }

    public java.util.List<String> getHostScopes() {
        return hostScopes;
    }

    public java.util.List<String> getJsBridges() {
        return jsBridges;
    }

    public void setDeepLinkAddresses(java.util.List<String> param) {
        this.deepLinkAddresses = param;
    }

    public void setDeepLinkApps(java.util.List<String> param) {
        this.deepLinkApps = param;
    }

    public void setHostScopes(java.util.List<String> param) {
        this.hostScopes = param;
    }

    public void setJsBridges(java.util.List<String> param) {
        this.jsBridges = param;
    }
}
