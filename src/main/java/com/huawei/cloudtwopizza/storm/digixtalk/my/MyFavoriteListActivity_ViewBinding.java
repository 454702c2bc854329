/*
 * Connects a MyFavoriteListActivity to views found under a root view. Ten views are stored in the
 * activity's fields. Five views, four with fields plus ll_left, which has none, get debounced
 * click listeners that all call the single target.onViewClicked, so that method must tell clicks
 * apart by the view passed in. The clickable views are also kept here so unbind() can detach their
 * listeners. unbind() may run only once; after it, the activity's fields are null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class MyFavoriteListActivity_ViewBinding implements Unbinder {
  private MyFavoriteListActivity target;

  /**
   * Kept only so unbind() can remove the listener, since each listener captures the activity.
   */
  private View deleteView;

  private View selectAllView;

  private View unSelectAllView;

  private View deleteAllView;

  private View leftView;

  @UiThread
  public MyFavoriteListActivity_ViewBinding(MyFavoriteListActivity target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mRcAlbum = Utils.findRequiredViewAsType(source, R.id.rc_album, "field 'mRcAlbum'", RecyclerView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    // Looked up as a plain View because the same view serves both the typed field and the
    // listener; castView then checks that it is an ImageButton.
    View view = Utils.findRequiredView(source, R.id.ib_delete, "field 'mIbDelete' and method 'onViewClicked'");
    target.mIbDelete = Utils.castView(view, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    deleteView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Has a field but no listener, so unbind() only nulls it.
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
    // ll_left has no field in the activity, so leftView is the only reference used to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    leftView = view;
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
    MyFavoriteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() throw at the check above.
    this.target = null;

    target.mTvLeft = null;
    target.mIvLeft = null;
    target.mRcAlbum = null;
    target.mLlHint = null;
    target.mSfRefresh = null;
    target.mIbDelete = null;
    target.mRlDeleteBottom = null;
    target.tvSelectAll = null;
    target.tvUnSelectAll = null;
    target.tvDeleteAll = null;

    // Each listener holds the activity, so removing them stops these views from calling
    // onViewClicked on a released target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unSelectAllView.setOnClickListener(null);
    unSelectAllView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
