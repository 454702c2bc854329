/*
 * Fills the four view fields of CommentInputFragment from an inflated layout and clears them again
 * through ButterKnife's Unbinder interface. The constructor looks up each view by id and expected
 * type, and unbind sets the fields to null and allows only one call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.KeyBackEditText;

public class CommentInputFragment_ViewBinding implements Unbinder {
    private CommentInputFragment target;

    @UiThread
    public CommentInputFragment_ViewBinding(CommentInputFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws, naming the field in its message, if the id
        // is missing from the layout or the view has another type.
        target.mRlAddCommentFrag = Utils.findRequiredViewAsType(source, R.id.rlAddCommentFrag, "field 'mRlAddCommentFrag'", RelativeLayout.class);
        target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.etCommentInput, "field 'mEtCommentInput'", KeyBackEditText.class);
        target.mTvCommentInputCharNum = Utils.findRequiredViewAsType(source, R.id.tvCommentInputCharNum, "field 'mTvCommentInputCharNum'", TextView.class);
        target.mIvCommentSubmitImage = Utils.findRequiredViewAsType(source, R.id.ivCommentSubmitImage, "field 'mIvCommentSubmitImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentInputFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind finds null
        // and throws instead of clearing twice.
        this.target = null;

        target.mRlAddCommentFrag = null;
        target.mEtCommentInput = null;
        target.mTvCommentInputCharNum = null;
        target.mIvCommentSubmitImage = null;
    }
}
