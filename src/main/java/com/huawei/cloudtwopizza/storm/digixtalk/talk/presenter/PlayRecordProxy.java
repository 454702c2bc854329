/*
 * Sends play-record updates and builds play-record requests through the play service of the HTTP
 * client inherited from HttpPresenter2. Results are reported under "action_update_play_record" to
 * the callback given at construction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import android.util.Log;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import io.reactivex.Flowable;
import unnamed.HttpPresenter2;
import unnamed.HttpResultObserver;
import unnamed.ResultCallback4;

/**
 * 专门处理播放记录上报
 */
public class PlayRecordProxy extends HttpPresenter2 {

    public PlayRecordProxy(ResultCallback4 callback) {
        super(callback);
    }

    /**
     * Only returns the Flowable; nothing is sent until the caller subscribes to it.
     */
    public Flowable<HttpResponse<Object>> buildPlayRecord(RequestParam requestParam) {
        return getHttpClient().getPlayService().buildRecord(requestParam);
    }

    public void updatePlayRecord(int objId, int resType, long percent, int mediaType) {
        Log.i("talkPresenter", "updatePlayRecord: " + resType + ";  " + percent);
        RequestParam requestParam = new RequestParam();
        // Percent above -1 needs a logged-in user, otherwise the method returns with no request.
        // Values of -1 or below are sent even when logged out, so a guest's 0 is dropped while -1
        // goes out.
        if (percent > -1) {
            if (!AccountLoginGuard.isLoggedIn()) {
                return;
            }
        }
        requestParam.setObjId(String.valueOf(objId));
        requestParam.setResType(String.valueOf(resType));
        requestParam.setMediaType(String.valueOf(mediaType));
        requestParam.setPercent(String.valueOf(percent));
        request("action_update_play_record",
                Flowable.just("").flatMap(
                        s -> getHttpClient()
                                .getPlayService()
                                .updatePlayRecord(requestParam)
                ),
                new HttpResultObserver(this, "action_update_play_record", "", false));
    }

    @Override
    protected boolean isRequestAllowed(String action) {
        // Only "query_search_history" is refused; every other action passes, including the
        // play-record one.
        return !"query_search_history".equals(action);
    }

    @Override
    protected boolean isRepeatFilterEnabled() {
        // Returns false for every action.
        return false;
    }
}
