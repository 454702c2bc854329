/*
 * Reactive Streams subscriber that reports one HTTP request's progress to a view's delegate.
 * onStart signals progress, onNext and onError call dismissLoading, and errors or failures
 * reported by subclasses end in onFinish. Each path first runs isViewDetached, which logs and
 * skips the delegate call when the view or its delegate is null. Log text comes from string
 * resources formatted with the request tag.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * http订阅器
 */
public class HttpBaseSubscriber<T> extends DisposableSubscriber<T> {
    private ResourceDelegate view;
    private String tag;
    private String url;
    private boolean cacheable;

    public static String getString(int stringId) {
        return ResourceUtils.getStringById(stringId);
    }

    public HttpBaseSubscriber(ResourceDelegate view, String tag, String url, boolean cacheable) {
        this.view = view;
        this.tag = tag;
        this.url = url;
        this.cacheable = cacheable;
    }

    /**
     * 请求开始，通知视图
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogManager.warn("HttpBase", String.format(Locale.ENGLISH, getString(StringResources2.log_http_start), tag));
        // Returning here skips onProgress2, but the start log above has already been written.
        if (isViewDetached(StringResources2.log_presenter_is_null, StringResources2.log_foundview_is_null)) {
            return;
        }

        getView().getDelegate().onProgress2(tag, url, cacheable);
    }

    /**
     * 处理请求错误
     */
    private void handleError(String infoId, Throwable message, boolean showLoading) {
        LogManager.error("HttpBase", String.format(Locale.ENGLISH, getString(StringResources2.log_http_error), tag), message);
        if (isViewDetached(StringResources2.log_presenter_is_null, StringResources2.log_foundview_is_null)) {
            return;
        }

        if (TextUtils.isEmpty(infoId)) {
            infoId = getDefaultErrorMessage();
        }

        getView().getDelegate().onFinish(tag, infoId, showLoading, true);
    }

    /**
     * 处理请求失败
     */
    protected void handleFailure(int code, String message, boolean showLoading) {
        if (isViewDetached(StringResources2.log_presenter_is_null, StringResources2.log_foundview_is_null)) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            message = getDefaultErrorMessage();
        }

        LogManager.warn("HttpBase", String.format(Locale.ENGLISH, getString(StringResources2.log_http_fail), tag, message));
        getView().getDelegate().onError(tag, code, message, showLoading, true);
        getView().getDelegate().onFinish(tag, message, showLoading, true);
    }

    /**
     * 视图或其代理是否为空
     */
    private boolean isViewDetached(int viewNullresId, int delegateNullresId) {
        // Both checks format a resource string with only the tag, so those resources must not need
        // more than one argument.
        if (getView() == null) {
            LogManager.warn("HttpBase", String.format(Locale.ENGLISH, getString(viewNullresId), tag));
            return true;
        }

        if (getView().getDelegate() == null) {
            LogManager.warn("HttpBase", String.format(Locale.ENGLISH, getString(delegateNullresId), tag));
            return true;
        }

        return false;
    }

    /**
     * 关闭载入
     */
    private void dismissLoading() {
        if (isViewDetached(StringResources2.log_presenter_is_null, StringResources2.log_foundview_is_null)) {
            return;
        }

        getView().getDelegate().onStart2(tag);
    }

    /**
     * Each item calls dismissLoading, so a stream with several items notifies the delegate once
     * per item.
     */
    @Override
    public void onNext(T data) {
        dismissLoading();
    }

    @Override
    public void onError(Throwable error) {
        dismissLoading();
        // The throwable's message wins when it is non-empty; otherwise the default text is used.
        String errorMessage = getDefaultErrorMessage();

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            errorMessage = error.getMessage();
        }

        handleError(errorMessage, error, true);
    }

    @Override
    public void onComplete() {

    }

    protected String getDefaultErrorMessage() {
        return getString(StringResources2.request_fail);
    }

    protected String getTag() {
        return this.tag;
    }

    protected ResourceDelegate getView() {
        return view;
    }
}
