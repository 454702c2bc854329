package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.a0;
import com.google.android.exoplayer2.source.n;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.upstream.i;
import com.google.android.exoplayer2.upstream.o;

/**
 * 根据视频 URL 创建 MediaSource 的单例工具类
 */
public class VideoUrlResolver {
    private static volatile VideoUrlResolver instance;

    private VideoUrlResolver() {
    }

    public static VideoUrlResolver getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // volatile keeps other threads from seeing a partly built instance.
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
    public a0 createMediaSource(Context context, String url,
                                                   CacheStore2 cacheStore, String userAgent) {
        n mediaSource = null;

        // 创建 DataSourceFactory
        i.a dataSourceFactory = new o(context,
                new HttpDataSourceFactory(ExceptionUtils.a(context, userAgent), null));

        // 根据 URL 类型创建合适的 MediaSource
        switch (ExceptionUtils.a(Uri.parse(url))) {
            case 0: // DASH
                LogManager.b("MediaSourceFactory", "不支持 DashMediaSource");
                break;

            case 1: // SmoothStreaming
                LogManager.b("MediaSourceFactory", "不支持 SsMediaSource");
                break;

            case 2: // HLS
                if (!url.startsWith("file://") && cacheStore != null) {
                    dataSourceFactory = new CachingDataSourceFactory(cacheStore, dataSourceFactory);
                }
                // An HLS-typed URL without ".m3u8" is loaded through w.b instead of HlsSource.
                if (url.contains(".m3u8")) {
                    return new HlsSource.Factory(dataSourceFactory)
                            .a(Uri.parse(url));
                }
                // 不含 .m3u8 的地址按普通方式加载
                w.b fallbackFactory = new w.b(dataSourceFactory);
                fallbackFactory.a(url);
                fallbackFactory.a(3);
                return fallbackFactory.a(Uri.parse(url));

            default:
                i.a factory = !url.startsWith("file://") && cacheStore != null
                        ? new CachingDataSourceFactory(cacheStore, dataSourceFactory)
                        : dataSourceFactory;

                w.b sourceFactory = new w.b(factory);
                sourceFactory.a(new dd());
                return sourceFactory.a(Uri.parse(url));
        }

        // Only the DASH and SmoothStreaming cases reach here, so the result is null.
        return mediaSource;
    }
}
