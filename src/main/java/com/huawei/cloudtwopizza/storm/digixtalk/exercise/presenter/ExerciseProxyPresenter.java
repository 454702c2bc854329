package com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

/**
 * The type Exercise proxy presenter.
 *
 */
public class ExerciseProxyPresenter extends ProxyPresenter {
    /**
     * Results of every call below come back through this proxy, which is passed as the callback.
     */
    private final ExercisePresenter exercisePresenter = new ExercisePresenter(this);

    /**
     * Gets exercise detail.
     *
     * @param activityId the activity id
     */
    public void getExerciseDetail(int activityId) {
        // 获取活动详情
        exercisePresenter.getExerciseDetail("action_get_exercise_detail", activityId);
    }

    /**
     * Loads the activity list after the given activity id (0 for the first page).
     *
     * @param lastId id of the last activity already shown
     */
    public void loadExercises(int lastId) {
        exercisePresenter.loadExercises("action_get_exercise_list", lastId);
    }

    /**
     * Get invite code.
     *
     * @param activityId The activityId
     */
    public void getInviteCode(long activityId) {
        // 获取邀请码
        exercisePresenter.getInviteCode("action_get_invite_code", activityId);
    }

    /**
     * 异步读取图片，并绘制成bitmap
     * @param context     context
     * @param showtime    为 0 时才生成图片
     * @param imageUrl    图片链接
     * @param invitedCode 邀请码
     */
    public void createBitmap(Context context, int showtime, String imageUrl,
                             String invitedCode) {
        // Nothing is requested unless showtime is 0; any other value returns at once, with no
        // callback.
        exercisePresenter.createBitmap("action_create_bitmap", context, showtime, imageUrl, invitedCode);
    }

    /**
     * Gets share draw.
     *
     * @param activityEntity The activityEntity
     */
    public void getShareDraw(ExerciseEntity activityEntity) {
        // A null entity is ignored downstream, so no request is made.
        exercisePresenter.getShareDraw("action_get_share_draw", activityEntity);
    }
}
