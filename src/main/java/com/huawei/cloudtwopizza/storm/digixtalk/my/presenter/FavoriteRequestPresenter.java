/*
 * Sends favorite-list and favorite-update requests over HTTP, each guarded by a login check. When
 * the user is not logged in, no request is built. Instead, onFailure reports code 501 with a
 * localized error text under the same action code. Otherwise a Flowable is built and handed to
 * subscribe, which reports the result under that action code.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;

import java.util.List;

import io.reactivex.Flowable;
import unnamed.HttpPresenter;
import unnamed.FavoriteApi;
import unnamed.MyApi;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;

/**
 * 收藏列表Presenter
 */
public class FavoriteRequestPresenter extends HttpResponsePresenter {

    /**
     * 构造方法
     *
     * @param actionListener 通信结果返回监听器
     */
    public FavoriteRequestPresenter(RequestCallback actionListener) {
        super(actionListener);
    }

    /**
     * 获取用户收藏的视频列表
     *
     * @param pindex 分页起始编号
     * @param psize  欲获取的个数
     */
    public void fetchFavoriteList(int pindex, int psize, String actionCode) {
        // 退出登录、未登录或账户被封禁，不允许用户发送该请求
        if (!AccountLoginGuard.isLoggedIn()) {
            // Reports failure immediately with code 501 and a null third argument. Nothing is
            // subscribed in this branch.
            onFailure(actionCode, 501, null,
                ResourceUtils.getStringById(R.string.feedback_get_userinfo_error));
        } else {
            // Starting from just("") and calling createService inside flatMap delays creating the
            // service and making the call until the flow is subscribed, rather than doing it when
            // this method runs.
            Flowable flow = Flowable.just("")
                    .flatMap(str -> HttpPresenter.createService(MyApi.class).fetchFavoriteList(pindex, psize));
            subscribe(actionCode, flow, true);
        }
    }

    /**
     * 移除收藏或添加收藏
     *
     * @param mediaIdList   多个媒资的id
     * @param operationType 操作类型
     * @param action        请求标识
     */
    public void fetchFavoriteUpdate(List<Integer> mediaIdList, String operationType, String action) {
        // 退出登录、未登录或账户被封禁，不允许用户发送该请求
        if (!AccountLoginGuard.isLoggedIn()) {
            // Same 501 failure path as fetchFavoriteList, reported under the caller's action.
            onFailure(action, 501, null,
                ResourceUtils.getStringById(R.string.feedback_get_userinfo_error));
            // Returns early so no RequestParam is built and no flow is subscribed.
            return;
        }

        // The id list and operation type go into one RequestParam body. The list is passed as is,
        // with no null or size check.
        RequestParam param = new RequestParam();
        param.setFavoriteIds(mediaIdList);
        param.setOperationType(operationType);

        // The lambda captures param, so the body is read when the flow runs, not copied here.
        Flowable flow = Flowable.just("")
                .flatMap(str -> HttpPresenter.createService(FavoriteApi.class).updateFavorites(param));
        subscribe(action, flow, true);

    }

}
