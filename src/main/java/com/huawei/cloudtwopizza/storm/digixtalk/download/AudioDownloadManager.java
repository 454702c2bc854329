/*
 * Downloads audio files through a single process-wide instance, which the holder class creates
 * lazily and only once, on the first getInstance call. Its overrides give the base class the name
 * "AudioDownload", the request name, a thread pool size of 1 and media kind 2, the type that
 * CacheService treats as audio.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

final public class AudioDownloadManager extends FileDownloadBase {

    private AudioDownloadManager(String name) {
        super(name);
    }

    public static AudioDownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String ensureInitialized() {
        return "AudioDownload";
    }

    @Override
    public String getRequestName() {
        return "audio_request";
    }

    @Override
    public int getThreadPoolSize() {
        return 1;
    }

    // media type 2 is audio
    @Override
    public int getMediaKind() {
        return 2;
    }

    private static class InstanceHolder {
        private static final AudioDownloadManager INSTANCE
                = new AudioDownloadManager("AudioDownload");
    }

}
