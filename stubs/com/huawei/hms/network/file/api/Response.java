// Stand-in for HMS Network Kit's file Response: the request, the result body (the file), the
// code (HTTP status, or a Constants.ErrorCode value) and a message.
package com.huawei.hms.network.file.api;

import java.io.Closeable;

public class Response<R extends Request, T, C extends Closeable> {
    private final R request;
    private final T body;
    private final int code;
    private final String message;

    public Response(R request, T body, int code, String message) {
        this.request = request;
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public R getRequest() {
        return request;
    }

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
