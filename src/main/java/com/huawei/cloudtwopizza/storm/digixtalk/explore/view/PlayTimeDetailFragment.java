/*
 * ExploreDetailFragment variant that lists a category's videos sorted by time, using
 * ExploreDetailPlayTimeAdapter and the play-time action key that ExploreProxyPresenter.loadList
 * routes to loadPlayTimeList.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ExploreDetailPlayTimeAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * 按时间排列视频列表
 *
 */
public class PlayTimeDetailFragment extends ExploreDetailFragment {
    @Override
    public String getAction() {
        return "action_get_type_play_time_list";
    }

    @Override
    public int getPageSize() {
        // Passed to EventTracker.reportLoadMore when the same order is requested again.
        return 4;
    }

    @Override
    public CommonAdapter<TalkEntity> createAdapter2() {
        return new ExploreDetailPlayTimeAdapter(getContext());
    }
}
