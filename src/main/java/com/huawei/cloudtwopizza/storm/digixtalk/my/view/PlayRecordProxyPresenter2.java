/*
 * Issues the play-record network calls: listing, speech status and deletion. Each call builds its
 * request inside flatMap on a one-item Flowable, so the service call is created only on
 * subscription, and passes it to subscribe with the caller's tag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.MyApi;
import unnamed.RequestCallback;
import unnamed.SpeechApi;

/**
 * 播放记录
 */
public class PlayRecordProxyPresenter2 extends HttpResponsePresenter {
    public PlayRecordProxyPresenter2(RequestCallback callback) {
        super(callback);
    }

    /**
     * Returns without a request or callback when no user is logged in; type and playType reach
     * fetchPlayList in swapped order.
     */
    public void getPlayRecord(int playType, int type, String tag, int mediaType) {
        if (!AccountLoginGuard.isLoggedIn()) {
            return;
        }
        subscribe(tag,
                Flowable.just("").flatMap(s -> HttpPresenter.createService(MyApi.class)
                        .fetchPlayList(type, playType, mediaType)), true);
    }

    public void getSpeechStatus(int mediaId, String tag) {
        subscribe(tag,
                Flowable.just("").flatMap(s -> HttpPresenter.createService(SpeechApi.class)
                        .getSpeechStatus(mediaId)), true);
    }

    /**
     * At most 1000 ids go out: 1500 ids send the first 1000, and null sends an empty list. Speech
     * ids are always empty, and type becomes the resType string, so 2 is sent as "2".
     */
    public void deletePlayRecord(String operationType, int type, List<Integer> ids, String tag) {
        if (!AccountLoginGuard.isLoggedIn()) {
            return;
        }
        List<Integer> idsToDelete = (ids == null) ? (List<Integer>) Collections.EMPTY_LIST : ids.subList(0, Math.min(ids.size(), 1000));
        RequestParam requestParam = new RequestParam();
        requestParam.setOperationType(operationType);
        requestParam.setIds(idsToDelete);
        requestParam.setSpeechIds(new ArrayList<>());
        requestParam.setResType(String.valueOf(type));

        subscribe(tag,
                Flowable.just("").flatMap(s -> HttpPresenter.createService(
                        MyApi.class).deletePlay(requestParam)), true);
    }
}
