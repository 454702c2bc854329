/*
 * Presenter that runs reactive network requests off the main thread and routes each outcome to the
 * attached view's callbacks by request key. Every subscribe overload calls onStart first,
 * subscribes on the IO scheduler, and optionally observes on the Android main thread. Emitted
 * values go through handleResponse, which splits Response objects by status code. Errors go
 * through handleError, which logs any exception thrown by onError.
 */
package unnamed;

import android.os.Looper;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;

import java.io.InvalidClassException;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

public class HttpPresenter<T extends RequestCallback<Object>> extends BasePresenter<T> {

    public HttpPresenter(T attachView) {
        super(attachView);
    }

    public static <E> E createService(Class<E> classOfT) {
        // Creating a service on the main thread is refused with an IllegalStateException, so
        // callers must already be on a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("on main thread");
        }
        return HttpClient.getInstance().createService(classOfT);
    }

    protected <E> Disposable subscribe(final String requestKey, Flowable<E> flow, boolean onMainThread) {
        return subscribe(requestKey, flow, null, onMainThread);
    }

    protected <E> Disposable subscribe(final String requestKey, Flowable<E> flow, String threadId, boolean onMainThread) {
        onStart(requestKey, threadId);
        // subscribeOn puts the upstream work on the IO scheduler; without observeOn, the callbacks
        // run on whichever thread emits.
        flow = flow.subscribeOn(Schedulers.io());
        if (onMainThread) {
            flow = flow.observeOn(AndroidSchedulers.mainThread());
        }
        return flow.subscribe((Consumer<E>) response -> handleResponse(requestKey, response), throwable -> handleError(requestKey, throwable));
    }

    /**
     * Catches exceptions from onError so that a failing error callback is logged instead of
     * escaping the subscriber.
     */
    private void handleError(final String requestKey, Throwable throwable) {
        try {
            onError(requestKey, throwable);
        } catch (Exception e) {
            LogManager.error("HttpPresenter", "subscribeError", e);
        }
    }

    protected <E> Disposable subscribe(final String requestKey, Observable<E> observable, boolean onMainThread) {
        return subscribe(requestKey, observable, null, onMainThread);
    }

    protected <E> Disposable subscribe(final String requestKey, Observable<E> observable, String threadId, boolean onMainThread) {
        onStart(requestKey, threadId);
        observable = observable.subscribeOn(Schedulers.io());
        if (onMainThread) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        return observable.subscribe(response -> handleResponse(requestKey, response),
                throwable -> handleError(requestKey, throwable));
    }

    /**
     * Code 200 goes to onSuccess with the body, any other code goes to onResponseError, and a
     * non-Response value goes to onError. The method always returns true.
     */
    protected boolean handleResponse(String requestKey, Object response) {
        // For example, a Response with code 404 calls onFailure with 404, the response and its
        // message, while a plain String value calls onError.
        if (response instanceof Response) {
            Response apiResponse = (Response) response;
            if (apiResponse.code() == 200) {
                onSuccess(requestKey, apiResponse.body());
            } else
                onFailure(requestKey, apiResponse.code(), apiResponse, apiResponse.message());
        } else {
            onError(requestKey, new InvalidClassException("do not support data class"));
        }
        return true;
    }
}
