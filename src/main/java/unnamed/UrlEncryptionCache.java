/*
 * Adds a server-issued query string to video URLs on a configured host, caching it per URL
 * directory so later URLs in that directory reuse it without a request. On a cache miss
 * getEncryptedUrl makes a blocking request and stores the first usable answer. Each fetched key is
 * also recorded in time buckets in pathValues; a task scheduled at construction sends buckets
 * older than an hour back to the server, and onSuccess stores the new values and drops the
 * refreshed bucket. One shared instance is created lazily, and registerInitTask creates it on a
 * background thread.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;
import com.huawei.secure.android.common.util.SafeString;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Acts as the RequestCallback of its own RemoteCacheService, so the three callback methods run
 * when an asynchronous refresh call completes.
 */
public class UrlEncryptionCache implements RequestCallback<Map<String, String>> {
    private static final String EMPTY_STRING = "";
    /**
     * Read once when the class loads; a URL containing this text anywhere, including in its query,
     * is treated as needing a value.
     */
    private static final String VIDEO_HOST = ResourceUtils.getStringById(R.string.video_host);

    /**
     * Buckets of recorded keys keyed by the elapsedRealtime at which each bucket started; that
     * start time doubles as the bucket's refresh request id.
     */
    private Map<Long, List<String>> pathValues = Collections.synchronizedMap(new HashMap<Long, List<String>>(2));
    /**
     * Pending callbacks by request id; each is removed before it is called, so it fires at most
     * once.
     */
    private HashMap<String, Callback> callbacks = new HashMap<>(5);
    private HashMap<String, String> encryptedUrls = new HashMap<>(20);
    /**
     * Start time of the current bucket, moved forward by recordKey.
     */
    private long lastResetTime;
    private RemoteCacheService service;

    private UrlEncryptionCache() {
        service = new RemoteCacheService(this);
        ThreadPoolUtil.schedule(new RefreshTask(), 5L, 5L, TimeUnit.MINUTES);
        // The first bucket is keyed by the creation time of the instance.
        lastResetTime = SystemClock.elapsedRealtime();
    }

    public static UrlEncryptionCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String appendQuery(String url, String query) {
        return url + "?" + query;
    }

    public static void registerInitTask() {
        ThreadPoolUtil.submitBackground(new InitTask());
    }

