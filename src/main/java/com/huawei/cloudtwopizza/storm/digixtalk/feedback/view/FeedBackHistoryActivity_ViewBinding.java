/*
 * Attaches a FeedBackHistoryActivity to its view tree. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the activity. For the delete icon, select-all,
 * unselect-all, delete-all and back button, it also installs a listener that forwards the click to
 * the activity's onViewClicked. Those five views are held here so unbind can remove their
 * listeners after clearing the activity's view fields, and a second unbind throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class FeedBackHistoryActivity_ViewBinding implements Unbinder {
  private FeedBackHistoryActivity target;

  private View deleteView;

  private View selectAllView;

  private View unSelectAllView;

  private View deleteAllView;

  private View backView;

  public FeedBackHistoryActivity_ViewBinding(final FeedBackHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    target.rcFeedBack = Utils.findRequiredViewAsType(source, R.id.rc_feed_back, "field 'rcFeedBack'", RecyclerView.class);
    // findRequiredView fails with the given description if the id is missing from the layout.
    // castView then checks that the same view fits the field's type, so one lookup serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'mIbDelete' and method 'onViewClicked'");
    target.mIbDelete = Utils.castView(view, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    deleteView = view;
    // Debounced: a click that follows another too closely is dropped before reaching
    // onViewClicked, which tells the five buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlDeleteBottom = Utils.findRequiredViewAsType(source, R.id.rl_delete_bottom, "field 'mRlDeleteBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_select_all, "field 'tvUnSelectAll' and method 'onViewClicked'");
    target.tvUnSelectAll = Utils.castView(view, R.id.tv_un_select_all, "field 'tvUnSelectAll'", TextView.class);
    unSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field in the activity, so it is stored only here, for unbind.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching
    // views that are already nulled.
    this.target = null;

    target.mTvLeft = null;
    target.mIvLeft = null;
    target.mLlHint = null;
    target.mSfRefresh = null;
    target.rcFeedBack = null;
    target.mIbDelete = null;
    target.mRlDeleteBottom = null;
    target.tvSelectAll = null;
    target.tvUnSelectAll = null;
    target.tvDeleteAll = null;

    // Removing each listener releases the click handlers, which hold the activity captured in the
    // constructor.
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unSelectAllView.setOnClickListener(null);
    unSelectAllView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
