/*
 * Maps a tap on a story row to the album player, looking the story up in the fragment's adapter by
 * position and passing its id as the album id.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

/**
 * Row click of the story list: opens the album player for the story.
 */
class HwStoryItemClickListener extends EmptyItemClickListener {
    private final HwStoryListFragment fragment;

    HwStoryItemClickListener(HwStoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        HuaweiStory story = fragment.adapter.getItem(position);
        // A null story opens nothing; unlike the exercise rows, no login or network check runs
        // first.
        if (story != null) {
            ShortAlbumPlayActivity.startByAlbumId(fragment.getActivity(), story.getId());
        }
    }
}
