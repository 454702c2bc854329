package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

/**
 * Addresses of the backend and of the pages it serves. The backend is the stand-in server on this
 * machine, which listens on port 18080 by default; every other address lies under it.
 */
public final class UrlConfig {
    private static final String HTTP_BASE_URL = "http://127.0.0.1:18080/";

    private UrlConfig() {
    }

    /**
     * The base URL used when none is stored in the app preferences.
     */
    public static String getHttpBaseUrl() {
        return HTTP_BASE_URL;
    }

    public static String getSpeechShareUrl() {
        return HTTP_BASE_URL + "digixtalk/share/speech";
    }

    public static String getSeriesShareUrl() {
        return HTTP_BASE_URL + "digixtalk/share/series";
    }

    public static String getIdeaShareUrl() {
        return HTTP_BASE_URL + "digixtalk/share/idea";
    }

    public static String getShareClipUrl() {
        return HTTP_BASE_URL + "digixtalk/share/clip";
    }

    public static String getLiveShareUrl() {
        return HTTP_BASE_URL + "digixtalk/share/live";
    }

    /**
     * The open-source notice ships with the app as an asset page, which the local page screen
     * its caller opens loads.
     */
    public static String getOpenSourceNoteUrl() {
        return "file:///android_asset/OpenSourceNotice.html";
    }

    public static String getHuaweiRedirectUri() {
        return HTTP_BASE_URL + "digixtalk/v1/user/oauth/redirect";
    }

    public static String getHaCollectUrl() {
        return HTTP_BASE_URL + "statservice/v1/collect";
    }
}
