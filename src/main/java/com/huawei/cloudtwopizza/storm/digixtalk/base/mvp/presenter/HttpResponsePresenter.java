package com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import retrofit2.HttpException;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

public class HttpResponsePresenter extends HttpPresenter<RequestCallback<Object>> {

    public HttpResponsePresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    @Override
    public void onError(String api, Throwable t) {
        // 401 未授权时不再分发错误
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            return;
        }
        super.onError(api, t);
    }

    @Override
    protected boolean handleResponse(String api, Object response) {
        // Backend envelopes are unwrapped: result code 200 passes getData() to onSuccess, any
        // other code goes to onFailure with code, data and description. Returning true
        // marks the response as handled; other types fall back to the superclass.
        if (response instanceof HttpResponse) {
            HttpResponse backendResponse = (HttpResponse) response;
            if (backendResponse.getResultCode() == 200) {
                onSuccess(api, backendResponse.getData());
            } else {
                onFailure(api, backendResponse.getResultCode(), backendResponse.getData(), backendResponse.getResultDesc());
            }
            return true;
        }
        return super.handleResponse(api, response);
    }
}
