/*
 * Wires CommentFragment's four view fields and two click listeners from an inflated layout and
 * releases them in unbind. The constructor looks up every view as required, so a missing id fails
 * at bind time. Both clickable views pass their clicks through DebouncingOnClickListener to
 * onViewClicked. unbind may run only once, because the first call clears target and a second call
 * throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class CommentFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; null means the bindings were already released.
   */
  private CommentFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners and stop them calling into
   * the fragment.
   */
  private View closeView;

  private View actionView;

  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.mRvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_video_comment_list, "field 'mRvCommentList'", RecyclerView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_no_comment_hint, "field 'mLlHint'", LinearLayout.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_mini_video_user_head_default, "field 'mIvUser'", ImageView.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_mini_video_comment_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_comment, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, 2131297323, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommentList = null;
    target.mLlHint = null;
    target.mIvUser = null;
    target.mSfRefresh = null;

    // Listeners are removed before the references are dropped, so a later click does not reach a
    // fragment whose fields are already null.
    closeView.setOnClickListener(null);
    closeView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
