/*
 * Connects ReplyFragment's view fields and two click listeners to the inflated layout, and undoes
 * the connection on unbind. The constructor looks up five required views by id and attaches
 * listeners to the back and send views, keeping those two views so unbind can detach them. unbind
 * clears the target, every field and both listeners.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ReplyFragment_ViewBinding implements Unbinder {
    private ReplyFragment target;

    private View view2131296721;
    private View view2131297377;

    public ReplyFragment_ViewBinding(final ReplyFragment target, View source) {
        this.target = target;
        View view;
        // A missing view or one of the wrong type makes the lookup throw; the quoted text names
        // the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvReplyList = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'mRvReplyList'", RecyclerView.class);
        target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", ImageView.class);
        target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
        target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296721 = view;
        view.setOnClickListener(new ReplyCloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.send_text_view, "method 'onViewClicked'");
        view2131297377 = view;
        view.setOnClickListener(new ReplyCommentClickListener(this, target));
    }

    @Override
    public void unbind() {
        ReplyFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mRvReplyList = null;
        target.mIvUser = null;
        target.mLlHint = null;
        target.mSfRefresh = null;

        // The listeners hold the target, so they are removed before the views are dropped.
        view2131296721.setOnClickListener(null);
        view2131296721 = null;
        view2131297377.setOnClickListener(null);
        view2131297377 = null;
    }
}
