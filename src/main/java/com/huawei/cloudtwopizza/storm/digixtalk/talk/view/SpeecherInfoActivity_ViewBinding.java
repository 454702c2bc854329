/*
 * Assigns SpeecherInfoActivity's view fields from a source layout and attaches a click listener to
 * the back button, and unbind reverses both. Each binding supports one unbind, since that call
 * nulls target and rejects a repeat.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class SpeecherInfoActivity_ViewBinding implements Unbinder {
    private SpeecherInfoActivity target;

    /**
     * Kept so unbind can detach the listener after the activity's blackBack field is nulled.
     */
    private View viewBlackBack;

    public SpeecherInfoActivity_ViewBinding(final SpeecherInfoActivity target, View source) {
        this.target = target;

        View view;

        target.rvDataList = Utils.findRequiredViewAsType(source, R.id.rv_data_list, "field 'rvDataList'", RecyclerView.class);
        target.rvShortVideo = Utils.findRequiredViewAsType(source, R.id.rv_short_video, "field 'rvShortVideo'", RecyclerView.class);
        // Fetched untyped once, then cast, stored and given a listener, all through the same
        // reference.
        view = Utils.findRequiredView(source, R.id.black_back, "field 'blackBack' and method 'onViewClicked'");
        target.blackBack = Utils.castView(view, R.id.black_back, "field 'blackBack'", ImageView.class);
        viewBlackBack = view;
        view.setOnClickListener(new BlackBackClickListener(this, target));
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        SpeecherInfoActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDataList = null;
        target.rvShortVideo = null;
        target.blackBack = null;
        target.emptyImage = null;
        target.emptyText = null;

        // Uses the stored view, as target.blackBack was already cleared above.
        viewBlackBack.setOnClickListener(null);
        viewBlackBack = null;
    }
}
