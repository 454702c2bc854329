/*
 * Binds the video play activity's content frame and error panel views into its fields, and puts a
 * click listener on the error panel's refresh text. The constructor looks up each view under the
 * given root and also keeps the refresh view, so that unbind can later detach its listener. unbind
 * nulls every field the constructor set, so it can succeed only once per binding.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;
    /**
     * Kept apart from the activity field so that unbind can still reach the view to remove its
     * listener after the activity's own reference is cleared.
     */
    private View tvErrorRefushView;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity videoPlayActivity, View view) {
        this.target = videoPlayActivity;
        videoPlayActivity.mFlContent = Utils.findRequiredViewAsType(view, 2131296585, "field 'mFlContent'", FrameLayout.class);
        videoPlayActivity.ivErrorIcon = Utils.findRequiredViewAsType(view, 2131296736, "field 'ivErrorIcon'", ImageView.class);
        videoPlayActivity.tvErrorDetail = Utils.findRequiredViewAsType(view, 2131297352, "field 'tvErrorDetail'", TextView.class);
        videoPlayActivity.tvErrorSubDetail = Utils.findRequiredViewAsType(view, 2131297354, "field 'tvErrorSubDetail'", TextView.class);
        videoPlayActivity.clError = Utils.findRequiredViewAsType(view, 2131296431, "field 'clError'", ConstraintLayout.class);
        // The refresh view is fetched as a plain View and then cast, because the same instance is
        // also stored in tvErrorRefushView and given the click listener.
        View refushView = Utils.findRequiredView(view, 2131297353, "field 'tvErrorRefush' and method 'onViewClicked'");
        videoPlayActivity.tvErrorRefush = Utils.castView(refushView, 2131297353, "field 'tvErrorRefush'", TextView.class);
        this.tvErrorRefushView = refushView;
        // The listener is built with both this binding and the activity, so the view keeps them
        // reachable until unbind removes it.
        refushView.setOnClickListener(new ErrorRefushClickListener(this, videoPlayActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        VideoPlayActivity videoPlayActivity = this.target;
        if (videoPlayActivity != null) {
            // Clearing target first makes any later unbind call reach the exception below instead
            // of clearing the fields twice.
            this.target = null;
            videoPlayActivity.mFlContent = null;
            videoPlayActivity.ivErrorIcon = null;
            videoPlayActivity.tvErrorDetail = null;
            videoPlayActivity.tvErrorSubDetail = null;
            videoPlayActivity.clError = null;
            videoPlayActivity.tvErrorRefush = null;
            this.tvErrorRefushView.setOnClickListener(null);
            this.tvErrorRefushView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
