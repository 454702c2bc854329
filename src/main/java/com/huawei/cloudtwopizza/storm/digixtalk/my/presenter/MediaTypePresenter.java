/*
 * Reads cached media of one type from the local database and reports them the same way network
 * replies are reported. The database Flowable is mapped into an HttpResponse with result code 200
 * and the query result as its data. That flow is then passed to subscribe under the given action
 * code, and the resulting Disposable is returned.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import unnamed.DatabaseHelper;
import unnamed.RequestCallback;

public class MediaTypePresenter extends HttpResponsePresenter {

    public MediaTypePresenter(RequestCallback<Object> actionListener) {
        super(actionListener);
    }

    public Disposable fetchMediaType(String actionCode, int mediaType) {
        Flowable flow = DatabaseHelper.getDatabase().speechFileCacheDao().queryByType(mediaType)
            .map(mediaEntities -> {
                HttpResponse<Object> response = new HttpResponse<>();
                // Set by hand because the data come from the database, not a server. This makes
                // the response look like a successful reply to subscribe.
                response.setResultCode(200);
                response.setData(mediaEntities);
                return response;
            });
        return subscribe(actionCode, flow, true);
    }
}
