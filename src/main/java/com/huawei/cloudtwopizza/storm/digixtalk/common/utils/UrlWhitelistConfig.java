package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.ResourceUtils;

/**
 * The URL lists the web pages are checked against: hosts a WebView may load, prefixes of video
 * links, and the host-and-path whitelist such links must match.
 */
public final class UrlWhitelistConfig {
    private static final UrlWhitelistConfig INSTANCE = new UrlWhitelistConfig();

    private UrlWhitelistConfig() {
    }

    public static UrlWhitelistConfig getInstance() {
        return INSTANCE;
    }

    public String[] getWebViewWhitelist() {
        return WhiteListManager.getInstance().getWhiteHosts();
    }

    public String[] getPrefixes() {
        String prefix = ResourceUtils.getStringById(R.string.video_url_prefix);
        return prefix == null ? new String[0] : new String[]{prefix};
    }

    public String[] getPrefixWhitelist() {
        String[] list = ResourceUtils.getStringArray2(R.array.white_list_with_path);
        return list == null ? new String[0] : list;
    }
}
