/*
 * Processes a retrofit Result delivered through an RxJava stream after the base subscriber's own
 * onNext has run. A wrapped status of exactly 200 passes the body to the delegate's onSuccess
 * under this request's tag. A missing response or any other status goes to handleFailure with a
 * code and a message.
 */
package unnamed;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

public class HttpResultRequest<T> extends HttpBaseSubscriber<Result<T>> {

    public HttpResultRequest(ResourceDelegate view, String tag, String requestTag,
                             boolean needShowLoading) {
        super(view, tag, requestTag, needShowLoading);
    }

    //正常请求接口获取数据
    @Override
    public void onNext(Result<T> tHttpCallResult) {
        super.onNext(tHttpCallResult);
        // response() is null when the Result carries a network error instead of an HTTP reply,
        // which leads to the -1 branch.
        Response<T> result = tHttpCallResult.response();
        if (result != null) {
            // Only 200 counts as success, so a 201 or 204 reply is reported through handleFailure
            // with that code.
            if (result.code() != 200) {
                String toast = null;
                if (result.errorBody() != null) {
                    try {
                        // The raw error body text becomes the failure message, and a read failure
                        // falls back to the generic server-mistake string.
                        toast = result.errorBody().string();
                        LogManager.info("HttpBase", "59:" + toast);
                    } catch (IOException e) {
                        toast = ResourceUtils.getStringById(StringResources2.server_mistake_toast);
                        LogManager.error("HttpBase", "62:", e);
                    }
                } else {
                    toast = ResourceUtils.getStringById(StringResources2.server_mistake_toast);
                    LogManager.info("HttpBase", "66: response.errorBody() = null");
                }
                handleFailure(result.code(), toast, true);
            } else {
                notifySuccess(result.body());
            }
        } else {
            // -1 stands in for the status code because no HTTP reply exists.
            handleFailure(-1,
                    ResourceUtils.getStringById(StringResources2.server_mistake_toast), true);
            LogManager.info("HttpBase", "72: response = null");
        }
    }

    private void notifySuccess(T data) {
        // The view and then its delegate are checked, and the data is dropped with a warning if
        // either is null.
        if (getView() == null) {
            LogManager.warn("HttpBase", "The Result " + getTag()
                    + " is sendFinish() fail\uff0cpresenter is null");
            return;
        }
        if (getView().getDelegate() == null) {
            LogManager.warn("HttpBase", "The Resuest " + getTag()
                    + " is sendFinish() fail\uff0cIView is null");
            return;
        }
        getView().getDelegate().onSuccess(getTag(), data);
        LogManager.verbose("HttpBase", "The resuest " + getTag() + " is success");
    }
}
