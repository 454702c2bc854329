/*
 * Extends the base search binding with ExploreSearchActivity's back row and title text. The base
 * constructor binds its own views first. unbind clears this class's fields and then calls the base
 * unbind. This class's own target check makes a second unbind throw before the base is reached.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseSearchActivity_ViewBinding;

public class ExploreSearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
    private ExploreSearchActivity target;

    public ExploreSearchActivity_ViewBinding(ExploreSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        ExploreSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLlLeft = null;
        target.mTvLeft = null;

        super.unbind();
    }
}
