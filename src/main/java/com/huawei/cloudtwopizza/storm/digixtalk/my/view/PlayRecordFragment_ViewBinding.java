/*
 * Binds PlayRecordFragment's four views when it is constructed: the record list, its swipe-refresh
 * container, the empty hint and the empty-state text. unbind nulls them so that they are not held
 * after the view is gone. findRequiredViewAsType throws if an id is missing from the inflated
 * layout or if its view has a different type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayRecordFragment_ViewBinding implements Unbinder {
    private PlayRecordFragment target;

    public PlayRecordFragment_ViewBinding(PlayRecordFragment target, View source) {
        this.target = target;

        target.rvDataList = Utils.findRequiredViewAsType(source, 2131297116, "field 'rvDataList'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131297220, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // This is the same hint resource id that MediaCacheFragment_ViewBinding looks up.
        target.mLlHint = Utils.findRequiredViewAsType(source, 2131296882, "field 'mLlHint'", LinearLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, 2131297347, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        // unbind may run only once: the first call clears target, so a second call throws
        // IllegalStateException.
        PlayRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvDataList = null;
        target.swipeRefreshLayout = null;
        target.mLlHint = null;
        target.mTvEmpty = null;
    }
}
