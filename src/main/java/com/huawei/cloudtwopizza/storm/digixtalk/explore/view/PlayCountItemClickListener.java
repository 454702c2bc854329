/*
 * Opens the video player for the tapped talk of the play-count list, after reporting the click.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.EventTracker;

/**
 * Row click of ExploreTypePlayCountFragment: opens the player for the talk.
 */
class PlayCountItemClickListener extends EmptyItemClickListener {
    private final ExploreTypePlayCountFragment fragment;

    PlayCountItemClickListener(ExploreTypePlayCountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A null talk reports nothing and opens nothing.
        TalkEntity talk = fragment.adapter.getItem(position);
        if (talk != null) {
            // As ExploreDetailFragment's rows: source 7 is reported and set as the route flag.
            EventTracker.reportLongVideoClick(talk.getId(), talk.getTitle(), 7);
            VideoPlayActivity.setRouteFlag(7);
            // The route flag is set before the player is started, so it is in place when
            // startWithMedia runs; -1L is passed as the second value unchanged.
            VideoPlayActivity.startWithMedia(fragment.getActivity(), talk.getId(), -1L);
        }
    }
}
