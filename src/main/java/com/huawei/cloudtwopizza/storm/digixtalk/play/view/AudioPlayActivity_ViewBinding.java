/*
 * Wires AudioPlayActivity's player-screen views to their layout ids. Four of them (back, play
 * status, previous, next) also get click listeners that receive this binding and the activity. The
 * view pager, loading image, seek bar, position and duration labels and the two point views are
 * bound as fields only. unbind() reverses all of it and may be called only once per binding, since
 * a second call throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class AudioPlayActivity_ViewBinding implements Unbinder {
    private AudioPlayActivity target;

    /**
     * References to the four clickable views, held so unbind() can clear their listeners
     * independently of the activity's fields.
     */
    private View backView;

    private View playStatusView;

    private View playLastView;

    private View playNextView;

    public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // findRequiredView throws if the id is absent, so every view bound here must exist in the
        // layout. The message text identifies the field and click method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new AudioPlayBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_play_status, "field 'ivPlayStatus' and method 'onViewClicked'");
        target.ivPlayStatus = Utils.castView(view, R.id.iv_play_status, "field 'ivPlayStatus'", ImageView.class);
        playStatusView = view;
        view.setOnClickListener(new AudioPlayStatusClickListener(this, target));
        // The loading image has no listener, so it is bound by a single typed lookup with no
        // stored View.
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_last, "field 'ivPlayLast' and method 'onViewClicked'");
        target.ivPlayLast = Utils.castView(view, R.id.iv_play_last, "field 'ivPlayLast'", ImageView.class);
        playLastView = view;
        view.setOnClickListener(new AudioPlayLastClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_play_next, "field 'ivPlayNext' and method 'onViewClicked'");
        target.ivPlayNext = Utils.castView(view, R.id.iv_play_next, "field 'ivPlayNext'", ImageView.class);
        playNextView = view;
        view.setOnClickListener(new AudioPlayNextClickListener(this, target));
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        // Both point views are required lookups, which throw rather than return null. So the
        // filtered array always holds exactly two entries, point_1 then point_2.
        target.pointViews = Utils.arrayFilteringNull(new View[]{Utils.findRequiredView(source, R.id.point_1, "field 'pointViews'"),
                Utils.findRequiredView(source, R.id.point_2, "field 'pointViews'")});
    }

    @Override
    public void unbind() {
        // The target is captured and cleared before any field is touched, so a second unbind()
        // fails fast with "Bindings already cleared."
        AudioPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.ivBack = null;
        target.ivPlayStatus = null;
        target.ivLoading = null;
        target.ivPlayLast = null;
        target.ivPlayNext = null;
        target.sbProgress = null;
        target.tvPosition = null;
        target.tvDuration = null;
        // Dropping the array releases both point views at once.
        target.pointViews = null;

        // Listeners are cleared only after the activity's fields are nulled. The stored View
        // references keep the listener views reachable for this step.
        backView.setOnClickListener(null);
        backView = null;
        playStatusView.setOnClickListener(null);
        playStatusView = null;
        playLastView.setOnClickListener(null);
        playLastView = null;
        playNextView.setOnClickListener(null);
        playNextView = null;
    }
}
