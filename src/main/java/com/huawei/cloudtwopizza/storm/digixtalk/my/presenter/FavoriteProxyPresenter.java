/*
 * A proxy that owns one FavoriteRequestPresenter and forwards favorite requests to it. The proxy
 * passes itself as the callback, so results come back through this proxy. Each method supplies a
 * fixed action string that identifies the request when its result arrives.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

import java.util.List;

/**
 * 收藏夹代理器
 */
public class FavoriteProxyPresenter extends ProxyPresenter {

    private FavoriteRequestPresenter favoritePresenter;

    public FavoriteProxyPresenter() {
        // Passes this as the RequestCallback, so the inner presenter reports to this proxy.
        favoritePresenter = new FavoriteRequestPresenter(this);
    }

    /**
     * 获取用户收藏的视频列表
     *
     * @param pindex 分页起始编号
     * @param psize  欲获取的个数
     */
    public void loadFavoriteList(int pindex, int psize) {
        // Results for this call arrive under "action_get_my_favorite_list", with the paging values
        // passed through unchanged.
        favoritePresenter.fetchFavoriteList(pindex, psize, "action_get_my_favorite_list");
    }

    /**
     * 移除收藏或添加收藏
     *
     * @param mediaIdList   多个媒资的id
     * @param operationType 操作类型
     */
    public void updateFavorites(List<Integer> mediaIdList, String operationType) {
        // Adding and removing share "action_video_favorite", so a listener can tell them apart
        // only by the operationType it sent.
        favoritePresenter.fetchFavoriteUpdate(mediaIdList, operationType, "action_video_favorite");
    }

}
