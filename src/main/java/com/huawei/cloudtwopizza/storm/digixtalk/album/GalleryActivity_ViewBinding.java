/*
 * Butter Knife binding for GalleryActivity. The constructor finds the banner view and the left
 * button in the source view, and wires a debounced click on the button to target.onViewClicked.
 * unbind clears both. It may run only once, since a second call throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    private View llLeftView;

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        // Throws if bv_gallery is missing or not an MzBannerView. The quoted text names the field
        // in that error.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_gallery, "field 'bannerView'", MzBannerView.class);
        llLeftView = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        // The debouncing listener drops repeat clicks that arrive before the first has been
        // handled.
        llLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryActivity target = this.target;
        // A null target marks the binding as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerView = null;

        // Removing the listener stops the view from holding a reference to the activity through
        // the anonymous class.
        llLeftView.setOnClickListener(null);
        llLeftView = null;
    }
}
