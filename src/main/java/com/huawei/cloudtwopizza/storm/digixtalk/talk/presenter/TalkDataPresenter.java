/*
 * Sends the talk section's network requests, each under a task name, through the base presenter's
 * subscribe. Every loader wraps its service call in Flowable.just(...).flatMap, so the service is
 * created and the request body is built only when the flow is subscribed. Each loader passes the
 * same true flag to subscribe. Callers choose the task name for most loaders, while loadAdvertise
 * derives its own from the ad position.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdertiseReqEntity;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.TalkService;

/**
 * 说吧数据中转类
 */
public class TalkDataPresenter extends HttpResponsePresenter {
    public TalkDataPresenter(RequestCallback<Object> callback) {
        // Passes the callback on to the base presenter; this class keeps no state of its own.
        super(callback);
    }

    /**
     * 获取分类信息
     *
     * @param taskName 业务名称
     */
    public void loadCategories(String taskName) {
        subscribe(taskName,
                Flowable.just(0).flatMap(value -> HttpPresenter.createService(TalkService.class).getCategories()),
                true);
    }

    /**
     * 获取广告信息
     *
     * @param type  广告位置
     * @param id    广告内容id
     * @param objectType 文章分类
     */
    public void loadAdvertise(String type, int id, int objectType) {
        // Only the three known positions produce a task name. For example, type "pause" yields
        // "action_get_video_pause_advertise", while any other value, including null, returns
        // before a request is made.
        String taskName;
        if (TextUtils.equals(type, "head")) {
            taskName = "action_get_video_head_advertise";
        } else if (TextUtils.equals(type, "pause")) {
            taskName = "action_get_video_pause_advertise";
        } else if (TextUtils.equals(type, "end")) {
            taskName = "action_get_video_end_advertise";
        } else {
            return;
        }
        // The request body is built inside the flatMap, so type, id and objectType are read at
        // subscription time. The device brand from Build.BRAND is sent as the mobile terminal.
        subscribe(taskName, Flowable.just("").flatMap(value -> {
            TalkAdertiseReqEntity adertiseReqEntity = new TalkAdertiseReqEntity();
            adertiseReqEntity.setPosition(type);
            adertiseReqEntity.setObjId(id);
            adertiseReqEntity.setObjType(objectType);
            adertiseReqEntity.setMobileTerminal(Build.BRAND);

            return HttpPresenter.createService(TalkService.class).getAdvertise(adertiseReqEntity);
        }), true);
    }

    /**
     * 获取视频列表信息
     * @param taskName 业务名称
     * @param type 加载方式
     * @param id id数组
     */
    public void loadSpeechList(String taskName, HomeSpeechListReqEntity.SeqType type, long[] id) {
        // The sequence type and id array go into the request entity unchanged; the entity and
        // service decide what they select.
        subscribe(taskName, Flowable.just("").flatMap(value -> {
            HomeSpeechListReqEntity reqEntity = new HomeSpeechListReqEntity(type, id);
            return HttpPresenter.createService(TalkService.class).getSpeechList(reqEntity);
        }), true);
    }

    /**
     * 获取最新观点信息
     * @param taskName 业务名称
     */
    public void loadLatest(String taskName) {
        subscribe(taskName,
                Flowable.just("").flatMap(value -> HttpPresenter.createService(TalkService.class).getLatest()),
                true);
    }

    /**
     * 收藏列表信息
     * @param taskName 业务名称
     */
    public void loadFavorites(String taskName) {
        subscribe(taskName, Flowable.just("").flatMap(value -> {
            return HttpPresenter.createService(TalkService.class).getFavorites();
        }), true);
    }

    /**
     * 每天说列表信息
     *
     * @param taskName 业务名称
     */
    public void loadRecommended(String taskName) {
        subscribe(taskName, Flowable.just("").flatMap(value -> {
            return HttpPresenter.createService(TalkService.class).getRecommended();
        }), true);
    }
}
