/*
 * Binds MyInfoEditActivity's title text, avatar and nickname views from the source view and
 * attaches a back click listener, using ButterKnife helpers. The view carrying that listener is
 * kept so unbind can detach it. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class MyInfoEditActivity_ViewBinding implements Unbinder {
  private MyInfoEditActivity target;

  private View backView;

  public MyInfoEditActivity_ViewBinding(MyInfoEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or has another view type.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'mIvAvator'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, 2131296886, "method 'onViewClicked'");
    backView = view;
    // The listener receives both this binding and the target activity.
    view.setOnClickListener(new MyInfoEditBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    MyInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind fail fast.
    this.target = null;

    target.mTvLeft = null;
    target.mIvAvator = null;
    target.mTvNickname = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
