package com.huawei.cloudtwopizza.storm.digixtalk.explore.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * 探索下拉列表加载
 *
 */
public class ExploreProxyPresenter extends ProxyPresenter {
    /**
     * 列表加载presenter
     */
    private final ExploreListPresenter listPresenter = new ExploreListPresenter(this);

    /**
     * Detaches the proxy first, then the list presenter that was created with this proxy as its
     * callback.
     */
    @Override
    public void detach() {
        super.detach();
        listPresenter.detachView();
    }

    /**
     * 根据类别ID和页号和升降序加载列表
     *
     * @param typeId 类别ID
     * @param page   页号
     * @param order  排序
     */
    public void loadPlayCountList(int typeId, int page, String order) {
        listPresenter.loadPlayCountList(typeId, page, order);
    }

    /**
     * 根据类别ID和页号和升降序加载列表
     *
     * @param typeId 类别ID
     * @param page   页号
     * @param order  排序
     * @param action 操作
     */
    public void loadList(int typeId, int page, String order, String action) {
        // Routes by action string. Any other action, null included, loads nothing. These strings
        // must match the ones ExploreListPresenter subscribes under.
        if (TextUtils.equals(action, "action_get_type_play_count_list")) {
            loadPlayCountList(typeId, page, order);
        } else if (TextUtils.equals(action, "action_get_type_play_time_list")) {
            loadPlayTimeList(typeId, page, order);
        }
    }

    /**
     * 根据播放时间加载短视频列表
     *
     * @param typeId 类型ID
     * @param page   页号
     * @param order  排序
     */
    public void loadPlayTimeList(int typeId, int page, String order) {
        listPresenter.loadPlayTimeList(typeId, page, order);
    }
}
