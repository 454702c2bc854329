/*
 * Butter Knife binding for ClipFragment. It assigns the clip list, hint layout, top and head
 * views, and swipe-refresh layout to the fragment's fields. It sends debounced clicks on the logo
 * and the search icon to one onClick(View) method. unbind clears all fields and listeners, and
 * throws if called a second time. For a fragment, unbind lets the fragment object outlive its
 * views without holding onto them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ClipFragment_ViewBinding implements Unbinder {
    private ClipFragment target;

    private View logoView;
    private View searchView;

    @UiThread
    public ClipFragment_ViewBinding(ClipFragment target, View source) {
        this.target = target;

        target.mRvClipList = Utils.findRequiredViewAsType(source, R.id.rv_clip_list, "field 'mRvClipList'", RecyclerView.class);
        target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
        // findRequiredView does no type check, so mTop and headLayout are held as plain View.
        target.mTop = Utils.findRequiredView(source, R.id.v_top, "field 'mTop'");
        target.headLayout = Utils.findRequiredView(source, R.id.fl_head_layout, "field 'headLayout'");
        target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);

        // The logo and search icon share onClick and pass the clicked view, so the handler must
        // branch on which view it received.
        logoView = Utils.findRequiredView(source, R.id.logo, "method 'onClick'");
        logoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipFragment target = this.target;
        // The target field is the bound flag; once it is null, every later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to views of a layout that may
        // already be destroyed.
        target.mRvClipList = null;
        target.mLlHint = null;
        target.mTop = null;
        target.headLayout = null;
        target.mSfRefresh = null;

        // Listeners are removed before the fields are cleared; the order matters because the
        // fields are the only handles to these views.
        logoView.setOnClickListener(null);
        logoView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
