/*
 * Empties the app cache directory and reports its size in whole megabytes through a
 * CacheSizePresenter, which uses this proxy as its callback, under the action
 * "path_get_cache_size".
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.setting.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

import java.io.File;

import unnamed.AppContext;
import unnamed.FileUtils2;

/**
 * setting activity proxy presenter
 */
public class SettingActivityProxyPresenter extends ProxyPresenter {
    private CacheSizePresenter cachePresenter = new CacheSizePresenter(this);

    public void clearCache() {
        File clearFile = AppContext.getCacheDirectory();
        FileUtils2.clearDirectory(clearFile, false);
        // Reloading the size after clearing makes the reported value match the emptied directory.
        refreshCacheSize();
    }

    public void refreshCacheSize() {
        cachePresenter.loadCacheSize("path_get_cache_size", AppContext.getCacheDirectory());
    }
}
