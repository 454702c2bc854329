package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;

/**
 * A tap on a speech type in the explore header opens that type's detail page.
 */
class TypeSelectListener extends EmptyItemClickListener {
    private final ExploreFragment fragment;

    TypeSelectListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SpeechTypeSelectListener.openTypeDetail(fragment.getContext(), fragment.speechTypeAdapter, position);
    }
}
