package unnamed;

import android.os.Looper;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpClient;

import java.io.InvalidClassException;

public class HttpPresenter<T extends RequestCallback<Object>> extends BasePresenter<T> {

    public HttpPresenter(T attachView) {
        super(attachView);
    }

    /**
     * Throws IllegalStateException when called on the main thread.
     */
    public static <E> E createService(Class<E> classOfT) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("on main thread");
        }
        return HttpClient.getInstance().create(classOfT);
    }

    protected <E> Disposable subscribe(final String requestKey, Flow<E> flow, boolean onMainThread) {
        return subscribe(requestKey, flow, null, onMainThread);
    }

    /**
     * onRequestStart runs first. Work runs on the io scheduler, and results switch to the main
     * thread only when onMainThread is true.
     */
    protected <E> Disposable subscribe(final String requestKey, Flow<E> flow, String threadId, boolean onMainThread) {
        onRequestStart(requestKey, threadId);
        flow = flow.subscribeOn(Schedulers.io());
        if (onMainThread) {
            flow = flow.observeOn(AndroidSchedulers.mainThread());
        }
        return flow.subscribe((Consumer<E>) response -> handleResponse(requestKey, response), throwable -> handleError(requestKey, throwable));
    }

    /**
     * Exceptions thrown by onError are logged and not passed on.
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
        onRequestStart(requestKey, threadId);
        observable = observable.subscribeOn(Schedulers.io());
        if (onMainThread) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        return observable.subscribe(response -> handleResponse(requestKey, response),
                throwable -> handleError(requestKey, throwable));
    }

    /**
     * Code 200 goes to onSuccess with the body, any other code goes to onResponseError, and a
     * non-Response2 value goes to onError. The method always returns true.
     */
    protected boolean handleResponse(String requestKey, Object response) {
        if (response instanceof Response2) {
            Response2 apiResponse = (Response2) response;
            if (apiResponse.code() == 200) {
                onSuccess(requestKey, apiResponse.body());
            } else
                onResponseError(requestKey, apiResponse.code(), apiResponse, apiResponse.message());
        } else {
            onError(requestKey, new InvalidClassException("do not support data class"));
        }
        return true;
    }
}
