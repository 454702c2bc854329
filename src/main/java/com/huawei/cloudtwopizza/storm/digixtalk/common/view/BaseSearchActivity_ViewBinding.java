/*
 * Connects a BaseSearchActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and attaches click listeners to the clear-history and
 * cancel-search views, and unbind reverses all of it. The binding keeps the activity and both
 * clicked views so unbind can null the fields and detach the listeners.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Base Search Activity View
 */
public class BaseSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private BaseSearchActivity target;

    private View clearHistoryView;

    private View cancelSearchView;

    public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
        target.clHistory = Utils.findRequiredViewAsType(source, R.id.cl_history, "field 'clHistory'", ConstraintLayout.class);
        target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
        target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rvHotSearch'", RecyclerView.class);
        target.clHotSearch = Utils.findRequiredViewAsType(source, R.id.cl_hot_search, "field 'clHotSearch'", ConstraintLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        target.clHotRecommend = Utils.findRequiredViewAsType(source, R.id.cl_hot_recommend, "field 'clHotRecommend'", ConstraintLayout.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.rvClassification = Utils.findRequiredViewAsType(source, R.id.rv_classification, "field 'rvClassification'", RecyclerView.class);
        target.clClassification = Utils.findRequiredViewAsType(source, R.id.cl_classification, "field 'clClassification'", ConstraintLayout.class);
        target.llClassification = Utils.findRequiredViewAsType(source, R.id.ll_classification, "field 'llClassification'", LinearLayout.class);

        // These two views are kept only to detach their listeners in unbind; each listener
        // receives this binding and the activity.
        clearHistoryView = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onViewClicked'");
        clearHistoryView.setOnClickListener(new BaseSearchActivityClearHistoryListener(this, target));

        cancelSearchView = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onViewClicked'");
        cancelSearchView.setOnClickListener(new BaseSearchActivityCancelSearchListener(this, target));
    }

    @Override
    public void unbind() {
        BaseSearchActivity t = target;
        // A second unbind fails with IllegalStateException instead of silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the check above catches any later call.
        target = null;

        t.etSearch = null;
        t.rvSearchHistory = null;
        t.clHistory = null;
        t.nsvScroll = null;
        t.rvHotSearch = null;
        t.clHotSearch = null;
        t.tvEmpty = null;
        t.rvSearchResult = null;
        t.clHotRecommend = null;
        t.rvRecommend = null;
        t.rvClassification = null;
        t.clClassification = null;
        t.llClassification = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through them.
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
    }
}
