/*
 * Holds app configuration as plain fields: deep-link address and app lists, host scopes, a web
 * version number, a banner list, a theme and splash data. Getters and setters only read and write
 * fields, with no checks. Lists are stored as the references passed in, so they stay shared with
 * whoever set them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.config.entity;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;

import java.util.List;

/**
 * 表示应用配置数据实体类
 *
 */
public class ConfigData {
    private List<String> deepLinkAddresses;
    private List<String> deepLinkApps;
    private List<String> hostScopes;
    /**
     * Primitive int, so it reads 0 until set rather than null.
     */
    private int talkWebVersion;
    private List<BannerEntity> bannerList;
    private ThemeEntity config;
    private SplashEntity splash;

    public ThemeEntity getConfig() {
        return config;
    }

    public List<String> getDeepLinkAddresses() {
        return deepLinkAddresses;
    }

    public List<String> getDeepLinkApps() {
        return deepLinkApps;
    }

    /**
     * getFloatBoxEntity and setFloatBoxEntity read and write the bannerList field despite the
     * differing name.
     */
    public List<BannerEntity> getFloatBoxEntity() {
        return bannerList;
    }

    public List<String> getHostScopes() {
        return hostScopes;
    }

    public SplashEntity getSplash() {
        return splash;
    }

    public int getTalkWebVersion() {
        return talkWebVersion;
    }

    public void setConfig(ThemeEntity configEntity) {
        config = configEntity;
    }

    public void setDeepLinkAddresses(List<String> s) {
        deepLinkAddresses = s;
    }

    public void setDeepLinkApps(List<String> s) {
        deepLinkApps = s;
    }

    public void setFloatBoxEntity(List<BannerEntity> floatBoxEntity) {
        bannerList = floatBoxEntity;
    }

    public void setHostScopes(List<String> s) {
        hostScopes = s;
    }

    public void setSplash(SplashEntity splashEntitySplash) {
        splash = splashEntitySplash;
    }

    public void setTalkWebVersion(int talkWebVersion) {
        this.talkWebVersion = talkWebVersion;
    }
}
