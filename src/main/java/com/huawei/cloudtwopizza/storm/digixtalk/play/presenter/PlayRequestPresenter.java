/*
 * Builds play-related network calls and hands each one, with the caller's request tag, to the
 * inherited subscribe method. Each request is wrapped in Flowable.just("").flatMap, so the service
 * call is made only once subscribe subscribes to it. The tag is passed along and never changes
 * which endpoint is called.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.PlayService;
import unnamed.RequestCallback;
import unnamed.SpeechService;

/**
 * 请求Presenter，实现各种请求接口的接口
 */
public class PlayRequestPresenter extends HttpResponsePresenter {
    public PlayRequestPresenter(RequestCallback<Object> view) {
        super(view);
    }

    /**
     * Returns with no request and no callback when no account is logged in. Otherwise it sends the
     * PlayService upvote call for objId, whatever requestInfo holds.
     */
    public void requestAfterLogin(String requestInfo, int objId) {
        if (!AccountLoginGuard.isLoggedIn()) {
            return;
        }

        subscribe(requestInfo, Flowable.just("")
                .flatMap((s) -> HttpPresenter.createService(PlayService.class).upvote(objId)), true);
    }

    public void requestFavorite(String requestInfo, int objId, String operate, int resourceType) {
        // The parameter object is built right away, unlike in requestSpeechDetail, which builds
        // its parameters inside flatMap at subscription time. The ids and the media type are sent
        // as strings.
        RequestParam param = new RequestParam();
        param.setSpeechId(String.valueOf(objId));
        param.setMediaType(String.valueOf(resourceType));
        param.setOperationType(operate);

        subscribe(requestInfo, Flowable.just("").flatMap((s) -> HttpPresenter
                .createService(PlayService.class).favorite(param)), true);
    }

    public void requestSpeechDetail(String requestInfo, String id) {
        subscribe(requestInfo, Flowable.just("").flatMap((s) ->{
            RequestParam param = new RequestParam();
            param.setSpeechId(id);
            param.setReqType("app");

            return HttpPresenter.createService(SpeechService.class)
                    .getSpeechDetail(param);
        }), true);
    }
}
