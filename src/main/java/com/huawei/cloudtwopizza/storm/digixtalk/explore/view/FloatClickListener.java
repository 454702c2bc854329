package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;

/**
 * The floating back-to-top bar of the explore list.
 */
class FloatClickListener implements View.OnClickListener {
    private final ExploreFragment fragment;

    FloatClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
