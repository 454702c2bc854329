package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that OtherActivity_ViewBinding attaches to the back area; it hands the click
 * to OtherActivity.onViewClicked.
 */
class OtherBackClickListener extends DebouncingOnClickListener {
    private final OtherActivity target;

    OtherBackClickListener(OtherActivity_ViewBinding binding, OtherActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
