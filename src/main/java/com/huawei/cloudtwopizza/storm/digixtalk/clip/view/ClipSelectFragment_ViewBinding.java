/*
 * Assigns the four required views of ClipSelectFragment from its inflated layout and nulls them
 * again on unbind. The fragment binds in onCreateView and unbinds in onDestroyView. A second
 * unbind throws because target has already been cleared.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ClipSelectFragment_ViewBinding implements Unbinder {
    private ClipSelectFragment target;

    public ClipSelectFragment_ViewBinding(ClipSelectFragment target, View source) {
        this.target = target;

        // The required lookups throw if the layout lacks an id, so all four ids must exist in
        // video_list_fragment.
        target.mBg = Utils.findRequiredView(source, R.id.bg, "field 'mBg'");
        target.mLlClip = Utils.findRequiredViewAsType(source, R.id.ll_clip, "field 'mLlClip'", LinearLayout.class);
        target.mRvClip = Utils.findRequiredViewAsType(source, R.id.rv_clip, "field 'mRvClip'", RecyclerView.class);
        target.mLoadMoreView = Utils.findRequiredView(source, R.id.load_more_view, "field 'mLoadMoreView'");
    }

    @Override
    public void unbind() {
        ClipSelectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBg = null;
        target.mLlClip = null;
        target.mRvClip = null;
        target.mLoadMoreView = null;
    }
}
