/*
 * Handles server replies wrapped in HttpResponse. Each reply first goes to the base class's
 * onNext. A result code of 200 then sends the payload to the view delegate's onSuccess under this
 * subscriber's tag, and any other code goes to handleFailure with the code and description. When
 * the view or its delegate is null, the payload is dropped and only a verbose log records the
 * reason.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

/**
 * 针对统一数据结构,返回结果码为200时通知IView成功,否则根据结果码、结果描述进行统一处理
 */
public class HttpResultObserver<T> extends HttpBaseSubscriber<HttpResponse<T>> {
    public HttpResultObserver(ResourceDelegate view, String tag, String traceId, boolean showFailedPrompt ) {
        super(view, tag, traceId, showFailedPrompt);
    }

    @Override
    public void onNext(HttpResponse<T> data) {
        super.onNext(data);
        if(data.getResultCode() == 200) {
            notifySuccess(data.getData());
        } else {
            handleFailure(data.getResultCode(), data.getResultDesc(), false);
        }
    }

    private void notifySuccess(T data) {
        String failMessage;

        if (getView() == null) {
            failMessage = "The result " + getTag() + " is sendFinish() fail，presenter is null";
        } else if (getView().getDelegate() == null) {
            failMessage = "The Result " + getTag() + " is sendFinish() fail，IView is null";
        } else {
            getView().getDelegate().onSuccess(getTag(), data);
            failMessage = "The resuest " + getTag() + " is success";
        }

        LogManager.verbose("HttpBase", failMessage);
    }

    @Override
    protected String getDefaultErrorMessage() {
        return ResourceUtils.getStringById(R.string.server_mistake_toast);
    }
}
