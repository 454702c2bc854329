/*
 * Butter Knife binding for ShortVideoListActivity. It assigns the left text view to mTvLeft and
 * sends debounced clicks on the ll_left container to onViewClicked(). unbind clears both and
 * throws on a repeat call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ShortVideoListActivity_ViewBinding implements Unbinder {
    private ShortVideoListActivity target;

    private View leftView;

    @UiThread
    public ShortVideoListActivity_ViewBinding(ShortVideoListActivity target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);

        // ll_left is kept only in this class, not in the activity, because it is needed solely to
        // attach and later remove the listener.
        leftView = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoListActivity target = this.target;
        // target also serves as the bound flag, so this check rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeft = null;

        // Clearing the listener breaks the view's link back to the activity held by the anonymous
        // class.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
