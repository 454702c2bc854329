/*
 * Captures whether dark mode is on, as reported by DarkModeUtils, and serializes itself to JSON
 * through JsonUtil.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.app;

import android.content.res.Configuration;

import unnamed.DarkModeUtils;
import unnamed.JsonUtil;

/**
 * the configuration of system, serialized to JSON
 *
 */
public class SystemConfiguration {
    private int isDark = 0;


    public SystemConfiguration(Configuration configuration) {
        setIsDark(DarkModeUtils.isDarkMode());
    }

    public int getIsDark() {
        return isDark;
    }

    /**
     * Stored as 1 or 0 rather than as a boolean, so the serialized JSON carries a number.
     */
    public void setIsDark(boolean isDark) {
        this.isDark = isDark ? 1 : 0;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }
}
