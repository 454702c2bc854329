/*
 * Binds SmartRobotActivity's title TextView, left LinearLayout and FrameLayout group from the
 * given root view with ButterKnife lookups, each of which fails if its id is missing. unbind nulls
 * those fields and the stored target, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SmartRobotActivity_ViewBinding implements Unbinder {

    private SmartRobotActivity target;

    public SmartRobotActivity_ViewBinding(SmartRobotActivity target, View view) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_bar, "field 'mTitle'", TextView.class);
        target.mLlLeft = Utils.findRequiredViewAsType(view, R.id.ll_wv_left, "field 'mLlLeft'", LinearLayout.class);
        target.mGroup = Utils.findRequiredViewAsType(view, R.id.group, "field 'mGroup'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SmartRobotActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind fail fast.
        this.target = null;

        target.mTitle = null;
        target.mLlLeft = null;
        target.mGroup = null;
    }
}
