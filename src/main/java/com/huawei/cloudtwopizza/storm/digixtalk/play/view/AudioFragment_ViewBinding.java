/*
 * Wires AudioFragment's view fields to views found by id in the inflated layout, and attaches
 * click listeners to the collect, speed and cache views. The constructor fills the fragment's
 * fields and keeps its own references to the three clickable views. unbind() nulls the fragment's
 * fields and detaches those listeners. unbind() is meant to run once per binding, and a second
 * call throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.LyricView;

public class AudioFragment_ViewBinding implements Unbinder {
    private AudioFragment target;

    /**
     * Kept separately from the target's fields so that unbind() can still reach these views and
     * clear their listeners after the target reference is dropped.
     */
    private View collectView;

    private View speedView;

    private View cacheView;

    public AudioFragment_ViewBinding(final AudioFragment target, View source) {
        this.target = target;

        View view;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // Fetched as a plain View first because the same view is both cast into a field and given
        // a listener. The description string names the field and method in the error Butter Knife
        // raises when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", ImageView.class);
        collectView = view;
        // Each listener receives both this binding and the fragment. The speed and cache views
        // below follow the same find, cast, store and listen sequence.
        view.setOnClickListener(new AudioCollectClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_speed, "field 'ivSpeed' and method 'onViewClicked'");
        target.ivSpeed = Utils.castView(view, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
        speedView = view;
        view.setOnClickListener(new AudioSpeedClickListener(this, target));
        target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
        target.lyricView = Utils.findRequiredViewAsType(source, R.id.lyric_view, "field 'lyricView'", LyricView.class);
        view = Utils.findRequiredView(source, R.id.iv_cache, "field 'ivCache' and method 'onViewClicked'");
        target.ivCache = Utils.castView(view, R.id.iv_cache, "field 'ivCache'", ImageView.class);
        cacheView = view;
        view.setOnClickListener(new AudioCacheClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field makes a repeated unbind() hit the
        // IllegalStateException instead of clearing fields twice.
        AudioFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivHead = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvCollect = null;
        target.ivSpeed = null;
        target.tvCollectCount = null;
        target.lyricView = null;
        target.ivCache = null;

        // Detaching listeners stops the views from holding references to this binding and the
        // fragment after the view is torn down.
        collectView.setOnClickListener(null);
        collectView = null;
        speedView.setOnClickListener(null);
        speedView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
    }
}
