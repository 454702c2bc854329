/*
 * Wires a fragment's three text views and its collapse button's click listener to views found
 * under a source root, then undoes that wiring. The constructor performs all lookups, failing if a
 * required view is absent; unbind clears the same fields and may run only once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class SeriesVideoDetailFragment_ViewBinding implements Unbinder {
  private SeriesVideoDetailFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View collapseView;

  public SeriesVideoDetailFragment_ViewBinding(final SeriesVideoDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'tvSynopsis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collapse, "method 'onViewClicked'");
    collapseView = view;
    view.setOnClickListener(new SeriesVideoDetailCollapseListener(this, target));
  }

  @Override
  public void unbind() {
    SeriesVideoDetailFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvDetail = null;
    target.tvSynopsis = null;

    collapseView.setOnClickListener(null);
    collapseView = null;
  }
}
