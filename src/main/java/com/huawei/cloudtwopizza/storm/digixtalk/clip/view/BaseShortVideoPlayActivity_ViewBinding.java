/*
 * Binds the views of a BaseShortVideoPlayActivity from a root view and releases them again. The
 * constructor looks up four required views, assigns them into the activity's fields, and wires the
 * return button to onViewClicked. unbind clears those fields and detaches the listener. It may run
 * only once, because a second call finds target already null and throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class BaseShortVideoPlayActivity_ViewBinding implements Unbinder {
    private BaseShortVideoPlayActivity target;

    /**
     * Kept only so unbind can remove the click listener later, since the activity has no field for
     * the return button.
     */
    private View returnButtonView;

    public BaseShortVideoPlayActivity_ViewBinding(final BaseShortVideoPlayActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.mShortList = Utils.findRequiredViewAsType(source, R.id.short_list, "field 'mShortList'",
                RecyclerView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'",
                TextView.class);
        target.albumOfflineLayout = Utils.findRequiredViewAsType(source, R.id.album_offline_layout,
                "field 'albumOfflineLayout'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.return_button, "method 'onViewClicked'");
        returnButtonView = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseShortVideoPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated unbind hits the exception above
        // instead of touching a released activity.
        this.target = null;

        target.statusBar = null;
        target.mShortList = null;
        target.videoTitle = null;
        target.albumOfflineLayout = null;

        returnButtonView.setOnClickListener(null);
        returnButtonView = null;
    }
}