    /**
     * Adds a key to the current bucket. With the bucket started at 0 ms and a call at 3,600,001
     * ms, the first check moves the start to 3,600,001 and a new list is made; a bucket already
     * holding 101 keys also starts a new one, so none exceeds 101.
     */
    private void recordKey(String key) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastResetTime > 1000 * 60 * 60) {
            lastResetTime = now;
        }

        List<String> kl = pathValues.get(lastResetTime);
        if (kl == null) {
            kl = new ArrayList<>();
            pathValues.put(lastResetTime, kl);
        } else if (kl.size() > 100) {
            lastResetTime = now;
            kl = new ArrayList<>();
            pathValues.put(lastResetTime, kl);
        }

        // Duplicates are only checked in the current bucket, so one key can sit in several
        // buckets.
        if (kl.contains(key)) {
            return;
        }

        kl.add(key);
    }

    private String findCachedValue(String key) {
        key = getUrlPath(key);

        return encryptedUrls.get(key);
    }

    private String getUrlPath(String key) {
        try {
            URL url = new URL(key);
            String path = url.getPath();
            String result = EMPTY_STRING;
            int i = path.lastIndexOf("/");
            if (i != -1) {
                result = SafeString.substring(path, 0, i + 1);
            }

            return result;
        } catch (MalformedURLException e) {
            LogManager.error(EMPTY_STRING, "getUrlPath", e);
            return key;
        }
    }

    private boolean isEncryptedUrl(String url) {
        if (url.contains(VIDEO_HOST)) {
            return true;
        }

        return false;
    }

    /**
     * Returns empty or off-host URLs unchanged; otherwise the URL without its query plus "?value",
     * or without its query alone when no value is found. On a cache miss Retrofit's execute()
     * blocks the calling thread until the reply arrives.
     */
    public String getEncryptedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!isEncryptedUrl(url)) {
            return url;
        }

        // Strips any existing query so the appended value replaces it; a "?" at index 0 is left in
        // place.
        int i = url.indexOf("?");
        if (i > 0) {
            url = SafeString.substring(url, 0, i);
        }

        String value = findCachedValue(url);
        if (!TextUtils.isEmpty(value)) {
            return appendQuery(url, value);
        }

        try {
            Response<HttpResponse<Map<String, String>>> response = service.queryEncryptedUrl(url).execute();
            // These early returns give back the URL with its original query already removed.
            if (response.body() == null || response.body().getData() == null) {
                return url;
            }

            if (response.body().getData().isEmpty()) {
                return url;
            }

            // Only the first entry with a non-empty key and value is used, and it is cached under
            // the directory of the returned key, which need not match the requested URL.
            for (Iterator<Map.Entry<String, String>> iter = response.body().getData().entrySet().iterator();
                 iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                    continue;
                }

                String urlPath = getUrlPath(key);
                encryptedUrls.put(urlPath, val);

                recordKey(key);

                url = appendQuery(url, val);
                break;
            }
        } catch (IOException e) {
            // On an I/O failure nothing is cached and the query-less URL is returned.
            LogManager.error(EMPTY_STRING, "getEncrypUrl", e);
        }

        return url;
    }

    @Override
    public void onFailure(String requestId, int errorCode, Object response, String errorMsg) {
        onError(requestId, null);
    }

    @Override
    public void onError(String requestId, Throwable throwable) {
        // Time-bucket request ids have no entry here, so a failed bucket stays in pathValues and
        // is sent again on a later run.
        Callback c = callbacks.remove(requestId);
        if (c != null) {
            c.onResult(requestId);
        }
    }

    @Override
    public void onSuccess(String requestId, Map<String, String> response) {
        // A null or empty reply also leaves the bucket in place for a later retry.
        if (response == null || response.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : response.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                continue;
            }

            String urlPath = getUrlPath(key);
            encryptedUrls.put(urlPath, val);

            // Re-recording puts refreshed keys in the current bucket, so they come up again once
            // that bucket is an hour old.
            recordKey(key);
        }

        try {
            // A numeric id names the refreshed bucket, dropped only after its keys are re-recorded
            // above.
            long t = Long.parseLong(requestId);
            if (pathValues.get(t) == null) {
                return;
            }

            pathValues.remove(t);
        } catch (NumberFormatException e) {
            // A non-numeric id is treated as a URL whose value is looked up under that same id in
            // the reply.
            LogManager.warn(EMPTY_STRING, "path is not time");

            Callback c = callbacks.remove(requestId);
            if (c != null) {
                c.onResult(appendQuery(requestId, response.get(requestId)));
            }
        }
    }

    public interface Callback {
        void onResult(String url);
    }

    /**
     * Does nothing unless AppConfig reports hidden. Each bucket started over an hour ago is sent
     * with its start time as request id; buckets are removed only in onSuccess, so one may be sent
     * again while its reply is pending.
     */
    final class RefreshTask implements Runnable {

        @Override
        public void run() {
            if (!AppConfig.getInstance().isHidden()) {
                return;
            }

            long now = SystemClock.elapsedRealtime();
            for (Long t : pathValues.keySet()) {
                if (now - t <= 1000 * 60 * 60) {
                    continue;
                }

                List<String> kl = pathValues.get(t);
                if (kl == null || kl.isEmpty()) {
                    break;
                }

                service.refreshEncryptedUrls(Long.toString(t), kl);
            }
        }
    }

    /**
     * Creates the cache, which starts its refresh schedule.
     */
    static final class InitTask implements Runnable {
        @Override
        public void run() {
            // Reading the instance loads InstanceHolder, which builds the cache and its schedule
            // on this thread.
            getInstance();
        }
    }

    /**
     * Backend of the signed play urls: a blocking query for one url, and a refresh of a batch
     * whose result comes back to the callback under the batch's request id.
     */
    static final class RemoteCacheService {
        private final RequestCallback<Map<String, String>> callback;

        RemoteCacheService(RequestCallback<Map<String, String>> callback) {
            this.callback = callback;
        }

        Call<HttpResponse<Map<String, String>>> queryEncryptedUrl(String url) {
            return HttpClient.getInstance().createService(UrlEncryptionApi.class)
                .queryEncryptedUrl(url);
        }

        void refreshEncryptedUrls(String requestId, List<String> urls) {
            HttpClient.getInstance().createService(UrlEncryptionApi.class)
                .refreshEncryptedUrls(urls)
                .enqueue(new retrofit2.Callback<HttpResponse<Map<String, String>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<Map<String, String>>> call,
                            Response<HttpResponse<Map<String, String>>> response) {
                        HttpResponse<Map<String, String>> body = response.body();
                        // Only a body with result code 200 counts as success; a missing body or
                        // another code goes to onFailure with the HTTP status and message.
                        if (body != null && body.getResultCode() == 200) {
                            callback.onSuccess(requestId, body.getData());
                        } else {
                            callback.onFailure(requestId, response.code(), body,
                                response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<Map<String, String>>> call,
                            Throwable t) {
                        callback.onError(requestId, t);
                    }
                });
        }
    }

    interface UrlEncryptionApi {
        @GET("digixtalk/v1/media/encryptUrl")
        Call<HttpResponse<Map<String, String>>> queryEncryptedUrl(@Query("url") String url);

        @POST("digixtalk/v1/media/encryptUrls")
        Call<HttpResponse<Map<String, String>>> refreshEncryptedUrls(@Body List<String> urls);
    }

    /**
     * The instance is built when getInstance first reads INSTANCE, and class initialization
     * ensures that happens once.
     */
    private static final class InstanceHolder {
        static final UrlEncryptionCache INSTANCE = new UrlEncryptionCache();
    }
}
