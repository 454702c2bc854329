/*
 * Reads the app channel name from the SMARTEYE_CHANNEL configuration value through AppUtils and
 * maps it to a channel type string, where unmatched names keep the initial value.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import unnamed.AppUtils;

/**
 * 渠道判断.
 *
 */
public class ChannelUtil {

    /**
     * 获取渠道类型.
     *
     * @return 渠道类型
     */
    public static String getChannelType() {
        String channelName = getChannelName();
        String channelType = "";
        // Switching on a String throws NullPointerException if getChannelName returns null.
        switch (channelName) {
            case "custom":
                channelType = "";
                break;
            case "icsl":
                channelType = "";
                break;
            default:
        }
        return channelType;
    }

    /**
     * 获取应用渠道.
     *
     * @return 渠道名
     */
    public static String getChannelName() {
        return AppUtils.getConfigValue("SMARTEYE_CHANNEL");
    }
}
