package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

/**
 * A tap on a talk cover of the explore list opens its player. ExploreSpeechAdapter hands the talk
 * as the child-click parameter.
 */
class SpeechItemClickListener extends EmptyItemClickListener {
    private final ExploreFragment fragment;

    SpeechItemClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int which, Object params) {
        if (params instanceof HomeTalkEntity) {
            VideoPlayActivity.startWithMedia(fragment.getContext(), ((HomeTalkEntity) params).getId(), -1L);
        }
    }
}
