// Stand-in for HMS Network Kit's FileRequestCallback: told when a download starts (and may
// answer a changed request), of its progress, and of its success or failure. onStart comes in the
// typed form and the erased (Request) form; subclasses override either.
package com.huawei.hms.network.file.download.api;

import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;

import java.io.Closeable;
import java.io.File;

public abstract class FileRequestCallback {
    /** Answers the request to run: the given one, a changed one, or null to keep the given one. */
    public GetRequest onStart(GetRequest request) {
        return request;
    }

    public Request onStart(Request request) {
        return onStart((GetRequest) request);
    }

    public abstract void onProgress(GetRequest request, Progress progress);

    public abstract void onSuccess(Response<GetRequest, File, Closeable> response);

    /** A null response means the failure came before the server answered. */
    public abstract void onException(GetRequest request, NetworkException exception,
            Response<GetRequest, File, Closeable> response);
}
