/*
 * Connects a BaseTalkListActivity to its layout: the constructor finds the required text, image
 * and pager views and assigns them to the activity's fields, then attaches separate listeners to
 * the two order-by-time views and the order-by-play-count view. unbind clears all fields and
 * listeners and may only be called once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Base TalkList Activity View
 */
public class BaseTalkListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind throws once it is null.
     */
    private BaseTalkListActivity target;

    private View firstClickView;

    private View secondClickView;

    private View thirdClickView;

    public BaseTalkListActivity_ViewBinding(BaseTalkListActivity target, View source) {
        this.target = target;

        // A missing id or mismatched view type makes the lookup throw, naming the field from the
        // quoted text.
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count_data, "field 'mTvPlayCount'", TextView.class);
        target.mIvPlayCount = Utils.findRequiredViewAsType(source, R.id.iv_play_count, "field 'mIvPlayCount'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'mTvTime'", TextView.class);
        target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
        target.mIvSort = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'mIvSort'", ImageView.class);
        target.mIvPlayCountSort = Utils.findRequiredViewAsType(source, R.id.iv_play_count_sort, "field 'mIvPlayCountSort'", ImageView.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);

        // The three clickable views are held only so unbind can remove their listeners; each
        // listener receives this binding and the activity.
        firstClickView = Utils.findRequiredView(source, R.id.order_by_time, "method 'onViewClicked'");
        firstClickView.setOnClickListener(new BaseTalkListActivityOrderByTimeListener(this, target));

        secondClickView = Utils.findRequiredView(source, R.id.order_by_time_click, "method 'onViewClicked'");
        secondClickView.setOnClickListener(new BaseTalkListActivityOrderByTimeClickListener(this, target));

        thirdClickView = Utils.findRequiredView(source, R.id.order_by_play_count, "method 'onViewClicked'");
        thirdClickView.setOnClickListener(new BaseTalkListActivityOrderByPlayCountListener(this, target));
    }

    @Override
    public void unbind() {
        BaseTalkListActivity t = target;
        if (t == null) {
            // Calling unbind twice throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mTvLeft = null;
        t.mTvPlayCount = null;
        t.mIvPlayCount = null;
        t.mTvTime = null;
        t.mIvTime = null;
        t.mIvSort = null;
        t.mIvPlayCountSort = null;
        t.mVpContent = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // activity through them.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
        thirdClickView.setOnClickListener(null);
        thirdClickView = null;
    }
}
