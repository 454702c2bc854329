/*
 * Connects ClassificationActivity's view fields to the views with matching ids, and clears them
 * again on unbind. A lookup throws if its view is missing or of another type. Because the stored
 * target is cleared first, a second unbind throws IllegalStateException instead of running twice.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ClassificationActivity_ViewBinding implements Unbinder {
    private ClassificationActivity target;

    public ClassificationActivity_ViewBinding(ClassificationActivity target, View source) {
        this.target = target;

        target.rvSpeechType = Utils.findRequiredViewAsType(source, R.id.rv_speech_type, "field 'rvSpeechType'", RecyclerView.class);
        target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvSpeechType = null;
        target.mLlLeft = null;
        target.mTvLeft = null;
    }
}
