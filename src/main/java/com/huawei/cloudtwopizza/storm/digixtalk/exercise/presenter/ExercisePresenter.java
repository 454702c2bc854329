package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageTextUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Map;

import io.reactivex.Flowable;
import unnamed.AccountParams;
import unnamed.CommonParams;
import unnamed.ExerciseApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;

/**
 * The type Exercise presenter.
 *
 */
public class ExercisePresenter extends HttpResponsePresenter {
    /**
     * Instantiates a new Exercise presenter.
     *
     * @param requestCallback the request callback
     */
    public ExercisePresenter(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * notifyShareStatus.
     *
     * @param activityId The activityId
     */
    public void notifyShareStatus(int activityId) {
        // The request id is fixed here, and unlike the other calls in this class the final
        // argument is false.
        subscribe("action_notify_share_status",
                Flowable.just("").flatMap(s -> {
                    RequestParam requestParam = new RequestParam();
                    requestParam.setReqType("app");
                    // The activity id is sent as a string.
                    requestParam.setActivityId(String.valueOf(activityId));
                    return HttpPresenter.createService(ExerciseApi.class).notifyShareStatus(requestParam);
                }), false);
    }

    /**
     * 获取活动详情.
     *
     * @param requestId The requestId
     * @param activityId The activityId
     */
    public void getExerciseDetail(String requestId, int activityId) {
        // The activity id goes into the chain as a boxed Integer and is read back as id in the
        // lambda.
        subscribe(requestId, Flowable.just(Integer.valueOf(activityId))
                        .flatMap(id -> {
                            ExerciseReqEntity exerciseReqEntity = new ExerciseReqEntity();
                            exerciseReqEntity.setActivityId(id);
                            exerciseReqEntity.setReqType("app");
                            return HttpPresenter.createService(ExerciseApi.class).getExerciseDetail(exerciseReqEntity);
                        }),
                true);
    }

    /**
     * Loads the activity list after the given activity id.
     *
     * @param requestId The requestId
     * @param lastId id of the last activity already shown, 0 for the first page
     */
    public void loadExercises(String requestId, int lastId) {
        subscribe(requestId, Flowable.just(Integer.valueOf(lastId))
                        .flatMap(id -> HttpPresenter.createService(ExerciseApi.class).getActivities(id)),
                true);
    }

    /**
     * 获取邀请码.
     *
     * @param requestId The requestId
     * @param activityId The activityId
     */
    public void getInviteCode(String requestId, long activityId) {
        // When not logged in, this returns silently: no request is made and no callback fires.
        if (!AccountLoginGuard.isLoggedIn()) {
            return;
        }

        subscribe(requestId, Flowable.just("").flatMap(s -> {
            Map<String, String> queryParams = CommonParams.getCommonParams();
            // Account parameters are added after the common ones, so on a duplicate key the
            // account value wins.
            queryParams.putAll(AccountParams.getAccountParams());
            return HttpPresenter.createService(ExerciseApi.class).getInviteCode(queryParams, activityId);
        }), true);
    }

    private Flowable<Bitmap> loadBitmap(Context context, String imageUrl) {
        // The image is loaded inside the chain as a Bitmap before the invite code is drawn on it.
        return Flowable.just("").flatMap(s -> Flowable.just(
                        Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                        .get()));
    }

    /**
     * 异步读取图片，并绘制成bitmap.
     *
     * @param requestId   The requestId
     * @param context   context
     * @param showtime 为 0 时才生成图片
     * @param imageUrl    图片链接
     * @param invitedCode 邀请码
     */
    public void createBitmap(String requestId, Context context, int showtime, String imageUrl, String invitedCode) {
        // Only showtime 0 produces an image; any other value returns without a request or
        // callback.
        if (showtime != 0) {
            return;
        }
        // This call shows a loading message, unlike the plain request calls in this class.
        subscribe(requestId,
                loadBitmap(context, imageUrl).flatMap(bitmap -> {
                    Bitmap newBitmap = ImageTextUtils.drawTextToBitmap(context, bitmap, invitedCode);
                    HttpResponse<Bitmap> httpResponse = new HttpResponse<>();
                    // The drawn bitmap is wrapped in a response with result code 200, so callers
                    // receive it the same way as a network result.
                    httpResponse.setResultCode(200);
                    httpResponse.setData(newBitmap);
                    return Flowable.just(httpResponse);
                }),
                ResourceUtils.getStringById(R.string.loading),
                true);
    }

    /**
     * Gets share draw.
     *
     * @param requestId The requestId
     * @param activityEntity The activityEntity
     */
    public void getShareDraw(String requestId, ExerciseEntity activityEntity) {
        // A null entity returns without a request or callback.
        if (null == activityEntity) {
            return;
        }

        subscribe(requestId,
                Flowable.just("").flatMap(s -> {
                    RequestParam requestParam = new RequestParam();
                    requestParam.setReqType("app");
                    // The entity's id is turned into a string for the request parameter.
                    requestParam.setActivityId(String.valueOf(activityEntity.getId()));
                    return HttpPresenter.createService(ExerciseApi.class).getShareDraw(requestParam);
                }),
                true);
    }
}
