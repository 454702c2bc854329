/*
 * Forwards each network request callback to an attached view after logging it, so a subclass can
 * be passed to the request layer as the callback while the view receives the same four events. The
 * view is set once in the constructor. After detachView clears it, every callback still logs but
 * is no longer forwarded, so a late response cannot reach a discarded view.
 */
package unnamed;

/**
 * 网络接口封装类
 */
public abstract class BasePresenter<T extends RequestCallback<Object>> implements RequestCallback<Object> {
    private T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void onFailure(String callbackUrl, int resultCode, Object value, String message) {
        LogManager.info("BasePresenter", "onFailed-->" + callbackUrl + "-->rexultCode:" + resultCode + "  message:" + message);
        // The field is read once into a local so that the null check and the call use the same
        // reference, even if detachView clears the field in between.
        T view = this.view;
        if (view != null) {
            view.onFailure(callbackUrl, resultCode, value, message);
        }
    }

    @Override
    public void onStart(String callbackUrl, String hostname) {
        LogManager.info("BasePresenter", "onStart-->" + callbackUrl);
        T view = this.view;
        if (view != null) {
            view.onStart(callbackUrl, hostname);
        }

    }

    @Override
    public void onError(String callbackUrl, Throwable ex) {
        LogManager.error("BasePresenter", "onError-->", ex);
        T view = this.view;
        if (view != null) {
            view.onError(callbackUrl, ex);
        }

    }

    @Override
    public void onSuccess(String callbackUrl, Object value) {
        LogManager.info("BasePresenter", "onSuccess-->" + callbackUrl);
        T view = this.view;
        if (view != null) {
            view.onSuccess(callbackUrl, value);
        }
    }
}
