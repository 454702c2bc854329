/*
 * Looks up the three views of ExploreTypeTimeFragment in its inflated root and nulls them on
 * unbind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ExploreTypeTimeFragment_ViewBinding implements Unbinder {
    private ExploreTypeTimeFragment target;

    /**
     * Each lookup throws if the id is absent or the view's type does not match, so the layout
     * needs all three views.
     */
    public ExploreTypeTimeFragment_ViewBinding(ExploreTypeTimeFragment target, View source) {
        this.target = target;

        target.mRvExploreTypeDetail = Utils.findRequiredViewAsType(source, R.id.rv_explore_tyoe_detail, "field 'mRvExploreTypeDetail'", RecyclerView.class);
        target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
        target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    }

    /**
     * A second call throws because target is cleared before the fields. The fields are then set to
     * null so that no views are kept after teardown.
     */
    @Override
    public void unbind() {
        ExploreTypeTimeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvExploreTypeDetail = null;
        target.mLlHint = null;
        target.mSfRefresh = null;
    }
}
