/*
 * Links OtherActivity to its layout: the title text is stored on the activity, and the
 * stop-private row and a back view each get a click listener, kept in fields so unbind can detach
 * them. unbind clears the target first, so a second call throws IllegalStateException, then nulls
 * mTvLeft and removes both listeners.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class OtherActivity_ViewBinding implements Unbinder {
  private OtherActivity target;

  private View stopPrivateView;

  private View backView;

  public OtherActivity_ViewBinding(OtherActivity target, View source) {
    this.target = target;

    View view;
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stopPrivate_layout, "method 'onViewClicked'");
    stopPrivateView = view;
    view.setOnClickListener(new OtherStopPrivateClickListener(this, target));
    // The back view is given only a listener, with no field on the activity.
    view = Utils.findRequiredView(source, 2131296886, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new OtherBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    OtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;

    // Listeners are removed before the view references are dropped.
    stopPrivateView.setOnClickListener(null);
    stopPrivateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
