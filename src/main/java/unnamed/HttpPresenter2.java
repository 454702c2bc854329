/*
 * Base presenter that runs keyed RxJava requests: request rejects an empty key, then reports a
 * network error through the delegate callbacks, then may drop a repeat of the same key, and
 * otherwise subscribes the flow on the io scheduler with results delivered on the Android main
 * thread. The requestTimes map is shared by every call on the instance and holds the last send
 * time per key for the repeat filter, which subclasses turn on through isRepeatFilterEnabled.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpApi;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;

import java.util.HashMap;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public abstract class HttpPresenter2 extends ResourceDelegate {
    /**
     * Last accepted send time per key in elapsedRealtime milliseconds; entries are only added or
     * overwritten, never removed.
     */
    private HashMap<String, Long> requestTimes = new HashMap(16);
    private HttpApi httpApi = this.createHttpApi();

    public HttpPresenter2(ResultCallback4 callback) {
        super(callback);
    }

    public static <E> E getInstance(Class<E> serviceClass) {
        return HttpPresenter.createService(serviceClass);
    }

    private HttpApi createHttpApi() {
        return HttpClient.getInstance().getHttpApi();
    }

    protected boolean isRepeatFilterEnabled() {
        return false;
    }

    public boolean checkNetworkError(String key) {
        // When the isRequestAllowed hook allows the key and the network type is -1, the delegate
        // gets onStart2, onFinish and onError in that order with code -1 and the net_error text,
        // so the UI goes through a full request cycle without any call being made.
        if (this.isRequestAllowed(key) && NetworkUtil.getNetworkType() == -1) {
            this.getDelegate().onStart2(key);
            this.getDelegate().onFinish(key, this.getStringRes(StringResources2.net_error), false, true);
            this.getDelegate().onError(key, -1, this.getStringRes(StringResources2.net_error), false, true);
            return true;
        } else {
            return false;
        }
    }

    protected boolean isRequestAllowed(String key) {
        return true;
    }

    @Deprecated
    public HttpApi getHttpClient() {
        return this.httpApi;
    }

    protected <T> void request(String key, Flowable<T> flow, DisposableSubscriber<T> subscriber) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (this.checkNetworkError(key)) {
            // The subscriber is disposed here because it will never be subscribed to the flow.
            subscriber.dispose();
            return;
        }

        // Example: sends of one key at 1000 ms and 1250 ms differ by 250, which is under 300, so
        // the second is dropped and the map keeps 1000; a third send at 1320 is 320 later and goes
        // through.
        long now = SystemClock.elapsedRealtime();
        // Drops a request with the same key sent again within 300 ms.
        if (this.isRepeatFilterEnabled() && this.requestTimes.containsKey(key) && this.requestTimes.get(key) != null
                && now - this.requestTimes.get(key) < Long.parseLong("300")) {
            LogManager.info("HttpPresenter", "Request " + key + " is repet!");
            this.getDelegate().onStart2(key);
        } else {
            // The time is stored before subscribing, so every request that passes the filter
            // restarts the 300 ms window for its key.
            this.requestTimes.put(key, now);
            flow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }
}
