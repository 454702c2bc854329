/*
 * Binds ExploreActivity's title view and routes clicks on the back row to onViewClicked. unbind
 * clears the field, removes the click listener and drops the stored views; a second unbind throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ExploreActivity_ViewBinding implements Unbinder {
    private ExploreActivity target;
    /**
     * Kept so that unbind can detach the click listener, which holds a reference to the activity.
     */
    private View leftView;

    public ExploreActivity_ViewBinding(ExploreActivity target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        leftView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExploreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvLeft = null;
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
