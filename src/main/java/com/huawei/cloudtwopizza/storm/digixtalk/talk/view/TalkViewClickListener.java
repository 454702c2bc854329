package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that TalkFragment_ViewBinding attaches to a clickable view; it hands the click to
 * TalkFragment.onViewClicked, which dispatches on the view id.
 */
class TalkViewClickListener extends DebouncingOnClickListener {
    private final TalkFragment target;

    TalkViewClickListener(TalkFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
