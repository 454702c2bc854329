/*
 * Butter Knife binding for PicSelectActivity. It assigns the album list and two title text views
 * to the activity's fields. It routes debounced clicks on the cancel and OK icons to the same
 * onViewClicked(View) method. unbind nulls the fields and removes both listeners, and may be
 * called only once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class PicSelectActivity_ViewBinding implements Unbinder {
    private PicSelectActivity target;

    private View cancelView;
    private View okView;

    @UiThread
    public PicSelectActivity_ViewBinding(PicSelectActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or has another view type, so the layout must
        // contain all three.
        target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_title_hint, "field 'tvTitleHint'", TextView.class);

        // Cancel and OK share one handler and pass the clicked view, so onViewClicked must tell
        // them apart by that view, for example by its id.
        cancelView = Utils.findRequiredView(source, R.id.iv_cancle, "method 'onViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        okView = Utils.findRequiredView(source, R.id.iv_ok, "method 'onViewClicked'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicSelectActivity target = this.target;
        // target is nulled first, so a second unbind fails here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAlbum = null;
        target.tvTitle = null;
        target.tvTitleHint = null;

        // Only the click views are kept in fields here, because unbind needs them to remove their
        // listeners.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
