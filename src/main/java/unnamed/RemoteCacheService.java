/*
 * Asks the backend to sign media URLs through MediaUrlApi. A single URL comes back as an
 * unexecuted Retrofit Call. A batch is sent on the io scheduler, and its outcome reaches the
 * callback given to the constructor, with the request id passed as the action. Both paths wrap the
 * URLs in a RequestParam.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

/**
 * Asks the backend for the signed queries of media URLs: one URL at once for the caller to run,
 * or a batch whose answer reaches the callback under the given request id.
 */
public class RemoteCacheService {
    private final RequestCallback<Map<String, String>> callback;

    public RemoteCacheService(RequestCallback<Map<String, String>> callback) {
        this.callback = callback;
    }

    /**
     * The Call is not started here, so the caller chooses execute or enqueue; the one URL is sent
     * as a list of one.
     */
    public Call<HttpResponse<Map<String, String>>> queryEncryptedUrl(String url) {
        return HttpClient.getInstance().createService(MediaUrlApi.class).signUrl(request(Collections.singletonList(url)));
    }

    public void refreshEncryptedUrls(String requestId, List<String> urls) {
        // No observeOn is applied, so the callbacks are not switched to the main thread.
        HttpClient.getInstance().createService(MediaUrlApi.class).signUrls(request(urls))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Any result code other than success goes to onFailure with the response data
                    // and description. A thrown error, such as a network failure, goes to onError
                    // instead.
                    if (response.getResultCode() == HttpResponse.RESPONSE_SUCCESS) {
                        callback.onSuccess(requestId, response.getData());
                    } else {
                        callback.onFailure(requestId, response.getResultCode(), response.getData(),
                                response.getResultDesc());
                    }
                }, throwable -> callback.onError(requestId, throwable));
    }

    private static RequestParam request(List<String> urls) {
        RequestParam param = new RequestParam();
        param.setUrlList(urls);
        return param;
    }
}
