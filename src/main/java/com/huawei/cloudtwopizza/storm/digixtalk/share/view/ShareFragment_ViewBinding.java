/*
 * Looks up the required views of a ShareFragment by resource id and stores them in its fields, and
 * unbind clears them again. The constructor fills the fields from the source view, and unbind
 * nulls every one of them so the views can be released. A second unbind throws because target is
 * already null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huawei.widget.HwProgressBar;

/**
 * {@link ShareFragment} view binding.
 */
public class ShareFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private ShareFragment target;

    /**
     * Utils.findRequiredView and findRequiredViewAsType fail when the id is missing from source or
     * the view has another type, so a layout change shows up here.
     */
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        this.target = target;

        target.mRvShare = Utils.findRequiredViewAsType(source, 2131297134, "field 'mRvShare'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, 2131297042, "field 'mProgress'", HwProgressBar.class);
        target.mInviteCodeLl = Utils.findRequiredViewAsType(source, 2131296687, "field 'mInviteCodeLl'", LinearLayout.class);
        target.exerciseShareLl = Utils.findRequiredViewAsType(source, 2131296523, "field 'exerciseShareLl'", LinearLayout.class);
        target.mRlShare = Utils.findRequiredViewAsType(source, 2131297097, "field 'mRlShare'", RelativeLayout.class);
        target.mShareLl = Utils.findRequiredViewAsType(source, 2131297179, "field 'mShareLl'", LinearLayout.class);
        target.mBg = Utils.findRequiredView(source, 2131297529, "field 'mBg'");
        target.mHead = Utils.findRequiredView(source, 2131297532, "field 'mHead'");

        target.mInviteCodeTv = Utils.findRequiredViewAsType(source, 2131296688, "field 'mInviteCodeTv'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, 2131297307, "field 'mTvCancel'", TextView.class);
        target.mInviteCodeIv = Utils.findRequiredViewAsType(source, 2131296686, "field 'mInviteCodeIv'", ImageView.class);
        target.shareIm = Utils.findRequiredViewAsType(source, 2131297178, "field 'shareIm'", ImageView.class);
        target.exerciseShareIm = Utils.findRequiredViewAsType(source, 2131296522, "field 'exerciseShareIm'", ImageView.class);

    }

    /**
     * The same thirteen fields set in the constructor are nulled here.
     */
    @Override public void unbind() {
        ShareFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the IllegalStateException above.
        this.target = null;

        target.mRvShare = null;
        target.mProgress = null;
        target.mInviteCodeLl = null;
        target.exerciseShareLl = null;
        target.mRlShare = null;
        target.mShareLl = null;
        target.mBg = null;
        target.mHead = null;

        target.mInviteCodeTv = null;
        target.mTvCancel = null;
        target.mInviteCodeIv = null;
        target.shareIm = null;
        target.exerciseShareIm = null;
    }
}
