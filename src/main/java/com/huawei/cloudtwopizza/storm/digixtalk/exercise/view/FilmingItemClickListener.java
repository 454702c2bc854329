package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;

/**
 * Row click of the filming list: remembers the row and opens the player for a result (request
 * code 1), whose play count DigixFilmingFragment writes back into the row.
 */
class FilmingItemClickListener extends EmptyItemClickListener {
    private final DigixFilmingFragment fragment;

    FilmingItemClickListener(DigixFilmingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= fragment.adapter.getItemCount()) {
            return;
        }
        fragment.selectedShow = fragment.adapter.getItem(position);
        fragment.selectedPosition = position;
        VideoPlayActivity.setRouteFlag(10);
        Intent intent = VideoPlayActivity.buildPlayIntent(fragment.getContext(), fragment.selectedShow.getId(), -1);
        fragment.startActivityForResult(intent, 1);
    }
}
