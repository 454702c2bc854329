/*
 * Assigns ExploreFragment's list, refresh layout and floating row from the bound view, and nulls
 * them on unbind. A missing or mistyped view makes the lookup throw. Because the stored target is
 * cleared first, a second unbind throws IllegalStateException.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ExploreFragment_ViewBinding implements Unbinder {
    private ExploreFragment target;

    public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
        this.target = target;

        // The fragment's fields are package-visible, so this class can set them directly.
        target.mRvSpeech = Utils.findRequiredViewAsType(source, R.id.rv_speech, "field 'mRvSpeech'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mllfloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'mllfloat'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExploreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvSpeech = null;
        target.mRefreshLayout = null;
        target.mllfloat = null;
    }
}
