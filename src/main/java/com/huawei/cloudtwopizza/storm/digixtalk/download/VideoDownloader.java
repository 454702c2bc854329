/*
 * Provides the single video downloader, created lazily through a holder class on the first
 * getInstance call. It names its manager "VideoDownload", runs one download thread and reports
 * media kind 1, which sets video notifications and intents.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

/**
 * 视频下载工具类
 *
 */
public final class VideoDownloader extends FileDownloadBase {
    private static class VideoDownloaderHolder {
        private static final VideoDownloader instance = new VideoDownloader("VideoDownload");
    }

    private VideoDownloader(String instanceName) {
        super(instanceName);
    }

    public static VideoDownloader getInstance() {
        return VideoDownloaderHolder.instance;
    }

    @Override
    public String ensureInitialized() {
        return "VideoDownload";
    }

    @Override
    public String getRequestName() {
        return "video_request";
    }

    @Override
    public int getThreadPoolSize() {
        return 1;
    }

    @Override
    public int getMediaKind() {
        return 1;
    }
}
