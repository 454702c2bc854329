package com.huawei.cloudtwopizza.storm.digixtalk.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Held so unbind can clear the listeners on the exact views that received them.
     */
    private View launchView;
    private View countDownView;
    private View videoView;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_launch, "field 'ivLaunch' and method 'onViewClicked'");
        target.ivLaunch = Utils.castView(view, R.id.iv_launch, "field 'ivLaunch'", ImageView.class);
        launchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
        target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        countDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mTvCopyRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sv_video, "field 'mSvVideo' and method 'onViewClicked'");
        target.mSvVideo = Utils.castView(view, R.id.sv_video, "field 'mSvVideo'", SurfaceView.class);
        videoView = view;
        // The tapped view is passed through, so the single onViewClicked handler receives a
        // different view for each of the three sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Guards against a second call, which would otherwise dereference the view fields nulled
        // by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLaunch = null;
        target.mTvCountDown = null;
        target.mTvCopyRight = null;
        target.mSvVideo = null;

        // Listeners are removed before the view fields are dropped, since these fields are the
        // only handle to those views here.
        launchView.setOnClickListener(null);
        launchView = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
