/*
 * Reports how long a media item was watched. It sends a PeriodEntity holding the media type, id
 * and period, together with the session id, to PlayService through the inherited subscribe, using
 * an empty request tag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PeriodEntity;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.PlayService;
import unnamed.RequestCallback;
import unnamed.SessionUtils;

public class WatchPeriodPresenter extends HttpResponsePresenter {

    public WatchPeriodPresenter(RequestCallback<Object> requestCallback) {
        super(requestCallback);
    }

    public void reportWatchPeriod(int mediaType, int mediaId, long period) {
        subscribe("", Flowable.just("")
                .flatMap((s) ->{
                    // The entity is built inside flatMap, so both it and the session id from
                    // SessionUtils are read when the request is subscribed, not when
                    // reportWatchPeriod is called.
                    PeriodEntity reportEntity = new PeriodEntity();
                    reportEntity.setMediaType(mediaType);
                    reportEntity.setObjId(mediaId);
                    reportEntity.setWatchTime(period);
                    return HttpPresenter.createService(PlayService.class)
                            .reportWatchTime(SessionUtils.getSessionId(), reportEntity);
                }), true);
    }



}
