package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * 根据视频 URL 创建 MediaSource 的单例工具类
 */
public class VideoUrlResolver {
    /**
     * volatile lets other threads see the fully constructed instance written inside the lock.
     */
    private static volatile VideoUrlResolver instance;

    private VideoUrlResolver() {
    }

    public static VideoUrlResolver getInstance() {
        // The outer check avoids locking after creation; the inner check stops two threads that
        // both passed it from each creating an instance.
        if (instance == null) {
            synchronized (VideoUrlResolver.class) {
                if (instance == null) {
                    instance = new VideoUrlResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 URL 和配置创建合适的 MediaSource
     *
     * @param context   上下文
     * @param url       视频 URL
     * @param cacheStore 缓存存储
     * @param userAgent  用户代理
     * @return MediaSource 实例，不支持的类型返回 null
     */
    public MediaSource createMediaSource(Context context, String url,
                                                   Cache cacheStore, String userAgent) {
        // Left null, this is returned only by the two unsupported cases that break out of the
        // switch.
        MediaSource mediaSource = null;

        // 创建 DataSourceFactory
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(context, userAgent), null));

        // 根据 URL 类型创建合适的 MediaSource
        switch (Util.inferContentType(Uri.parse(url))) {
            case 0: // DASH
                // Unsupported types are only logged; the break leads to the null return at the
                // end.
                LogManager.info("MediaSourceFactory", "不支持 DashMediaSource");
                break;

            case 1: // SmoothStreaming
                LogManager.info("MediaSourceFactory", "不支持 SsMediaSource");
                break;

            case 2: // HLS
                if (!url.startsWith("file://") && cacheStore != null) {
                    dataSourceFactory = new CacheDataSourceFactory(cacheStore, dataSourceFactory);
                }
                // An HLS-typed URL without ".m3u8" is loaded as a progressive source instead of HLS.
                if (url.contains(".m3u8")) {
                    return new HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(Uri.parse(url));
                }
                // 不含 .m3u8 的地址按普通方式加载
                ProgressiveMediaSource.Factory fallbackFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
                // Cached data is keyed by the exact URL string, and the error policy asks for at
                // least 3 retries per loadable.
                fallbackFactory.setCustomCacheKey(url);
                fallbackFactory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
                return fallbackFactory.createMediaSource(Uri.parse(url));

            default:
                // Same cache rule as the HLS branch, written as a conditional expression.
                DataSource.Factory factory = !url.startsWith("file://") && cacheStore != null
                        ? new CacheDataSourceFactory(cacheStore, dataSourceFactory)
                        : dataSourceFactory;

                ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(factory);
                // Unlike the HLS fallback, this path sets default extractors but no custom cache
                // key or retry policy.
                sourceFactory.setExtractorsFactory(new DefaultExtractorsFactory());
                return sourceFactory.createMediaSource(Uri.parse(url));
        }

        return mediaSource;
    }
}
