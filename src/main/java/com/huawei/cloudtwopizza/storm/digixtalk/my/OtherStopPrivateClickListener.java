package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that OtherActivity_ViewBinding attaches to the stop-private row; it hands the click
 * to OtherActivity.onViewClicked.
 */
class OtherStopPrivateClickListener extends DebouncingOnClickListener {
    private final OtherActivity target;

    OtherStopPrivateClickListener(OtherActivity_ViewBinding binding, OtherActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
