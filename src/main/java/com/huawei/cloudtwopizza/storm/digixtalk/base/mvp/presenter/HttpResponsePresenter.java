package com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import unnamed.CreditCallback;
import unnamed.HttpPresenter;
import unnamed.ResponseException;

public class HttpResponsePresenter extends HttpPresenter<CreditCallback<Object>> {

    public HttpResponsePresenter(CreditCallback<Object> callback) {
        super(callback);
    }

    @Override
    public void handleError(String api, Throwable t) {
        // 401 未授权时不再分发错误
        if (t instanceof ResponseException && ((ResponseException) t).getStatusCode() == 401) {
            return;
        }
        super.handleError(api, t);
    }

    @Override
    protected boolean handleResponse(String api, Object response) {
        // Backend envelopes are unwrapped: result code 200 passes getData() to onSuccess, any
        // other code goes to handleResultError with code, data and description. Returning true
        // marks the response as handled; other types fall back to the superclass.
        if (response instanceof HttpResponse) {
            HttpResponse backendResponse = (HttpResponse) response;
            if (backendResponse.getResultCode() == 200) {
                onSuccess(api, backendResponse.getData());
            } else {
                handleResultError(api, backendResponse.getResultCode(), backendResponse.getData(), backendResponse.getResultDesc());
            }
            return true;
        }
        return super.handleResponse(api, response);
    }
}
