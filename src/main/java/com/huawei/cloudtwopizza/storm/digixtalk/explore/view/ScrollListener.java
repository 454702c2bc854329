package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the back-to-top bar once the explore list has scrolled past half the screen height.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    private final ExploreFragment fragment;

    ScrollListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.mllfloat == null) {
            return;
        }
        int halfHeight = recyclerView.getResources().getDisplayMetrics().heightPixels / 2;
        fragment.mllfloat.setVisibility(recyclerView.computeVerticalScrollOffset() > halfHeight ? View.VISIBLE : View.GONE);
    }
}
