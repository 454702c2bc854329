/*
 * Sends video status requests through VideoStatusApi to fetch a range, fetch by type, fetch all,
 * submit and remove. Each method wraps the API call in Flowable.just("").flatMap, so the service
 * is created only when subscribe starts the flow. The result is reported under the caller's action
 * code. No method checks login or validates its arguments.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.VideoStatusReqListEntity;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;
import unnamed.VideoStatusApi;

/**
 * 视频状态上报Presenter
 */
public class VideoStatusPresenter extends HttpResponsePresenter {

    /**
     * 构造方法
     *
     * @param actionListener 通信结果返回监听器
     */
    public VideoStatusPresenter(RequestCallback<Object> actionListener) {
        super(actionListener);
    }

    /**
     * 获取范围内的评论、异议视频状态
     *
     * @param pindex     分页起始编号
     * @param psize      欲获取的个数
     * @param actionCode 动作指令
     */
    public void fetchVideoStatusRange(int pindex, int psize, String actionCode) {
        // The paging values are captured by the lambda and sent unchanged to fetchRange.
        Flowable flow = Flowable.just("")
                .flatMap(str -> HttpPresenter.createService(VideoStatusApi.class).fetchRange(pindex, psize));
        subscribe(actionCode, flow, true);
    }

    /**
     * 获取视频状态
     *
     * @param type 类型
     * @param actionCode 动作指令
     */
    public void fetchVideoStatus(int type, String actionCode) {
        // MyProxyPresenter.loadUnreadCount calls this with type 0. InteractiveProxyPresenter
        // passes its caller's type through.
        Flowable flow = Flowable.just("")
            .flatMap(str -> HttpPresenter.createService(VideoStatusApi.class).fetch(type));
        subscribe(actionCode, flow, true);
    }

    /**
     * 评论/反馈上报
     *
     * @param videoRequestEntity 视频状态请求
     * @param actionCode 动作指令
     */
    public void submitVideoStatus(VideoStatusReqListEntity videoRequestEntity, String actionCode) {
        // videoRequestEntity reaches submit unchanged, including when it is null.
        Flowable flow = Flowable.just("")
            .flatMap(
                str -> HttpPresenter.createService(VideoStatusApi.class).submit(videoRequestEntity));
        subscribe(actionCode, flow, true);
    }

    /**
     * 获取全部评论、异议视频状态
     *
     * @param actionCode 动作指令
     */
    public void fetchAllVideoStatus(String actionCode) {
        // Takes no filter, so one call covers every status the service returns.
        Flowable flow = Flowable.just("")
            .flatMap(str -> HttpPresenter.createService(VideoStatusApi.class).fetchAll());
        subscribe(actionCode, flow, true);
    }

    /**
     * 删除视频的异议、评论
     * */
    public void removeVideoStatus(int type, String actionCode) {
        // Removes by type only; no video id is sent with the request.
        Flowable flow = Flowable.just("")
                .flatMap(str -> HttpPresenter.createService(VideoStatusApi.class).remove(type));
        subscribe(actionCode, flow, true);
    }

}
