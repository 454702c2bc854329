/*
 * Records and checks, per user and activity, whether something was marked on the current day, and
 * fetches the exercise dialog config. buildCacheKey joins the user id, or "guest", with the
 * activity id. markCached stores the synced time under that key, and isCached reads it back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import io.reactivex.Flowable;
import unnamed.DateFormatUtils;
import unnamed.HttpPresenter;
import unnamed.MyApi;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.TimeSyncUtils;
import unnamed.UserSpeechStore;

/**
 * The type Exercise Cache Presenter.
 *
 */
public class ExerciseCachePresenter extends HttpResponsePresenter {
    public ExerciseCachePresenter(RequestCallback<Object> requestCallback) {
        super(requestCallback);
    }

    // Key per signed-in user, "guest" when no user id is present
    private static String buildCacheKey(long activityId) {
        String openId = AccountManager.getInstance().getStateSnapshot().getUserId();
        if (StringUtils.isEmpty(openId)) {
            openId = "guest";
        }
        // Plain concatenation with no separator, so user "ab" with activity 12 gives the key
        // "ab12".
        return openId + activityId;
    }

    public static boolean isCached(long activityId) {
        // True only when the stored time falls on the same calendar day as the synced current
        // time, so a mark made yesterday reads as not cached.
        return DateFormatUtils.isSameDay(UserSpeechStore.getHomeDialogShown(buildCacheKey(activityId)),
                TimeSyncUtils.getInstance().getSyncedTime());
    }

    public static void markCached(long activityId) {
        UserSpeechStore.setHomeDialogShown(buildCacheKey(activityId),
                TimeSyncUtils.getInstance().getSyncedTime());
    }

    /**
     * Load custom list.
     *
     */
    public void loadCustomList(String requestId) {
        subscribe(requestId, Flowable.just("").flatMap(s -> HttpPresenter.createService
                (MyApi.class).fetchExerciseDialogConfig()), true);
    }
}
