/*
 * ButterKnife binder for StopPrivateActivity. The constructor finds each view in source, assigns
 * the activity's text fields, and gives the logout and close views debounced listeners that call
 * onViewClicked. unbind undoes all of that and can run only once per binder.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class StopPrivateActivity_ViewBinding implements Unbinder {
  private StopPrivateActivity target;

  private View closeView;

  private View logoutView;

  public StopPrivateActivity_ViewBinding(final StopPrivateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing; the quoted string names the field in
    // that error.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvPrivate1 = Utils.findRequiredViewAsType(source, R.id.tv_private1, "field 'mTvPrivate1'", TextView.class);
    target.mTvPrivate3 = Utils.findRequiredViewAsType(source, R.id.tv_private3, "field 'mTvPrivate3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StopPrivateActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvPrivate1 = null;
    target.mTvPrivate3 = null;

    // Removing the listeners drops their references to the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
