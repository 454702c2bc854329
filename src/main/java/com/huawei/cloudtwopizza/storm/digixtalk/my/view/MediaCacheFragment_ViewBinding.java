/*
 * Looks up MediaCacheFragment's list and hint views by resource id when it is constructed, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MediaCacheFragment_ViewBinding implements Unbinder {
    private MediaCacheFragment target;

    public MediaCacheFragment_ViewBinding(MediaCacheFragment target, View source) {
        this.target = target;

        target.mRvVideoCache = Utils.findRequiredViewAsType(source, 2131297142, "field 'mRvVideoCache'", RecyclerView.class);
        target.mLlHint = Utils.findRequiredViewAsType(source, 2131296882, "field 'mLlHint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Unbinding works only once; a second call finds target already null and throws.
        MediaCacheFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvVideoCache = null;
        target.mLlHint = null;
    }
}
