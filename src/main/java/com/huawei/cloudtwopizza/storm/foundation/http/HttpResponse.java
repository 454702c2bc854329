package com.huawei.cloudtwopizza.storm.foundation.http;

/**
 * The backend's reply envelope: the result code and description of HttpBaseResult
 * (RESPONSE_SUCCESS on success) with the data of the request.
 *
 * @param <T> type of the data
 */
public class HttpResponse<T> extends HttpBaseResult {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
