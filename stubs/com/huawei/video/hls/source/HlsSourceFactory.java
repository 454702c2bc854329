// Stand-in for the Huawei HLS source library's HlsSourceFactory: the stream info of an HLS URL
// (one per URL), or null for other URLs.
package com.huawei.video.hls.source;

import com.huawei.video.hls.source.stream.HlsStreamInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HlsSourceFactory {
    private static final Map<String, HlsStreamInfo> STREAMS = new ConcurrentHashMap<>();

    public static HlsStreamInfo getStreamInfo(String url) {
        if (url == null || !url.split("\\?")[0].endsWith(".m3u8")) {
            return null;
        }
        return STREAMS.computeIfAbsent(url, HlsStreamInfo::new);
    }
}
