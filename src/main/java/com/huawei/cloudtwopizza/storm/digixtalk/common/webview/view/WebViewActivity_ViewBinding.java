/*
 * Wires WebViewActivity's views from the root view: progress bar, content group, left icon, left
 * container, head layout and title text, each looked up by id with ButterKnife. The left container
 * also gets a WebViewLeftClickListener and is kept in leftClickView so that unbind can detach that
 * listener. unbind nulls every bound field, removes the click listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    /**
     * Held only so unbind can remove the click listener; the target's own mLlLeft is nulled
     * separately.
     */
    private View leftClickView;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View view) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_wv_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mGroup = Utils.findRequiredViewAsType(view, R.id.group, "field 'mGroup'", FrameLayout.class);
        target.mIvLeft = Utils.findRequiredViewAsType(view, R.id.iv_wv_left, "field 'mIvLeft'", ImageView.class);
        View view1 = Utils.findRequiredView(view, R.id.ll_wv_left, "field 'mLlLeft' and method 'onViewClicked'");
        target.mLlLeft = Utils.castView(view1, R.id.ll_wv_left, "field 'mLlLeft'", LinearLayout.class);
        leftClickView = view1;
        view1.setOnClickListener(new WebViewLeftClickListener(this, target));
        target.mRlHead = Utils.findRequiredViewAsType(view, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        // mTvLeft is bound to the title bar text id, the same id SmartRobotActivity uses for its
        // title.
        target.mTvLeft = Utils.findRequiredViewAsType(view, R.id.tv_title_bar, "field 'mTvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressBar = null;
        target.mGroup = null;
        target.mIvLeft = null;
        target.mLlLeft = null;
        target.mRlHead = null;
        target.mTvLeft = null;

        leftClickView.setOnClickListener(null);
        leftClickView = null;
    }
}
