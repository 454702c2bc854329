package com.huawei.cloudtwopizza.storm.digixtalk.my.setting.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.io.File;

import io.reactivex.Flowable;
import unnamed.FileUtils2;
import unnamed.RequestCallback;

/**
 * Presenter that reports the size of a cache directory in megabytes.
 */
public class CacheSizePresenter extends HttpResponsePresenter {
    /**
     * The callback receives the wrapped size once subscribe delivers it.
     */
    public CacheSizePresenter(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * Computes the size of the given file and delivers it as the result of the action.
     * @param action action
     * @param file file
     */
    void loadCacheSize(String action, File file) {
        Flowable<File> flow = Flowable.just(file);
        Flowable responseFlow = flow.map(targetFile -> {
            long fileSize = FileUtils2.getDirectorySize(targetFile);
            // Integer division truncates to whole megabytes: 1,572,864 bytes gives "1", and
            // anything under 1,048,576 bytes gives "0".
            String cacheSize = String.valueOf(fileSize / 1024 / 1024);
            HttpResponse<String> response = new HttpResponse<>();
            // The locally computed size is wrapped as an HttpResponse with code 200 so it is
            // delivered through subscribe like a server reply.
            response.setResultCode(200);
            response.setData(cacheSize);
            return (HttpResponse) response;
        });
        subscribe(action, responseFlow, true);
    }
}
